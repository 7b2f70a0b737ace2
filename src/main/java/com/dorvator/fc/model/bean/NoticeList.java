/*
 * Holds one notice: id, parentId, a type code, content text and a date string. Setters store
 * values unchecked, and toString single-quotes the strings.
 */
package com.dorvator.fc.model.bean;

public class NoticeList {
    public void setId(int id) {
        this.id = id;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setStrDate(String strDate) {
        this.strDate = strDate;
    }

    public int getId() {
        return id;
    }

    public int getParentId() {
        return parentId;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getStrDate() {
        return strDate;
    }

    @Override
    public String toString() {
        return "NoticeList{" +
                "id=" + id +
                ", parentId=" + parentId +
                ", type=" + type +
                ", content='" + content + '\'' +
                ", strDate='" + strDate + '\'' +
                '}';
    }

    private int id;
    /**
     * parentId is a plain int that nothing here links to another NoticeList; an unset value reads
     * as 0.
     */
    private int parentId;
    private int type;
    private String content;
    private String strDate;
}
