/*
 * Models a homework response: code and description strings plus a list of ContentEntity entries,
 * each with job text, attachment and photo paths, a timestamp and teaching fields. Field names
 * match the keys of the example in the comments, including the upper-case TIMESTAMP. Renaming a
 * field would therefore break that match for any mapper that binds by name. The class only stores
 * values and checks nothing.
 */
package com.PelvoDex.SchoolParents.bean;

import java.util.List;

public class HomeWorkDetailBean {

    /**
     * code : 200
     * description : success
     * content : [{"contentID":1,"jobContent":"1、写一篇日记。2、写一篇日记。","attachUrl":"http://www.baidu.com","photopath":"http://www.baidu.com","TIMESTAMP":1456561025132},{"contentID":5,"jobContent":"1、写一篇作文。2、复习第三课和第四课已学内容，下节课进行小测。3、复习第三课和第四课已学内容，下节课进行小测。","attachUrl":"http://www.baidu.com","photopath":"http://www.baidu.com","TIMESTAMP":1456562935099}]
     */

    private String code;
    private String description;
    /**
     * contentID : 1
     * jobContent : 1、写一篇日记。2、写一篇日记。
     * attachUrl : http://www.baidu.com
     * photopath : http://www.baidu.com
     * TIMESTAMP : 1456561025132
     * teachingTitle : 作业标题
     * teachingContent : 教学内容
     * studentAnalysis : 学生分析
     */

    private List<ContentEntity> content;

    /**
     * The status is kept as a String, so compare it as text, for example with
     * "200".equals(getCode()).
     */
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns null until setContent runs, because the field has no initializer; check it before
     * iterating.
     */
    public List<ContentEntity> getContent() {
        return content;
    }

    public void setContent(List<ContentEntity> content) {
        this.content = content;
    }

    public static class ContentEntity {
        /**
         * contentID is a primitive int, so an entry that never sets it reads 0 rather than null.
         */
        private int contentID;
        private String jobContent;
        private String attachUrl;
        private String photopath;
        /**
         * This is a long because values like the example's 1456561025132 are larger than the int
         * maximum 2147483647.
         */
        private long TIMESTAMP;
        /**
         * The three teaching fields are absent from the example entries, so they keep their
         * default null unless set.
         */
        private String teachingTitle;
        private String teachingContent;
        private String studentAnalysis;

        public long getTIMESTAMP() {
            return TIMESTAMP;
        }

        public void setTIMESTAMP(long TIMESTAMP) {
            this.TIMESTAMP = TIMESTAMP;
        }

        public String getAttachUrl() {
            return attachUrl;
        }

        public void setAttachUrl(String attachUrl) {
            this.attachUrl = attachUrl;
        }

        public int getContentID() {
            return contentID;
        }

        public void setContentID(int contentID) {
            this.contentID = contentID;
        }

        public String getJobContent() {
            return jobContent;
        }

        public void setJobContent(String jobContent) {
            this.jobContent = jobContent;
        }

        public String getPhotopath() {
            return photopath;
        }

        public void setPhotopath(String photopath) {
            this.photopath = photopath;
        }

        public String getStudentAnalysis() {
            return studentAnalysis;
        }

        public void setStudentAnalysis(String studentAnalysis) {
            this.studentAnalysis = studentAnalysis;
        }

        public String getTeachingContent() {
            return teachingContent;
        }

        public void setTeachingContent(String teachingContent) {
            this.teachingContent = teachingContent;
        }

        public String getTeachingTitle() {
            return teachingTitle;
        }

        public void setTeachingTitle(String teachingTitle) {
            this.teachingTitle = teachingTitle;
        }
    }
}
