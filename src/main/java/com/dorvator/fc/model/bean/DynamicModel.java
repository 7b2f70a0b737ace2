/*
 * Response holder for a list of DynamicList entries with a success flag and a message. Its xUtils
 * HttpResponse annotation names XUtil.JsonResponseParser as the parser that builds it.
 */
package com.dorvator.fc.model.bean;

import com.dorvator.fc.common.utils.XUtil;

import java.util.ArrayList;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = XUtil.JsonResponseParser.class)
public class DynamicModel {
    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(ArrayList<DynamicList> data) {
        this.data = data;
    }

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
        return "DynamicModel{" +
                "success=" + success +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * success defaults to false and data to null, so check data before iterating.
     */
    private boolean success;
    private String msg;
    private ArrayList<DynamicList> data;
}
