/*
 * A relative layout that inflates a single-text item layout into itself and lets callers set that
 * text.
 */
package com.dratelor.kkyouxi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratelor.kkyouxi.R;

public class GameKindsWidgetNoImage extends RelativeLayout{
	private TextView textView;

	public GameKindsWidgetNoImage(Context context) {
		super(context);
	}

	/**
	 * Only this XML constructor inflates the child layout and looks up textView, so
	 * setTextViewText relies on the view having been built through it.
	 */
	public GameKindsWidgetNoImage(Context context, AttributeSet attrs) {
		super(context, attrs);
		View parent = View.inflate(context, R.layout.widget_more_video_no_image, this);
		textView=(TextView) parent.findViewById(R.id.textView1);
	}

	public void setTextViewText(String text) {
		textView.setText(text);
	}
}
