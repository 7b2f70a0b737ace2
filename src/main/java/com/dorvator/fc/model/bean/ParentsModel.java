/*
 * Parent profile response. Gson fills success, msg and the nested UserInfo from the body by field
 * name.
 */
package com.dorvator.fc.model.bean;

import com.dorvator.fc.common.utils.XUtil;

import org.xutils.http.annotation.HttpResponse;

/**
 * Response body read by XUtil.JsonResponseParser. data is the parent, null when not set.
 */
@HttpResponse(parser = XUtil.JsonResponseParser.class)
public class ParentsModel {
    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public UserInfo getData() {
        return data;
    }

    @Override
    public String toString() {
        return "ParentsModel{" +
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
    private UserInfo data;
}
