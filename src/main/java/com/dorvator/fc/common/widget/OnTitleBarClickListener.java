/*
 * Callback that TitleBar's click dispatcher invokes with the clicked view.
 */
package com.dorvator.fc.common.widget;

import android.view.View;

public interface OnTitleBarClickListener
{
	public void onTitleBarClick(View v);
}
