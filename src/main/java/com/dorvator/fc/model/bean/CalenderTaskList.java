/*
 * Holds one task entry of a calendar group: id and name, subject name, catalog id and name, four
 * counters, start and end date strings, and dateNum. Each setter stores its value as given, and
 * toString prints all twelve fields in declaration order.
 */
package com.dorvator.fc.model.bean;

public class CalenderTaskList {

    /**
     * Setters accept any int, negatives included; nothing here checks a relation between counters,
     * such as courseOverCount against courseCount.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCatalogId(int catalogId) {
        this.catalogId = catalogId;
    }

    public void setCatalogName(String catalogName) {
        this.catalogName = catalogName;
    }

    public void setCourseCount(int courseCount) {
        this.courseCount = courseCount;
    }

    public void setCourseOverCount(int courseOverCount) {
        this.courseOverCount = courseOverCount;
    }

    public void setQuestCount(int questCount) {
        this.questCount = questCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setDateNum(int dateNum) {
        this.dateNum = dateNum;
    }

    public int getId() {
        return id;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getName() {
        return name;
    }

    public int getCatalogId() {
        return catalogId;
    }

    public String getCatalogName() {
        return catalogName;
    }

    public int getCourseCount() {
        return courseCount;
    }

    public int getCourseOverCount() {
        return courseOverCount;
    }

    public int getQuestCount() {
        return questCount;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public int getDateNum() {
        return dateNum;
    }

    @Override
    public String toString() {
        // Strings are single-quoted, and a null string prints as 'null'.
        return "CalenderTaskList{" +
                "id=" + id +
                ", subjectName='" + subjectName + '\'' +
                ", name='" + name + '\'' +
                ", catalogId=" + catalogId +
                ", catalogName='" + catalogName + '\'' +
                ", courseCount=" + courseCount +
                ", courseOverCount=" + courseOverCount +
                ", questCount=" + questCount +
                ", replyCount=" + replyCount +
                ", startDate='" + startDate + '\'' +
                ", endDate='" + endDate + '\'' +
                ", dateNum=" + dateNum +
                '}';
    }

    /**
     * Unset ints read as 0 and unset strings as null, so an absent value looks like a zero count.
     */
    private int id;
    private String subjectName;
    private String name;
    private int catalogId;
    private String catalogName;
    private int courseCount;
    private int courseOverCount;
    private int questCount;
    private int replyCount;
    /**
     * startDate and endDate are kept as strings, and their order is not checked. dateNum is stored
     * separately rather than derived from them.
     */
    private String startDate;
    private String endDate;
    private int dateNum;
}
