/*
 * Holds the parent as Gson builds it from responses, and keeps it locally. saveUserState writes
 * each field of the given user under a fixed SPUtils key, and getUserState reads them back into
 * this object, so the keys must match in both methods. SPUtils keeps only Boolean, Integer and
 * text, which decides how id and money are stored. toString leaves the password out.
 */
package com.dorvator.fc.model.bean;

import com.dorvator.fc.common.utils.SPUtils;

/**
 * Signed-in parent. password is the MD5 the server keeps. saveUserState stores a user through
 * SPUtils and getUserState reads it back into this object (offline start).
 */
public class UserInfo {
    public void saveUserState(UserInfo user) {
        // getId autoboxes to Integer, so it is stored as an int and read back with the Integer
        // default below.
        SPUtils.put("userId", user.getId());
        SPUtils.put("userMobile", user.getMobile());
        SPUtils.put("userPassword", user.getPassword());
        SPUtils.put("userName", user.getName());
        SPUtils.put("userImgPath", user.getImgPath());
        // Saved as text because SPUtils has no double type; 12.5 becomes "12.5".
        SPUtils.put("userMoney", String.valueOf(user.getMoney()));
    }

    public void getUserState() {
        // Must use an Integer default to match the int stored above; with nothing saved, id is 0.
        id = (Integer) SPUtils.get("userId", 0);
        mobile = (String) SPUtils.get("userMobile", "");
        password = (String) SPUtils.get("userPassword", "");
        name = (String) SPUtils.get("userName", "");
        imgPath = (String) SPUtils.get("userImgPath", "");
        // Parses the saved text back; with nothing saved, the default "0" gives 0.0.
        money = Double.parseDouble((String) SPUtils.get("userMoney", "0"));
    }

    public int getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPassword() {
        return password;
    }

    public String getName() {
        return name;
    }

    public String getImgPath() {
        return imgPath;
    }

    public double getMoney() {
        return money;
    }

    @Override
    public String toString() {
        return "UserInfo{" +
                "id=" + id +
                ", mobile='" + mobile + '\'' +
                ", name='" + name + '\'' +
                ", imgPath='" + imgPath + '\'' +
                ", money=" + money +
                '}';
    }

    private int id;
    private String mobile;
    private String password;
    private String name;
    private String imgPath;
    private double money;
}
