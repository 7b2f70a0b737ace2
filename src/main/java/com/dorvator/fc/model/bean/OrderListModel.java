/*
 * Order list response parsed by Gson through JsonResponseParser. Gson takes the element type of
 * data from the field's generic type, so each entry becomes an OrderFirstList.
 */
package com.dorvator.fc.model.bean;

import com.dorvator.fc.common.utils.XUtil;

import java.util.ArrayList;

import org.xutils.http.annotation.HttpResponse;

/**
 * Response body read by XUtil.JsonResponseParser. data is a list of OrderFirstList and stays
 * null when not set.
 */
@HttpResponse(parser = XUtil.JsonResponseParser.class)
public class OrderListModel {
    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<OrderFirstList> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "OrderListModel{" +
                "success=" + success +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * false when the JSON has no success field.
     */
    private boolean success;
    private String msg;
    private ArrayList<OrderFirstList> data;
}
