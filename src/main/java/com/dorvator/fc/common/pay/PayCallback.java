package com.dorvator.fc.common.pay;

/**
 * 标记接口：MineFragment 通过它持有子页面。
 */
public interface PayCallback {
}
