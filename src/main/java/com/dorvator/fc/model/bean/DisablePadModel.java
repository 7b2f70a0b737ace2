/*
 * Response holder with a success flag, a message and a single DisablePadData record rather than a
 * list. Its xUtils HttpResponse annotation names XUtil.JsonResponseParser as its parser.
 */
package com.dorvator.fc.model.bean;

import com.dorvator.fc.common.utils.XUtil;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = XUtil.JsonResponseParser.class)
public class DisablePadModel {
    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(DisablePadData data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public DisablePadData getData() {
        return data;
    }

    @Override
    public String toString() {
        return "DisablePadModel{" +
                "success=" + success +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    private boolean success;
    private String msg;
    /**
     * Null until set, so check it before reading the record's fields.
     */
    private DisablePadData data;
}
