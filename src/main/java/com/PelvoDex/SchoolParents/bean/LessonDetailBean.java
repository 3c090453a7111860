/*
 * Holds one day's lessons: a date string, a course count and a list of LessonDetailItemBean.
 */
package com.PelvoDex.SchoolParents.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName LessonDetailBean
 * @Description 每日课程数据对象
 *
 */
public class LessonDetailBean {
    private String date = "";
    /**
     * courseCount is stored separately and is not kept in step with the size of lessonS.
     */
    private int courseCount = 0;
    /**
     * Starts as an empty list, not null, so it can be iterated at once; setLessonS replaces it
     * with whatever is passed.
     */
    private List<LessonDetailItemBean> lessonS = new ArrayList<LessonDetailItemBean>();

    public String getDate() {
        return date;
    }

    public int getCourseCount() {
        return courseCount;
    }

    public void setCourseCount(int courseCount) {
        this.courseCount = courseCount;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<LessonDetailItemBean> getLessonS() {
        return lessonS;
    }

    public void setLessonS(List<LessonDetailItemBean> lessonS) {
        this.lessonS = lessonS;
    }


}
