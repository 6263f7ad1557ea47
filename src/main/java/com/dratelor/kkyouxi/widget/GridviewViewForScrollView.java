/*
 * A GridView that measures to the full height of all its rows, for use inside a scrolling parent.
 */
package com.dratelor.kkyouxi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 嵌套在scrollView上使用的GridView
 */
public class GridviewViewForScrollView extends GridView {
	
	public GridviewViewForScrollView(Context context) {
		super(context);

	}
	public GridviewViewForScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	
	}
	public GridviewViewForScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold; with AT_MOST the grid
        // reports its whole content height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);

	}
}
