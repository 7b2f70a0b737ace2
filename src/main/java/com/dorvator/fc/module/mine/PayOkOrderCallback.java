/*
 * Fills PayMsgActivity with the loaded order rows. It selects all of them in AppStore.selectedMap,
 * keyed by position, and adds their prices to AppStore.allMoney. That total goes to the activity's
 * handler with what 0 before the list is redrawn. A missing or empty list shows the
 * cancelled-purchase dialog instead, and every reply or error hides the loading bar.
 */
package com.dorvator.fc.module.mine;

import android.os.Message;
import android.util.Log;
import android.view.View;

import com.dorvator.fc.common.utils.AppStore;
import com.dorvator.fc.common.utils.UI;
import com.dorvator.fc.common.utils.XUtil.MyCallBack;
import com.dorvator.fc.model.bean.OkOrderModel;

/*
 * 确认订单
 */
class PayOkOrderCallback extends MyCallBack<OkOrderModel> {
	final PayMsgActivity activity;

	PayOkOrderCallback(PayMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(OkOrderModel result) {
		super.onSuccess(result);
		Log.e("-------result-->", result.toString());
		if (result.isSuccess()) {//成功
			if (result.getData() == null || result.getData().size() <= 0) {
				activity.showCancelledDialog();
			} else {
				for (int i = 0; i < result.getData().size(); i++)
					activity.orderList.add(i, result.getData().get(i));
				// The selection is cleared before it is rebuilt, so positions from an earlier list
				// do not stay selected.
				AppStore.selectedMap.clear();//清空所有选中的课程
				for (int i=0;i<activity.orderList.size();i++) {
					AppStore.selectedMap.put(i, activity.orderList.get(i));
					// Prices are added onto the current allMoney; rows priced 30 and 20, starting
					// from 0, give 50.
					AppStore.allMoney+=activity.orderList.get(i).getBuyPrice();
				}
				Message message = new Message();
				message.what=0;
				message.obj=AppStore.allMoney;
				activity.handler.sendMessage(message);//获取总价钱
				//提示刷新列表
				activity.adapter.notifyDataSetChanged();
			}
		} else
			UI.showTost(activity, result.getMsg());
		activity.loadingBar.setVisibility(View.GONE);
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		super.onError(ex, isOnCallback);
		Log.e("-------onError-->", ex.toString());
		activity.loadingBar.setVisibility(View.GONE);
		UI.showTost(activity, "网络异常，请稍后重试");
	}
}
