/*
 * One paid order as it arrives inside OrderListModel.data. Gson fills the fields by name, so the
 * generic names data, type, msg and data1 must match the JSON keys.
 */
package com.dorvator.fc.model.bean;

import java.util.ArrayList;

/**
 * Paid order as the order list sends it: data is the order id, type the date, msg the total
 * as text, data1 the order's line items.
 */
public class OrderFirstList {
    public String getData() {
        return data;
    }

    public String getType() {
        return type;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<OrderDetailsList> getData1() {
        return data1;
    }

    @Override
    public String toString() {
        return "OrderFirstList{" +
                "data='" + data + '\'' +
                ", type='" + type + '\'' +
                ", msg='" + msg + '\'' +
                ", data1=" + data1 +
                '}';
    }

    private String data;
    private String type;
    private String msg;
    /**
     * The order's line items; null when the JSON omits data1, so check it before looping.
     */
    private ArrayList<OrderDetailsList> data1;
}
