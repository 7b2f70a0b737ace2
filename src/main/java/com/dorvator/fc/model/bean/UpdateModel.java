/*
 * Version check response. Gson builds data as an UpdateData from the nested object, matched by
 * field name.
 */
package com.dorvator.fc.model.bean;

import com.dorvator.fc.common.utils.XUtil;

import org.xutils.http.annotation.HttpResponse;

/**
 * Response body read by XUtil.JsonResponseParser. data is the latest version, null when not
 * set.
 */
@HttpResponse(parser = XUtil.JsonResponseParser.class)
public class UpdateModel {
    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public UpdateData getData() {
        return data;
    }

    @Override
    public String toString() {
        return "UpdateModel{" +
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
    private UpdateData data;
}
