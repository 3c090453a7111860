/*
 * Models an attendance history response: code and description strings plus a list of ContentEntity
 * records. Each record has a status, reason text, a signing date, start and end times, and a
 * student id.
 */
package com.PelvoDex.SchoolParents.bean;

import java.util.List;

public class VipAttendHistory {

    /**
     * code : 200
     * content : [{"attendClassStatus":"2","reason":"【迟到 11 分钟】","signingDate":20170314,"signingEndTime":"12:00","signingStartTime":"10:00","studentId":47438},{"attendClassStatus":"3","reason":"示例老师授课","signingDate":20170314,"signingEndTime":"16:30","signingStartTime":"14:30","studentId":47438}]
     * description : success
     */

    private String code;
    private String description;
    /**
     * attendClassStatus : 2
     * reason : 【迟到 11 分钟】
     * signingDate : 20170314
     * signingEndTime : 12:00
     * signingStartTime : 10:00
     * studentId : 47438
     */

    private List<ContentEntity> content;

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
     * Returns the stored list, or null if setContent was never called.
     */
    public List<ContentEntity> getContent() {
        return content;
    }

    public void setContent(List<ContentEntity> content) {
        this.content = content;
    }

    public static class ContentEntity {
        /**
         * The status is kept as a String because the example sends it quoted, so compare it with
         * equals rather than as an int.
         */
        private String attendClassStatus;
        private String reason;
        /**
         * This is a long, unlike the String start and end times, so the date and the times need
         * different handling when shown together.
         */
        private long signingDate;
        /**
         * Start and end times are plain strings in the example's "12:00" form. Nothing here parses
         * or orders them, so an end earlier than the start is not caught.
         */
        private String signingEndTime;
        private String signingStartTime;
        /**
         * studentId is kept on each record; this class does not check that all records share one
         * student.
         */
        private int studentId;

        public String getAttendClassStatus() {
            return attendClassStatus;
        }

        public void setAttendClassStatus(String attendClassStatus) {
            this.attendClassStatus = attendClassStatus;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public long getSigningDate() {
            return signingDate;
        }

        public void setSigningDate(long signingDate) {
            this.signingDate = signingDate;
        }

        public String getSigningEndTime() {
            return signingEndTime;
        }

        public void setSigningEndTime(String signingEndTime) {
            this.signingEndTime = signingEndTime;
        }

        public String getSigningStartTime() {
            return signingStartTime;
        }

        public void setSigningStartTime(String signingStartTime) {
            this.signingStartTime = signingStartTime;
        }

        public int getStudentId() {
            return studentId;
        }

        public void setStudentId(int studentId) {
            this.studentId = studentId;
        }
    }
}
