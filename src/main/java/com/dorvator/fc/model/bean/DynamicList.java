/*
 * Holds one entry of DynamicModel's data: id, stuId, a state code, a weekDay number, a date
 * string, and total, limit, page and offset integers. Every value is stored as given, and toString
 * prints them in declaration order.
 */
package com.dorvator.fc.model.bean;

public class DynamicList {
    public void setId(int id) {
        this.id = id;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStrDate(String strDate) {
        this.strDate = strDate;
    }

    public void setStuId(int stuId) {
        this.stuId = stuId;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setWeekDay(int weekDay) {
        this.weekDay = weekDay;
    }

    public int getId() {
        return id;
    }

    public int getLimit() {
        return limit;
    }

    public int getOffset() {
        return offset;
    }

    public int getPage() {
        return page;
    }

    public int getState() {
        return state;
    }

    public String getStrDate() {
        return strDate;
    }

    public int getStuId() {
        return stuId;
    }

    public int getTotal() {
        return total;
    }

    public int getWeekDay() {
        return weekDay;
    }

    @Override
    public String toString() {
        return "DynamicList{" +
                "id=" + id +
                ", stuId=" + stuId +
                ", state=" + state +
                ", weekDay=" + weekDay +
                ", strDate='" + strDate + '\'' +
                ", total=" + total +
                ", limit=" + limit +
                ", page=" + page +
                ", offset=" + offset +
                '}';
    }

    /**
     * Unset ints read as 0, so a missing page or total cannot be told apart from zero.
     */
    private int id;
    private int stuId;
    private int state;
    /**
     * weekDay is a plain int with no range check, and it is not derived from strDate.
     */
    private int weekDay;
    private String strDate;
    private int total;
    /**
     * limit, page and offset are independent fields; nothing here derives one from another or
     * checks them against total.
     */
    private int limit;
    private int page;
    private int offset;
}
