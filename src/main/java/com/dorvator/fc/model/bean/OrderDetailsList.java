/*
 * Holds one line of an order: courseName, price, courseId, the owning orderId as a string, a type
 * code, and creation and update date strings. Setters store values unchecked.
 */
package com.dorvator.fc.model.bean;

public class OrderDetailsList {
    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setCreDate(String creDate) {
        this.creDate = creDate;
    }

    public void setUpdDate(String updDate) {
        this.updDate = updDate;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCourseName() {
        return courseName;
    }

    public double getPrice() {
        return price;
    }

    public String getCreDate() {
        return creDate;
    }

    public String getUpdDate() {
        return updDate;
    }

    public int getCourseId() {
        return courseId;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        // Prints fields in declaration order and single-quotes the strings.
        return "OrderDetailsList{" +
                "courseName='" + courseName + '\'' +
                ", price=" + price +
                ", creDate='" + creDate + '\'' +
                ", updDate='" + updDate + '\'' +
                ", courseId=" + courseId +
                ", orderId='" + orderId + '\'' +
                ", type=" + type +
                '}';
    }

    private String courseName;
    /**
     * price is a double, so totals summed from lines can show rounding error, such as 0.1 + 0.2
     * giving 0.30000000000000004; round before display.
     */
    private double price;
    private String creDate;
    private String updDate;
    private int courseId;
    /**
     * orderId is a String here while courseId is an int, so compare orderId with
     * OrderDetailsInfo's orderId using equals, not ==.
     */
    private String orderId;
    private int type;
}
