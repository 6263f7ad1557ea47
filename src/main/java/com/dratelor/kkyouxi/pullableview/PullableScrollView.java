/*
 * Scroll view that allows pulling down only at the top and never allows pulling up. It calls an
 * optional listener each time scrolling reaches the bottom of its content.
 */
package com.dratelor.kkyouxi.pullableview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.dratelor.kkyouxi.utils.Logger;

public class PullableScrollView extends ScrollView implements Pullable
{
	
	public PullableScrollView(Context context)
	{
		super(context);
	}
	
	public PullableScrollView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public PullableScrollView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	public boolean canPullDown() 
	{
		return (getScrollY() == 0);
	}

	/**
	 * 位置仍会计算，但始终不允许上拉
	 */
	@Override
	public boolean canPullUp() 
	{
		// getChildAt(0) must exist when this runs; the comparison has no effect on the result, and
		// false is always returned.
		if (getScrollY() >= ((getChildAt(0).getHeight() - getMeasuredHeight()))) {
		}
		return false;
	}

	@Override
	public void canPullUp(boolean isCan) {}
	
	@Override    
	protected void onScrollChanged(int l, int t, int oldl, int oldt)    
	{    
	    // computeVerticalScrollRange()为垂直滚动的总长度
	                 
	    if(this.getHeight() + t >= computeVerticalScrollRange())    
	    {    
	    	// Bottom means the visible height plus the new offset t reaches the scroll range, e.g.
	    	// 800 + 1200 >= 2000; the listener may be unset, so it is checked first.
	    	if (scrollBottomListener != null)
	    		scrollBottomListener.scrollBottom();
	        Logger.logInfoWithTag(TAG, "滑动到底部了");    
	    }    
	}    
	
	String TAG = PullableScrollView.class.toString();
	
	private ScrollBottomListener scrollBottomListener;

	public void setScrollBottomListener(ScrollBottomListener listener) {
		this.scrollBottomListener = listener;
	}

	/**
	 * 滑动到底部了
	 */
	public interface ScrollBottomListener {
		void scrollBottom();
	}
}
