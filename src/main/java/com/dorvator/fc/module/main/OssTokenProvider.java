/*
 * Supplies temporary OSS credentials. Each call opens an HTTP connection to the token-service
 * address in AppStore.osskey and reads the body as UTF-8 JSON. It then builds a token from the
 * AccessKeyId, AccessKeySecret, SecurityToken and Expiration fields. The OSS client built in
 * WeiKeJingXuanFragment.downloadVideo calls this provider whenever it needs credentials.
 */
package com.dorvator.fc.module.main;

import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.common.utils.IOUtils;
import com.dorvator.fc.common.utils.AppStore;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

class OssTokenProvider extends OSSFederationCredentialProvider {
    final WeiKeJingXuanFragment fragment;

    OssTokenProvider(WeiKeJingXuanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public OSSFederationToken getFederationToken() {
        // Stays null if any step throws, such as a connection failure or a missing JSON key. The
        // exception is only printed, and null is returned to the SDK.
        OSSFederationToken token = null;
        try {
            URL stsUrl = new URL(AppStore.osskey);
            HttpURLConnection conn = (HttpURLConnection) stsUrl.openConnection();
            InputStream input = conn.getInputStream();
            String jsonText = IOUtils.readStreamAsString(input, "utf-8");
            JSONObject jsonObjs = new JSONObject(jsonText);
            String ak = jsonObjs.getString("AccessKeyId");
            String sk = jsonObjs.getString("AccessKeySecret");
            String securityToken = jsonObjs.getString("SecurityToken");
            String expiration = jsonObjs.getString("Expiration");
            token = new OSSFederationToken(ak, sk, securityToken, expiration);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return token;
    }
}
