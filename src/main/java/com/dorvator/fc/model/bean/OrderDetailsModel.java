/*
 * Wraps one order-detail response. The @HttpResponse annotation makes xUtils parse the body with
 * Gson into success, msg and data, matched by field name. The getters are read-only.
 */
package com.dorvator.fc.model.bean;

import com.dorvator.fc.common.utils.XUtil;

import org.xutils.http.annotation.HttpResponse;

/**
 * Response body read by XUtil.JsonResponseParser. data is a single OrderDetailsInfo, null
 * when not set.
 */
@HttpResponse(parser = XUtil.JsonResponseParser.class)
public class OrderDetailsModel {
    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public OrderDetailsInfo getData() {
        return data;
    }

    @Override
    public String toString() {
        return "OrderDetailsModel{" +
                "success=" + success +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * false when the JSON has no success field, so a body missing it reads as a failure.
     */
    private boolean success;
    private String msg;
    private OrderDetailsInfo data;
}
