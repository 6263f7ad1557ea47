/*
 * Image view that always allows pulling down, and allows pulling up until a caller switches that
 * off through canPullUp(boolean).
 */
package com.dratelor.kkyouxi.pullableview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PullableImageView extends ImageView implements Pullable
{
	
	public PullableImageView(Context context)
	{
		super(context);
	}
	
	public PullableImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public PullableImageView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	public boolean canPullDown() 
	{
		return true;
	}
	
	/**
	 * Starts true from the interface constant; only canPullUp(boolean) changes it, and canPullUp()
	 * reports it as stored.
	 */
	private boolean canPullUp = CAN_PULLUP;

	@Override
	public boolean canPullUp() {
		return canPullUp;
	}

	@Override
	public void canPullUp(boolean isCan) {
		canPullUp = isCan;
	}
}
