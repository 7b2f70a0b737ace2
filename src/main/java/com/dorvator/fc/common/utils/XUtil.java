/*
 * Sends xUtils HTTP requests. Get puts every map entry in the query string and Post puts them in
 * the form body, and both return a Cancelable. MyCallBack is the base callback that logs each
 * outcome, and subclasses override what they need. Response classes name JsonResponseParser in
 * their @HttpResponse annotation, so xUtils hands it the body text and the declared result type,
 * and Gson builds the object.
 */
package com.dorvator.fc.common.utils;

import android.util.Log;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.http.app.ResponseParser;
import org.xutils.http.request.UriRequest;
import org.xutils.x;

/**
 * xUtils 网络请求封装
 */
public class XUtil {

    private static final String TAG = "XUtil";

    /** GET 请求，参数放在查询串 */
    public static <T> Callback.Cancelable Get(String url, Map<String, ?> map, MyCallBack<T> callback) {
        RequestParams params = new RequestParams(url);
        // Each value becomes text with String.valueOf, so null is sent as "null"; the map itself
        // must not be null.
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            params.addQueryStringParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }
        // Returns at once; the request runs in the background, and the Cancelable lets the caller
        // abort it.
        return x.http().get(params, callback);
    }

    /** POST 请求，参数放在表单 */
    public static <T> Callback.Cancelable Post(String url, Map<String, ?> map, MyCallBack<T> callback) {
        RequestParams params = new RequestParams(url);
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            // Every value is added as a string form field of the POST body.
            params.addBodyParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return x.http().post(params, callback);
    }

    /**
     * 请求回调，子类声明结果类型（例如 MyCallBack<NoticeModel>），xUtils 按它解析结果
     */
    public static class MyCallBack<T> implements Callback.CommonCallback<T> {

        /**
         * The default handlers only log; subclasses override onSuccess, and onError where failures
         * need handling.
         */
        @Override
        public void onSuccess(T result) {
            Log.d(TAG, "onSuccess");
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            Log.e(TAG, "onError", ex);
        }

        @Override
        public void onCancelled(CancelledException cex) {
            Log.d(TAG, "onCancelled");
        }

        @Override
        public void onFinished() {
            // Called last, after onSuccess, onError or onCancelled.
            Log.d(TAG, "onFinished");
        }
    }

    /**
     * 用 Gson 把返回的 JSON 转成结果类型
     */
    public static class JsonResponseParser implements ResponseParser {

        /**
         * Left empty, so every response is passed on to parse whatever its status.
         */
        @Override
        public void checkResponse(UriRequest request) throws Throwable {
        }

        @Override
        public Object parse(Type resultType, Class<?> resultClass, String result) throws Throwable {
            // resultType keeps generic arguments, so a field such as ArrayList<OrderFirstList>
            // gets the right element type. JSON keys with no matching field are ignored, missing
            // ones keep their defaults, and malformed JSON throws, which xUtils reports through
            // onError.
            return new Gson().fromJson(result, resultType);
        }
    }
}
