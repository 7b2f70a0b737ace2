/*
 * Fills the mine screen's profile from the parent info response: avatar, name, phone and balance.
 * An error is only logged, and a failed result shows the server message. A successful result with
 * null data changes nothing.
 */
package com.dorvator.fc.module.main;

import android.util.Log;

import com.dorvator.fc.R;
import com.dorvator.fc.common.utils.ImageLoaderTool;
import com.dorvator.fc.common.utils.UI;
import com.dorvator.fc.common.utils.XUtil.MyCallBack;
import com.dorvator.fc.model.bean.ParentsModel;

import java.text.DecimalFormat;

class ParentInfoCallback extends MyCallBack<ParentsModel> {
    final MineFragment fragment;

    ParentInfoCallback(MineFragment mineFragment) {
        this.fragment = mineFragment;
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
        Log.e("-------onError55-->", ex.toString());
    }

    @Override
    public void onSuccess(ParentsModel result) {
        super.onSuccess(result);
        Log.e("-------result-->", result.toString());
        if (result.isSuccess()) {
            if (result.getData() != null) {
                Log.e("------>", result.getData().getImgPath());
                // mine_header is passed as the drawable argument for the avatar load.
                ImageLoaderTool.loadImage(result.getData().getImgPath(), this.fragment.headerImage, R.drawable.mine_header);
                this.fragment.nameText.setText(result.getData().getName());
                this.fragment.phoneText.setText(result.getData().getMobile());
                // The balance always shows two decimals: 12.5 becomes "12.50" and 0 becomes
                // "0.00".
                String s = new DecimalFormat("0.00").format(result.getData().getMoney());
                this.fragment.balanceText.setText(s);
                return;
            }
            return;
        }
        UI.showTost(this.fragment.getActivity(), result.getMsg());
    }
}
