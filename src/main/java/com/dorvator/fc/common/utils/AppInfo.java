/*
 * Screen width in pixels and density, filled by MyApplication.onCreate; both are 0 until then.
 */
package com.dorvator.fc.common.utils;

/**
 * 屏幕信息，由 MyApplication 启动时填写
 */
public class AppInfo {
    public static int SCREEN_WIDTH;
    public static float SCREEN_DENSITY;
}
