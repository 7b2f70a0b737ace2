/*
 * Shows one order's details in OrderDetailsActivity: the paid total, the payment time and the line
 * items. The line items are copied into the activity's details list before the adapter is told to
 * redraw. An order with no line items, or an unsuccessful result, produces a toast, and the
 * progress bar is hidden after every reply or network error.
 */
package com.dorvator.fc.module.mine;

import android.util.Log;
import android.view.View;

import com.dorvator.fc.common.utils.UI;
import com.dorvator.fc.common.utils.XUtil.MyCallBack;
import com.dorvator.fc.model.bean.OrderDetailsModel;

import java.text.DecimalFormat;

/*
 * 订单详情
 */
class OrderDetailsCallback extends MyCallBack<OrderDetailsModel> {
	final OrderDetailsActivity activity;

	OrderDetailsCallback(OrderDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(OrderDetailsModel result) {
		super.onSuccess(result);
		Log.e("-------result-->", result.toString());
		if (result.isSuccess()) {//成功
			// The pattern 0.00 always gives two decimals, so 12.5 is shown as 12.50 and 3 as 3.00.
			DecimalFormat df = new DecimalFormat("0.00");
			String money = df.format(result.getData().getPayMoney());
			activity.addText.setText(money);//获取总价格
			activity.dateText.setText(result.getData().getPayTime());//获取支付时间
			if (result.getData().getOrderDetail().size() > 0) {
				for (int i = 0; i < result.getData().getOrderDetail().size(); i++)
					activity.details.add(i, result.getData().getOrderDetail().get(i));
				//提示刷新数据
				activity.adapter.notifyDataSetChanged();
			} else
				UI.showTost(activity, "暂无数据");
		} else
			UI.showTost(activity, result.getMsg());
		activity.progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		super.onError(ex, isOnCallback);
		Log.e("-------onError-->", ex.toString());
		activity.progressBar.setVisibility(View.GONE);
		UI.showTost(activity, "网络异常，请稍后重试");
	}
}
