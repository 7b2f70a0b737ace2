/*
 * Handles the server's reply to a recharge submission from AccountRechargeActivity. A successful
 * result clears the typed amount, the preset price and the adapter's selection, then sends two
 * broadcasts with tag 1 so that listeners for those actions can react. An unsuccessful result
 * changes nothing, and a network error only shows a toast.
 */
package com.dorvator.fc.module.mine;

import android.content.Intent;
import android.util.Log;

import com.dorvator.fc.common.utils.UI;
import com.dorvator.fc.common.utils.XUtil.MyCallBack;
import com.dorvator.fc.model.bean.UnpayOrderModel;

/*
 * 账户充值
 */
class AccountRechargeCallback extends
		MyCallBack<UnpayOrderModel> {
	final AccountRechargeActivity activity;

	AccountRechargeCallback(AccountRechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(UnpayOrderModel result) {
		super.onSuccess(result);
		Log.e("----onSuccess-->", result.toString());
		if (result.isSuccess()) {
			activity.amountEdit.setText("");
			activity.presetPrice = "";
			// -1 marks no row as selected, and notifyDataSetChanged redraws the rows without a
			// selection.
			activity.amountAdapter.setSelectedPosition(-1);
			activity.amountAdapter.notifyDataSetChanged();
			Intent intent = new Intent();
			intent.setAction("com.fc.mine.action");
			intent.putExtra("tag", 1);
			activity.sendBroadcast(intent);
			Intent noticeIntent = new Intent();
			noticeIntent.setAction("com.fc.notice.action");
			noticeIntent.putExtra("tag", 1);
			activity.sendBroadcast(noticeIntent);
		}
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		super.onError(ex, isOnCallback);
		Log.e("---onError-->", ex.toString());
		UI.showTost(activity, "网络异常，请稍后重试");
	}
}
