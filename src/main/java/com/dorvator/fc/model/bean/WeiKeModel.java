/*
 * Represents one network reply for course videos: a success flag, a message and the list of
 * WeiKeList records. The xUtils @HttpResponse annotation names XUtil.JsonResponseParser as the
 * parser that builds this object from a response.
 */
package com.dorvator.fc.model.bean;

import com.dorvator.fc.common.utils.XUtil;

import java.util.ArrayList;

import org.xutils.http.annotation.HttpResponse;

/**
 * 课程视频的网络返回实体类
 *
 */
@HttpResponse(parser = XUtil.JsonResponseParser.class)
public class WeiKeModel {

    private boolean success;
    private String msg;
    /**
     * Stays null until setData runs, and toString then prints data=null.
     */
    private ArrayList<WeiKeList> data;

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(ArrayList<WeiKeList> data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<WeiKeList> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "WeiKeModel{" +
                "success=" + success +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
