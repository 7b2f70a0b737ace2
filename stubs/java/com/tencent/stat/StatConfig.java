// Stand-in for the Tencent statistics SDK (MTA), written for this project: settings are ignored.
package com.tencent.stat;

public class StatConfig {

    public static void setDebugEnable(boolean enable) {
    }
}
