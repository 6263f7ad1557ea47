package com.dratelor.kkyouxi.hsrollview;

import android.graphics.Rect;

// Polls the scroll position until it stops changing, then notifies the listener.
class ScrollIdleChecker implements Runnable
{
	final HorizontalScrollViewCustom scrollView;

	ScrollIdleChecker(HorizontalScrollViewCustom hScrollView)
	{
		super();
		this.scrollView = hScrollView;
	}

	@Override
	public void run()
	{
		int newPosition = scrollView.getScrollX();
		// If the offset is unchanged, the chain stops here. A new startScrollCheck is needed to
		// watch again.
		if (scrollView.lastScrollX - newPosition == 0)
		{//has stopped

			// Without a listener, idle is detected but nothing is told.
			if (scrollView.scrollListener != null)
			{
				scrollView.scrollListener.onScrollIdle();

				// Also do a hit test to see if we're at an edge
				Rect hitRect = new Rect();
				scrollView.getDrawingRect(hitRect);
				// Checked first, so content narrower than the view reports the left edge.
				if (scrollView.getScrollX() == 0)
				{
					scrollView.scrollListener.onScrollLeftEdge();
				}
				else
				{
					// Padding 10 and 10 with content 500 gives 520, which the drawing rect's right
					// matches at full scroll.
					int rightEdge = scrollView.getPaddingLeft() + scrollView.contentWidth + scrollView.getPaddingRight();  // also add in any padding
					if (rightEdge == hitRect.right)
					{
						scrollView.scrollListener.onScrollRightEdge();
					}
					else
					{
						scrollView.scrollListener.onScrollMiddle();
					}
				}
			}
		}
		else
		{
			scrollView.lastScrollX = scrollView.getScrollX();
			scrollView.postDelayed(scrollView.scrollChecker, scrollView.scrollCheckDelay);
		}
	}
}
