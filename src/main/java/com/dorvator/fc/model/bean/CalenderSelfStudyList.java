/*
 * Holds one self-study entry of a calendar group: ids for the entry, catalog, student, subject and
 * book, plus a state and type code, a creation date, a subject name and an image path. It is a
 * plain holder; setters store values unchecked.
 */
package com.dorvator.fc.model.bean;

public class CalenderSelfStudyList {
    public void setId(int id) {
        this.id = id;
    }

    public void setCatalogId(int catalogId) {
        this.catalogId = catalogId;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setStuId(int stuId) {
        this.stuId = stuId;
    }

    public void setCreDate(String creDate) {
        this.creDate = creDate;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public int getId() {
        return id;
    }

    public int getCatalogId() {
        return catalogId;
    }

    public int getState() {
        return state;
    }

    public int getType() {
        return type;
    }

    public int getStuId() {
        return stuId;
    }

    public String getCreDate() {
        return creDate;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public int getBookId() {
        return bookId;
    }

    public String getImgPath() {
        return imgPath;
    }

    @Override
    public String toString() {
        // Lists fields in declaration order and wraps each string in single quotes.
        return "CalenderSelfStudyList{" +
                "id=" + id +
                ", catalogId=" + catalogId +
                ", state=" + state +
                ", type=" + type +
                ", stuId=" + stuId +
                ", creDate='" + creDate + '\'' +
                ", subjectId=" + subjectId +
                ", subjectName='" + subjectName + '\'' +
                ", bookId=" + bookId +
                ", imgPath='" + imgPath + '\'' +
                '}';
    }

    /**
     * Unset int fields read as 0, which cannot be told apart from a real 0 id or code.
     */
    private int id;
    private int catalogId;
    private int state;
    private int type;
    private int stuId;
    /**
     * The date stays a raw string; nothing here parses or validates it.
     */
    private String creDate;
    private int subjectId;
    private String subjectName;
    private int bookId;
    /**
     * Strings stay null until set, and toString then prints them as 'null' in quotes.
     */
    private String imgPath;

}
