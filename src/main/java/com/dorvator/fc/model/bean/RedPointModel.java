/*
 * Monthly record response for the calendar. Gson builds each DynamicList element from the generic
 * type of data. toString prints the list through each element's own toString, for logging.
 */
package com.dorvator.fc.model.bean;

import com.dorvator.fc.common.utils.XUtil;

import java.util.ArrayList;

import org.xutils.http.annotation.HttpResponse;

/**
 * Response body read by XUtil.JsonResponseParser. data lists the days of a month that have
 * learning records (their strDate); null when not set.
 */
@HttpResponse(parser = XUtil.JsonResponseParser.class)
public class RedPointModel {
    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<DynamicList> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "RedPointModel{" +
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
    private ArrayList<DynamicList> data;
}
