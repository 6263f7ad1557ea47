/*
 * Linear layout that inflates bighotvideoinfo into itself when it is built from XML.
 */
package com.dratelor.kkyouxi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.dratelor.kkyouxi.R;

public class BigVideoInfoWidget extends LinearLayout{

	/**
	 * Adds no children; only the attribute-set constructor inflates the layout.
	 */
	public BigVideoInfoWidget(Context context) {
		super(context);
	}
	
	public BigVideoInfoWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		vi.inflate(R.layout.bighotvideoinfo, this);
	}
}
