/*
 * Text view that always allows pulling down, and allows pulling up until a caller turns that off
 * with canPullUp(boolean).
 */
package com.dratelor.kkyouxi.pullableview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class PullableTextView extends TextView implements Pullable
{
	
	public PullableTextView(Context context)
	{
		super(context);
	}
	
	public PullableTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public PullableTextView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	public boolean canPullDown() 
	{
		// Returns the up-pull constant, which is true, so pulling down is always allowed.
		return CAN_PULLUP;
	}
	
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
