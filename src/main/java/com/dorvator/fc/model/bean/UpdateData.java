/*
 * Gson reads both values as text. Comparing with MyApplication.versionCode needs Integer.parseInt,
 * which throws on null or non-numeric text.
 */
package com.dorvator.fc.model.bean;

/**
 * Latest app version. versionCode is a number held as text; callers parse it.
 */
public class UpdateData {
    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    @Override
    public String toString() {
        return "UpdateData{" +
                "versionCode='" + versionCode + '\'' +
                ", versionName='" + versionName + '\'' +
                '}';
    }

    private String versionCode;
    private String versionName;
}
