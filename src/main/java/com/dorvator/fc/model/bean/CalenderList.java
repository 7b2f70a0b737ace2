/*
 * Groups, under one type string, a list of task entries in data and a list of self-study entries
 * in data1, as one element of CalenderModel's data.
 */
package com.dorvator.fc.model.bean;

import java.util.ArrayList;

public class CalenderList {

    /**
     * success defaults to false and both lists to null until set, so check each list before
     * iterating.
     */
    private boolean success;
    private String type;

    private ArrayList<CalenderTaskList> data;

    private ArrayList<CalenderSelfStudyList> data1;

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setData(ArrayList<CalenderTaskList> data) {
        this.data = data;
    }

    public void setData1(ArrayList<CalenderSelfStudyList> data1) {
        this.data1 = data1;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getType() {
        return type;
    }

    public ArrayList<CalenderTaskList> getData() {
        return data;
    }

    public ArrayList<CalenderSelfStudyList> getData1() {
        return data1;
    }

    @Override
    public String toString() {
        // Prints both lists through their elements' own toString, giving one nested dump.
        return "CalenderList{" +
                "success=" + success +
                ", type='" + type + '\'' +
                ", data=" + data +
                ", data1=" + data1 +
                '}';
    }
}
