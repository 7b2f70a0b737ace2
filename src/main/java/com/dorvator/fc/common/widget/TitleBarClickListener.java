/*
 * Routes clicks from a TitleBar's title box, left view and right view to the listener the bar has
 * stored for that view.
 */
package com.dorvator.fc.common.widget;

import android.view.View;

import com.dorvator.fc.R;

class TitleBarClickListener implements View.OnClickListener
{
	/**
	 * Listener fields are read at click time, so a later replacement takes effect at once.
	 */
	final TitleBar titleBar;

	TitleBarClickListener(TitleBar titleBar)
	{
		this.titleBar = titleBar;
	}

	@Override
	public void onClick(View v)
	{
		// Other ids do nothing, and each case skips a null listener.
		switch (v.getId())
		{
			case R.id.title_title_box:
				if (null != titleBar.titleListener)
				{
					titleBar.titleListener.onTitleBarClick(v);
				}
				break;
			case R.id.title_left:
				if (null != titleBar.leftListener)
				{
					titleBar.leftListener.onTitleBarClick(v);
				}
				break;
			case R.id.title_right:
				if (null != titleBar.rightListener)
				{
					titleBar.rightListener.onTitleBarClick(v);
				}
				break;
		}
	}

}
