/*
 * Models a student profile response: code and description strings plus a single ContentEntity with
 * the student's details, rather than a list. ContentEntity keeps ids and flags as ints, a time as
 * long, a balance as double and text as String. It also carries two lists of course entries, whose
 * ClassCourseEntity and VipCourseEntity types share one shape but stay separate. Each field has
 * only a plain getter and setter; nothing is validated or derived.
 */
package com.PelvoDex.SchoolParents.bean;

import java.util.List;

public class StudentInfoBean {

    /**
     * code : 200
     * content : {"classCourse":[{"classModel":1,"className":"中考冲刺"}],"className":"","collectorPersonId":1,"consultTypeId":3,"dataSource":1,"followPersonId":-1,"gender":2,"headImg":"http://203.0.113.10:8184/sample-head.jpg","insertTime":1476284875488,"isAttention":2,"isBdClass":2,"isBdVip":1,"isDelete":0,"remark":"s","schoolName":"示例学校","signType":-1,"signingPersonId":-1,"sourceStr":"","sourcesId":-1,"starLevel":5,"studentAccount":20.25,"studentGradeId":8,"studentGradeValue":"初中毕业","studentId":3053,"studentIntegral":0,"studentName":"abc","studentNamePinYin":"ABC","studentNum":"10000000000","studentStatus":1,"studentTypeId":-1,"studentTypeStr":"","userId":3409,"vipCourse":[{"classModel":1,"className":"中考冲刺"}]}
     * description : success
     */

    private String code;
    /**
     * classCourse : [{"classModel":1,"className":"中考冲刺"}]
     * className :
     * collectorPersonId : 1
     * consultTypeId : 3
     * dataSource : 1
     * followPersonId : -1
     * gender : 2
     * headImg : http://203.0.113.10:8184/sample-head.jpg
     * insertTime : 1476284875488
     * isAttention : 2
     * isBdClass : 2
     * isBdVip : 1
     * isDelete : 0
     * remark : s
     * schoolName : 示例学校
     * signType : -1
     * signingPersonId : -1
     * sourceStr :
     * sourcesId : -1
     * starLevel : 5
     * studentAccount : 20.25
     * studentGradeId : 8
     * studentGradeValue : 初中毕业
     * studentId : 3053
     * studentIntegral : 0
     * studentName : abc
     * studentNamePinYin : ABC
     * studentNum : 10000000000
     * studentStatus : 1
     * studentTypeId : -1
     * studentTypeStr :
     * userId : 3409
     * vipCourse : [{"classModel":1,"className":"中考冲刺"}]
     */

    private ContentEntity content;
    private String description;

    /**
     * The status is a String, so compare it as text, for example with "200".equals(getCode()).
     */
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Returns null until setContent is called, because content has no initializer; check it before
     * reading fields.
     */
    public ContentEntity getContent() {
        return content;
    }

