/*
 * A single response class is shared by several calls, so data and type mean different things per
 * call. Gson fills all four fields as text, so numeric codes in type are compared as strings, such
 * as "1", not as numbers.
 */
package com.dorvator.fc.model.bean;

import com.dorvator.fc.common.utils.XUtil;

import org.xutils.http.annotation.HttpResponse;

/**
 * Response body read by XUtil.JsonResponseParser for the calls that answer with a plain value:
 * data is text (an order id, a count, a URL), type a code as text (payOrder: "1" paid, "2"
 * balance too low).
 */
@HttpResponse(parser = XUtil.JsonResponseParser.class)
public class UnpayOrderModel {
    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return "UnpayOrderModel{" +
                "success=" + success +
                ", msg='" + msg + '\'' +
                ", data='" + data + '\'' +
                ", type='" + type + '\'' +
                '}';
    }

    private boolean success;
    private String msg;
    private String data;
    /**
     * null when the response has no type field.
     */
    private String type;
}
