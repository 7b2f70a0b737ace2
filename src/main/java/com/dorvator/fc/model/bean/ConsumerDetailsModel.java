/*
 * Response holder for consumer detail requests: a success flag, a message and a list of
 * ConsumerDetailsList entries. It is built by the XUtil.JsonResponseParser named in its xUtils
 * HttpResponse annotation.
 */
package com.dorvator.fc.model.bean;

import com.dorvator.fc.common.utils.XUtil;

import java.util.ArrayList;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = XUtil.JsonResponseParser.class)
public class ConsumerDetailsModel {
    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(ArrayList<ConsumerDetailsList> data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<ConsumerDetailsList> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "ConsumerDetailsModel{" +
                "success=" + success +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * success defaults to false and data to null, and nothing here ensures data is set when
     * success is true, so check it before iterating.
     */
    private boolean success;
    private String msg;

    private ArrayList<ConsumerDetailsList> data;
}
