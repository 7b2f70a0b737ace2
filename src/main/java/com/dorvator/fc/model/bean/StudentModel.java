/*
 * Child profile response. Gson fills success, msg and the nested StudentInfo from the body by
 * field name.
 */
package com.dorvator.fc.model.bean;

import com.dorvator.fc.common.utils.XUtil;

import org.xutils.http.annotation.HttpResponse;

/**
 * Response body read by XUtil.JsonResponseParser. data is the child, null when not set.
 */
@HttpResponse(parser = XUtil.JsonResponseParser.class)
public class StudentModel {
    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public StudentInfo getData() {
        return data;
    }

    @Override
    public String toString() {
        return "StudentModel{" +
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
    private StudentInfo data;
}
