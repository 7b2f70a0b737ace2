/*
 * Holds one course-video record as plain mutable fields, each with a getter and setter, plus the
 * paging fields total, limit, page and offset stored alongside it. WeiKeModel keeps a list of
 * these as its data. WeiKeAdapter reads imgPath, name and author from each record to fill a list
 * row. No setter checks or converts its value, so every field keeps exactly what was last set.
 */
package com.dorvator.fc.model.bean;

/**
 * 课程视频的List 实体类
 *
 */
public class WeiKeList {

    /**
     * Until its setter runs, each int field is 0 and each String field is null; toString prints
     * those nulls as the text null.
     */
    private int id;
    private String name;
    private String author;
    private int type;
    private int evaluate;
    private int learningCount;
    private String imgPath;
    /**
     * WeiKeAdapter passes this value to ImageLoaderTool.loadImage as the cover image of a row.
     */
    private String coursePath;
    /**
     * Both dates are kept as plain strings and never parsed here, so their format is whatever the
     * setter received.
     */
    private String creDate;
    private String updDate;
    private int state;
    /**
     * These four paging values are independent fields: offset is not derived from page and limit,
     * and total is not derived from any list size, so each must be set on its own.
     */
    private int total;
    private int limit;
    private int page;
    private int offset;

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setEvaluate(int evaluate) {
        this.evaluate = evaluate;
    }

    public void setLearningCount(int learningCount) {
        this.learningCount = learningCount;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public void setCoursePath(String coursePath) {
        this.coursePath = coursePath;
    }

    public void setCreDate(String creDate) {
        this.creDate = creDate;
    }

    public void setUpdDate(String updDate) {
        this.updDate = updDate;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAuthor() {
        return author;
    }

    public int getType() {
        return type;
    }

    public int getEvaluate() {
        return evaluate;
    }

    public int getLearningCount() {
        return learningCount;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getCoursePath() {
        return coursePath;
    }

    public String getCreDate() {
        return creDate;
    }

    public String getUpdDate() {
        return updDate;
    }

    public int getState() {
        return state;
    }

    public int getTotal() {
        return total;
    }

    public int getLimit() {
        return limit;
    }

    public int getPage() {
        return page;
    }

    public int getOffset() {
        return offset;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and int fields printed bare, e.g. id 3 and
        // name A give WeiKeList{id=3, name='A', ...}.
        return "WeiKeList{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", author='" + author + '\'' +
                ", type=" + type +
                ", evaluate=" + evaluate +
                ", learningCount=" + learningCount +
                ", imgPath='" + imgPath + '\'' +
                ", coursePath='" + coursePath + '\'' +
                ", creDate='" + creDate + '\'' +
                ", updDate='" + updDate + '\'' +
                ", state=" + state +
                ", total=" + total +
                ", limit=" + limit +
                ", page=" + page +
                ", offset=" + offset +
                '}';
    }
}
