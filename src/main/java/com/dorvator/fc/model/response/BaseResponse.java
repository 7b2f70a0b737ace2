/*
 * Common response shape used by calls such as login. Gson fills success, msg and, when present,
 * the nested UserInfo, matching fields by name.
 */
package com.dorvator.fc.model.response;

import com.dorvator.fc.common.utils.XUtil;
import com.dorvator.fc.model.bean.UserInfo;

import org.xutils.http.annotation.HttpResponse;

/**
 * Response body read by XUtil.JsonResponseParser. data is the signed-in parent (login) and stays
 * null for the calls that send none.
 */
@HttpResponse(parser = XUtil.JsonResponseParser.class)
public class BaseResponse {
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
        return "BaseResponse{" +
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
    private UserInfo data;
}