    public void setContent(ContentEntity content) {
        this.content = content;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * A static nested class, so it can be built on its own. Its fields hold 0, 0.0 or null until
     * their setters are called.
     */
    public static class ContentEntity {
        /**
         * This profile-level name is separate from the className inside each course entry, and the
         * example sends it as an empty string.
         */
        private String className;
        private int collectorPersonId;
        private int consultTypeId;
        private int dataSource;
        /**
         * followPersonId, signType, signingPersonId, sourcesId and studentTypeId can hold -1, as
         * in the example, so they are not always positive ids.
         */
        private int followPersonId;
        /**
         * Kept as the raw int from the response; this class maps no value to a label.
         */
        private int gender;
        /**
         * headImg is stored as given, as a full URL string in the example, and is not checked or
         * resolved here.
         */
        private String headImg;
        /**
         * This is a long because values such as the example's 1476284875488 exceed the int maximum
         * 2147483647.
         */
        private long insertTime;
        /**
         * isAttention, isBdClass, isBdVip and isDelete are ints rather than booleans, so each
         * holds whatever number the response sends; the example uses 0, 1 and 2.
         */
        private int isAttention;
        private int isBdClass;
        private int isBdVip;
        private int isDelete;
        /**
         * Free text stored as received; nothing here trims or limits it.
         */
        private String remark;
        private String schoolName;
        private int signType;
        private int signingPersonId;
        /**
         * sourceStr and studentTypeStr can be empty strings, as in the example, as well as null
         * when never set.
         */
        private String sourceStr;
        private int sourcesId;
        private int starLevel;
        /**
         * A double, because the example value 20.25 has a fractional part that an int would drop.
         */
        private double studentAccount;
        /**
         * The numeric grade id and its text form studentGradeValue are separate fields, so setting
         * one does not update the other.
         */
        private int studentGradeId;
        private String studentGradeValue;
        private int studentId;
        /**
         * studentIntegral is an int, 0 in the example, so it holds whole values only.
         */
        private int studentIntegral;
        private String studentName;
        /**
         * Kept beside studentName as its own field; nothing here derives it from the name.
         */
        private String studentNamePinYin;
        /**
         * This is a String, not a number. The example's 11-digit 10000000000 exceeds the int
         * maximum 2147483647, and text also keeps any leading zeros.
         */
        private String studentNum;
        private int studentStatus;
        private int studentTypeId;
        private String studentTypeStr;
        /**
         * userId is held apart from studentId, and the example gives them different values, so one
         * cannot stand in for the other.
         */
        private int userId;
        /**
         * classModel : 1
         * className : 中考冲刺
         */

        private List<ClassCourseEntity> classCourse;
        /**
         * classModel : 1
         * className : 中考冲刺
         */

        private List<VipCourseEntity> vipCourse;

        /**
         * Returns the profile-level className, not a course name from classCourse or vipCourse.
         */
        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public int getCollectorPersonId() {
            return collectorPersonId;
        }

        public void setCollectorPersonId(int collectorPersonId) {
            this.collectorPersonId = collectorPersonId;
        }

        public int getConsultTypeId() {
            return consultTypeId;
        }

        public void setConsultTypeId(int consultTypeId) {
            this.consultTypeId = consultTypeId;
        }

        public int getDataSource() {
            return dataSource;
        }

        public void setDataSource(int dataSource) {
            this.dataSource = dataSource;
        }

        public int getFollowPersonId() {
            return followPersonId;
        }

        public void setFollowPersonId(int followPersonId) {
            this.followPersonId = followPersonId;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public long getInsertTime() {
            return insertTime;
        }

        public void setInsertTime(long insertTime) {
            this.insertTime = insertTime;
        }

        public int getIsAttention() {
            return isAttention;
        }

        public void setIsAttention(int isAttention) {
            this.isAttention = isAttention;
        }

        public int getIsBdClass() {
            return isBdClass;
        }

        public void setIsBdClass(int isBdClass) {
            this.isBdClass = isBdClass;
        }

        public int getIsBdVip() {
            return isBdVip;
        }

        public void setIsBdVip(int isBdVip) {
            this.isBdVip = isBdVip;
        }

        public int getIsDelete() {
            return isDelete;
        }

        public void setIsDelete(int isDelete) {
            this.isDelete = isDelete;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }

        public int getSignType() {
            return signType;
        }

        public void setSignType(int signType) {
            this.signType = signType;
        }

        public int getSigningPersonId() {
            return signingPersonId;
        }

        public void setSigningPersonId(int signingPersonId) {
            this.signingPersonId = signingPersonId;
        }

        public String getSourceStr() {
            return sourceStr;
        }

        public void setSourceStr(String sourceStr) {
            this.sourceStr = sourceStr;
        }

        public int getSourcesId() {
            return sourcesId;
        }

        public void setSourcesId(int sourcesId) {
            this.sourcesId = sourcesId;
        }

        public int getStarLevel() {
            return starLevel;
        }

        public void setStarLevel(int starLevel) {
            this.starLevel = starLevel;
        }

        public double getStudentAccount() {
            return studentAccount;
        }

        public void setStudentAccount(double studentAccount) {
            this.studentAccount = studentAccount;
        }

        public int getStudentGradeId() {
            return studentGradeId;
        }

        public void setStudentGradeId(int studentGradeId) {
            this.studentGradeId = studentGradeId;
        }

        public String getStudentGradeValue() {
            return studentGradeValue;
        }

        public void setStudentGradeValue(String studentGradeValue) {
            this.studentGradeValue = studentGradeValue;
        }

        public int getStudentId() {
            return studentId;
        }

        public void setStudentId(int studentId) {
            this.studentId = studentId;
        }

        public int getStudentIntegral() {
            return studentIntegral;
        }

        public void setStudentIntegral(int studentIntegral) {
            this.studentIntegral = studentIntegral;
        }

        public String getStudentName() {
            return studentName;
        }

        public void setStudentName(String studentName) {
            this.studentName = studentName;
        }

        public String getStudentNamePinYin() {
            return studentNamePinYin;
        }

        public void setStudentNamePinYin(String studentNamePinYin) {
            this.studentNamePinYin = studentNamePinYin;
        }

        public String getStudentNum() {
            return studentNum;
        }

        public void setStudentNum(String studentNum) {
            this.studentNum = studentNum;
        }

        public int getStudentStatus() {
            return studentStatus;
        }

        public void setStudentStatus(int studentStatus) {
            this.studentStatus = studentStatus;
        }

        public int getStudentTypeId() {
            return studentTypeId;
        }

        public void setStudentTypeId(int studentTypeId) {
            this.studentTypeId = studentTypeId;
        }

        public String getStudentTypeStr() {
            return studentTypeStr;
        }

        public void setStudentTypeStr(String studentTypeStr) {
            this.studentTypeStr = studentTypeStr;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        /**
         * Returns the stored list itself, so changes a caller makes show in this entity; it is
         * null until set.
         */
        public List<ClassCourseEntity> getClassCourse() {
            return classCourse;
        }

        public void setClassCourse(List<ClassCourseEntity> classCourse) {
            this.classCourse = classCourse;
        }

        /**
         * Like getClassCourse, this returns the stored list reference, which is null until
         * setVipCourse runs.
         */
        public List<VipCourseEntity> getVipCourse() {
            return vipCourse;
        }

        public void setVipCourse(List<VipCourseEntity> vipCourse) {
            this.vipCourse = vipCourse;
        }

        /**
         * One course entry, holding classModel as an int and the course's className; the example
         * gives the same entry in both lists.
         */
        public static class ClassCourseEntity {
            private int classModel;
            private String className;

            public int getClassModel() {
                return classModel;
            }

            public void setClassModel(int classModel) {
                this.classModel = classModel;
            }

            public String getClassName() {
                return className;
            }

            public void setClassName(String className) {
                this.className = className;
            }
        }

        /**
         * Has the same fields as ClassCourseEntity but is a distinct type, so entries cannot move
         * between the two lists without copying them field by field.
         */
        public static class VipCourseEntity {
            private int classModel;
            private String className;

            public int getClassModel() {
                return classModel;
            }

            public void setClassModel(int classModel) {
                this.classModel = classModel;
            }

            public String getClassName() {
                return className;
            }

            public void setClassName(String className) {
                this.className = className;
            }
        }
    }
}
