/*
 * Holds the child's names, filled either by Gson from a response or from local storage.
 * saveBoyInfo writes the four names of the given object under fixed SPUtils keys, and getBoyInfo
 * reads those keys back into this object, so the key strings in both methods must stay the same.
 * SPUtils.init must have run first.
 */
package com.dorvator.fc.model.bean;

import com.dorvator.fc.common.utils.SPUtils;

/**
 * The parent's child. saveBoyInfo stores a child through SPUtils and getBoyInfo reads it back into
 * this object.
 */
public class StudentInfo {
    /**
     * Saves the argument's fields, not this object's; a null name removes its key, so it reads
     * back as an empty string.
     */
    public void saveBoyInfo(StudentInfo info) {
        SPUtils.put("stuName", info.getStuName());
        SPUtils.put("shollName", info.getShollName());
        SPUtils.put("gradeInfoName", info.getGradeInfoName());
        SPUtils.put("claName", info.getClaName());
    }

    public void getBoyInfo() {
        // Keys never saved give the empty default, so every field is non-null after this call.
        stuName = (String) SPUtils.get("stuName", "");
        shollName = (String) SPUtils.get("shollName", "");
        gradeInfoName = (String) SPUtils.get("gradeInfoName", "");
        claName = (String) SPUtils.get("claName", "");
    }

    public String getStuName() {
        return stuName;
    }

    public String getShollName() {
        return shollName;
    }

    public String getGradeInfoName() {
        return gradeInfoName;
    }

    public String getClaName() {
        return claName;
    }

    @Override
    public String toString() {
        return "StudentInfo{" +
                "stuName='" + stuName + '\'' +
                ", shollName='" + shollName + '\'' +
                ", gradeInfoName='" + gradeInfoName + '\'' +
                ", claName='" + claName + '\'' +
                '}';
    }

    private String stuName;
    private String shollName;
    private String gradeInfoName;
    private String claName;
}
