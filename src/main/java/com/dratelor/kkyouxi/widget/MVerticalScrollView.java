/*
 * A ScrollView that calls its ScrollListener with a rising step number each time the vertical
 * offset passes the next boundary, with boundaries spaced 90*density apart. A listener must be set
 * before scrolling starts.
 */
package com.dratelor.kkyouxi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.dratelor.kkyouxi.utils.AppConfig;

public  class MVerticalScrollView extends ScrollView {
    String TAG = "VerticalScrollView";
    private int scrollCount = 1;

    public MVerticalScrollView(Context context)
    {
        super(context);
    }

    public MVerticalScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public MVerticalScrollView(Context context, AttributeSet attrs,
                               int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt)
    {
        // With density 2, step 1 fires past 170 px and step 2 past 350. At most one step fires per
        // callback, and the count is never reset.
        if (t > (scrollCount*90* AppConfig.density -10))
        {
            scrollListener.scroll(scrollCount);
            scrollCount ++;
        }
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
