/*
 * Relative layout that inflates widget_more_video into itself and exposes setters for its title
 * text and image.
 */
package com.dratelor.kkyouxi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratelor.kkyouxi.R;

public class GameKindsWidget extends RelativeLayout {
	private TextView textView;
	private ImageView imagetitle;

	/**
	 * Only this constructor inflates the layout and binds textView and imagetitle, which both
	 * setters use.
	 */
	public GameKindsWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		View view = View.inflate(context,
				R.layout.widget_more_video, this);
		textView = (TextView) view.findViewById(R.id.textView1);

		imagetitle = (ImageView) findViewById(R.id.imagetitle);

	}

	public GameKindsWidget(Context context) {
		super(context);
	}

	public void setTextViewText(String text) {
		this.textView.setText(text);

	}
	
	public void setImageView(int res){
		this.imagetitle.setImageResource(res);
	}
	
}
