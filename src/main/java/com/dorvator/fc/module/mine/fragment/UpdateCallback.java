/*
 * Handles the version-check reply for SetFragment. It hides the progress bar, stores the returned
 * update data and shows its version name. It then compares the returned version code with the
 * running app's to set upToDate and the visibility of the update marker. When updateMode is 1, an
 * up-to-date app gets a toast; otherwise the progress bar is shown again and fetchDownloadUrl
 * carries on.
 */
package com.dorvator.fc.module.mine.fragment;

import android.util.Log;
import android.view.View;

import com.dorvator.fc.MyApplication;
import com.dorvator.fc.common.utils.UI;
import com.dorvator.fc.common.utils.XUtil;
import com.dorvator.fc.model.bean.UpdateModel;

class UpdateCallback extends XUtil.MyCallBack<UpdateModel> {

    final SetFragment fragment;

    UpdateCallback(SetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(Throwable e, boolean isOnCallback) {
        super.onError(e, isOnCallback);
        Log.e("-------onError-->", e.toString());
        fragment.progressBar.setVisibility(View.GONE);
        UI.showTost(fragment.getActivity(), "网络异常，请稍后重试");
    }

    @Override
    public void onSuccess(UpdateModel result) {
        super.onSuccess(result);
        Log.e("-------result-->", result.toString());
        fragment.progressBar.setVisibility(View.GONE);
        if (result.isSuccess()) {
            fragment.updateData = result.getData();
            fragment.versionInfoTv.setText(fragment.updateData.getVersionName());
            // parseInt throws NumberFormatException if the returned version code is not a plain
            // integer, for example "1.2".
            if (MyApplication.getInstance().versionCode == Integer.parseInt(fragment.updateData.getVersionCode())) {
                fragment.upToDate = true;
                fragment.versionUpdateTv.setVisibility(View.GONE);
            } else {
                fragment.upToDate = false;
                fragment.versionUpdateTv.setVisibility(View.VISIBLE);
            }
            // Only mode 1 goes on to act on the result; any other mode just refreshes the version
            // text and the update marker.
            if (fragment.updateMode == 1) {
                if (fragment.upToDate) UI.showTost(fragment.getActivity(), "当前是最新版本！");
                else {
                    fragment.progressBar.setVisibility(View.VISIBLE);
                    fragment.fetchDownloadUrl();
                }
            }
        }
    }
}
