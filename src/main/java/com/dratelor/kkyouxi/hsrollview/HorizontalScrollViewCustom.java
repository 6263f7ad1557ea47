/*
 * Scroll view that detects when scrolling stops by polling. startScrollCheck saves the current X
 * and posts scrollChecker, which compares positions every scrollCheckDelay ms and, once the
 * position is unchanged, reports idle and then left edge, right edge or middle. The checker reads
 * the package-private fields directly, using contentWidth for the right-edge test.
 */
package com.dratelor.kkyouxi.hsrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

// Custom HorizontalScrollView that provides an event hook
// when scrolling is completed.
public class HorizontalScrollViewCustom extends HorizontalScrollView
{
	ScrollListener scrollListener;

	public interface ScrollListener {
		public void onScrollIdle();

		public void onScrollLeftEdge();

		public void onScrollRightEdge();

		public void onScrollMiddle();
	}

	int scrollCheckDelay = 100;//ms
	Runnable scrollChecker;
	int lastScrollX;
	int contentWidth = 0;  // pixels

	public HorizontalScrollViewCustom(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		scrollChecker = new ScrollIdleChecker(this);
	}

	public void setScrollListener(ScrollListener listener)
	{
		this.scrollListener = listener;
	}

	// Call this when you have set your content views.
	public void startScrollCheck()
	{
		lastScrollX = getScrollX();
		postDelayed(scrollChecker, scrollCheckDelay);
		// The width is summed after the post is queued; the checker first runs 100 ms later.
		computeContentWidth();
	}

	private void computeContentWidth()
	{
		// Sums only while the width is not yet positive, so it is computed once. Children not yet
		// laid out report 0, which leaves it at 0 and lets the next call retry.
		if (contentWidth <= 0)
		{
			for (int i = 0; i < this.getChildCount(); i++)
			{
				contentWidth += this.getChildAt(i).getWidth();
			}
		}
	}
}
