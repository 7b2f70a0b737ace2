/*
 * Holds one paid order: payMoney, orderId, payTime and the orderDetail list of OrderDetailsList
 * lines. Nothing here checks that payMoney equals the sum of line prices or that each line's
 * orderId matches this one.
 */
package com.dorvator.fc.model.bean;

import java.util.ArrayList;

public class OrderDetailsInfo {

    public void setPayMoney(double payMoney) {
        this.payMoney = payMoney;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public void setOrderDetail(ArrayList<OrderDetailsList> orderDetail) {
        this.orderDetail = orderDetail;
    }

    public double getPayMoney() {

        return payMoney;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPayTime() {
        return payTime;
    }

    public ArrayList<OrderDetailsList> getOrderDetail() {
        return orderDetail;
    }

    @Override
    public String toString() {
        return "OrderDetailsInfo{" +
                "payMoney=" + payMoney +
                ", orderId='" + orderId + '\'' +
                ", payTime='" + payTime + '\'' +
                ", orderDetail=" + orderDetail +
                '}';
    }

    private double payMoney;
    private String orderId;
    private String payTime;
    /**
     * Null until set, so check it before iterating.
     */
    private ArrayList<OrderDetailsList> orderDetail;
}
