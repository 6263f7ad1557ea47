/*
 * A HorizontalScrollView that reports scroll progress in fixed steps. Each time the horizontal
 * offset passes the next step boundary, it calls the registered ScrollListener with the step
 * number and then advances its counter. A listener must be set before the view scrolls, or the
 * first crossing throws NullPointerException.
 */
package com.dratelor.kkyouxi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.dratelor.kkyouxi.utils.AppConfig;

public  class MHorizontalScrollView extends HorizontalScrollView {
    String TAG = MHorizontalScrollView.class.toString();
    private int scrollCount = 1;

    public MHorizontalScrollView(Context context)
    {
        super(context);
    }

    public MHorizontalScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public MHorizontalScrollView(Context context, AttributeSet attrs,
                                 int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt)
    {
        // Step width is 60*density plus 6*density truncated to an int. With density 2 that is 120
        // + 12 = 132, so step 1 fires past 127 px and step 2 past 259. At most one step fires per
        // callback, and the counter never goes down, so scrolling back fires nothing.
        if (l > (scrollCount*(60* AppConfig.density+(int)(6*AppConfig.density))-5))
        {
            scrollListener.scroll(scrollCount);
            scrollCount ++;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        return super.onTouchEvent(ev);
    }

    public void setScrollListener(ScrollListener scrollListener)
    {
        this.scrollListener = scrollListener;
    }

    private ScrollListener scrollListener;

    public interface ScrollListener{
        public void scroll(int count);
    }
}
