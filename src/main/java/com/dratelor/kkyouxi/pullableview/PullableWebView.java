/*
 * Web view that allows pulling down at the top, and pulling up only while enabled and scrolled to
 * the bottom of its scaled content.
 */
package com.dratelor.kkyouxi.pullableview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class PullableWebView extends WebView implements Pullable
{
	
	public PullableWebView(Context context)
	{
		super(context);
	}
	
	public PullableWebView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public PullableWebView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	public boolean canPullDown() 
	{
		return (getScrollY() == 0);
	}

	private boolean canPullUp = CAN_PULLUP;

	/**
	 * 允许上拉且已滚动到内容底部时返回true
	 */
	@Override
	public boolean canPullUp() 
	{
		// Content height is multiplied by getScale() before the view height is subtracted, e.g.
		// 1000 x 1.5 - 800 = 700, so a scrollY of 700 or more counts as the bottom.
		return canPullUp && getScrollY() >= (getContentHeight() * getScale() - getMeasuredHeight()) ? CAN_PULLUP : !CAN_PULLUP;
	}

	@Override
	public void canPullUp(boolean isCan) {
		canPullUp = isCan;
	}
}
