/*
 * Holds static configuration for object storage uploads and shared order state. selectedMap keys
 * the chosen items by row position and allMoney holds their total; both live for the whole process
 * until code clears them.
 */
package com.dorvator.fc.common.utils;

import com.dorvator.fc.model.bean.OkOrderInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 全局数据：OSS 配置，确认订单界面选中的商品及总价
 */
public class AppStore {
    /** STS 临时凭证地址 */
    public static final String osskey = "http://api.app.example/parents/oss/token";
    /**
     * Region endpoint used together with the bucket below.
     */
    public static final String endpoint = "http://oss-cn-beijing.aliyuncs.com";
    /** bucket */
    public static final String bucket = "fc-course";

    /** 选中的商品，按行号 */
    public static Map<Integer, OkOrderInfo> selectedMap = new HashMap<Integer, OkOrderInfo>();
    /** 选中商品的总价 */
    public static double allMoney;
}
