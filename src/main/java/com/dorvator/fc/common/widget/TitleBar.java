/*
 * Builds a reusable title bar by inflating a layout into this LinearLayout and exposing setters
 * for its left button, right button and title area. Clicks go through one shared
 * TitleBarClickListener. Each set...ClickListener method stores the caller's
 * OnTitleBarClickListener in a package-visible field and attaches the shared dispatcher to the
 * matching view. The dispatcher later picks the stored callback by view id. The right slot shows
 * an icon or a text, depending on which setter ran last. All view lookups rely on the children
 * that initViews inflates in the constructor.
 */
package com.dorvator.fc.common.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvator.fc.R;
import com.dorvator.fc.common.utils.AppInfo;

public class TitleBar extends LinearLayout
{
	private TextView titleText;
	private LinearLayout titleBox;
	/**
	 * These three fields are package-visible so TitleBarClickListener can read them. Each stays
	 * null until a non-null listener is registered, and while it is null the dispatcher skips the
	 * call.
	 */
	OnTitleBarClickListener titleListener;
	OnTitleBarClickListener leftListener;
	OnTitleBarClickListener rightListener;
	private float titleMaxWidth; //标题最大宽度
	private float titleMinWidth;

	/**
	 * One instance serves all three clickable areas and tells them apart by view id; it holds this
	 * bar so it can read the listener fields.
	 */
	private OnClickListener clickListener = new TitleBarClickListener(this);

	public TitleBar(Context context)
	{
		// Delegates with null attributes, so bars created in code get no XML attributes.
		this(context, null);
	}

	public TitleBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		// Runs for both constructors; every setter below depends on the child views it inflates.
		initViews();
	}

	private void initViews()
	{
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// Passing this as root attaches the layout's views as children of the bar, which is what
		// lets findViewById on this bar find them.
		inflater.inflate(R.layout.widget_title_bar, this);
		titleBox = (LinearLayout) findViewById(R.id.title_title_box);
		titleText = (TextView) findViewById(R.id.title_title);
		titleMaxWidth = AppInfo.SCREEN_WIDTH - 175 * AppInfo.SCREEN_DENSITY;
		titleMinWidth = 135 * AppInfo.SCREEN_DENSITY;
	}

	/**
	 * 获取标题View
	 */
	public TextView getTitleView()
	{
		// Looks the view up again by the same id that titleText was found with, rather than
		// returning the field.
		return (TextView) findViewById(R.id.title_title);
	}

	/**
	 * 设置左侧按钮监听
	 */
	public void setLeftClickListener(OnTitleBarClickListener listener)
	{
		// A null listener is ignored, so this cannot clear a listener already set; the left view
		// is wired to the shared dispatcher, not to the callback itself.
		if (null != listener)
		{
			this.findViewById(R.id.title_left).setOnClickListener(clickListener);
			leftListener = listener;
		}
	}

	public void setLeftIcon(int resId)
	{
		// Sets the icon as the view's background, not its image source, unlike setTitleRightImg.
		this.findViewById(R.id.title_left_iv).setBackgroundResource(resId);
	}

	/**
	 * 是否显示左侧按钮
	 */
	public void setLeftVisibility(int visible)
	{
		this.findViewById(R.id.title_left).setVisibility(visible);
	}

	/**
	 * 设置右侧按钮监听
	 */
	public void setRightClickListener(OnTitleBarClickListener listener)
	{
		if (null != listener)
		{
			// Registering a right listener also forces the right button visible, overriding an
			// earlier setRightVisibility call.
			this.findViewById(R.id.title_right).setVisibility(View.VISIBLE);
			this.findViewById(R.id.title_right).setOnClickListener(clickListener);
			rightListener = listener;
		}
	}

	public void setRightIcon(int resId)
	{
		// Shows the icon and hides the text, so the right slot displays whichever of icon or text
		// was set last.
		this.findViewById(R.id.title_right_iv).setBackgroundResource(resId);
		this.findViewById(R.id.title_right_tv).setVisibility(View.GONE);
		this.findViewById(R.id.title_right_iv).setVisibility(View.VISIBLE);
	}

	public void setRightText(String text)
	{
		// Empty or null text is ignored and leaves the current icon or text showing.
		if (!TextUtils.isEmpty(text))
		{
			((TextView) this.findViewById(R.id.title_right_tv)).setText(text);
			this.findViewById(R.id.title_right_tv).setVisibility(View.VISIBLE);
			this.findViewById(R.id.title_right_iv).setVisibility(View.GONE);
		}
	}

	/**
	 * The int size goes to TextView.setTextSize(float), which reads it as sp; with empty text the
	 * size is not changed either.
	 */
	public void setRightText(String text, int textSize)
	{
		if (!TextUtils.isEmpty(text))
		{
			((TextView) this.findViewById(R.id.title_right_tv)).setText(text);
			((TextView) this.findViewById(R.id.title_right_tv)).setTextSize(textSize);
			this.findViewById(R.id.title_right_tv).setVisibility(View.VISIBLE);
			this.findViewById(R.id.title_right_iv).setVisibility(View.GONE);
		}
	}

	/**
	 * 是否显示右侧按钮
	 */
	public void setRightVisibility(int visible)
	{
		this.findViewById(R.id.title_right).setVisibility(visible);
	}

	/**
	 * 设置标题文字
	 */
	public void setTitle(String text)
	{
		// Null or empty becomes an empty string, so passing null clears the title instead of being
		// skipped.
		if (TextUtils.isEmpty(text))
		{
			text = "";
		}
		titleText.setText(text);

	}

	/**
	 * 设置标题背景
	 */
	public void setTitleBackground(int resId)
	{
		this.findViewById(R.id.title_title_box).setBackgroundResource(resId);
	}

	/**
	 * 设置标题按钮监听
	 */
	public void setTitleClickListener(OnTitleBarClickListener listener)
	{
		if (null != listener)
		{
			// The whole title box, not only the text, becomes the click target.
			this.findViewById(R.id.title_title_box).setOnClickListener(clickListener);
			titleListener = listener;
		}
	}

	/**
	 * Sets the ImageView's source rather than its background, so any background on that view
	 * stays.
	 */
	public void setTitleRightImg(int resId)
	{
		((ImageView) this.findViewById(R.id.title_title_right_iv)).setImageResource(resId);
	}

	/**
	 * 设置自定义View到标题栏中
	 */
	public void setTitleView(View v)
	{
		((LinearLayout) this.findViewById(R.id.title_title_box)).removeAllViews();
		((LinearLayout) this.findViewById(R.id.title_title_box)).addView(v);
	}

}
