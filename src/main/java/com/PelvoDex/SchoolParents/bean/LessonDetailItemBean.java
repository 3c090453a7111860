package com.PelvoDex.SchoolParents.bean;

/**
 * One lesson of LessonDetailBean.lessonS.
 */
public class LessonDetailItemBean {
}
