/*
 * Focusable text view for game key entries that shows its text in the highlight color while
 * focused and in black otherwise, by routing its own focus changes into setSelected.
 */
package com.dratelor.kkyouxi.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.dratelor.kkyouxi.R;
import com.dratelor.kkyouxi.utils.AppConfig;

public class GameKeyTextView extends TextView implements View.OnFocusChangeListener {
	
	private static final String TAG = "GameKeyTextView";
	private Context mContext;
	private TextView lastView;

	public GameKeyTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init();

	}
	
	public GameKeyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}
	
	public GameKeyTextView(Context context) {
		super(context);
		mContext = context;
		init();
	}
	
	/**
	 * Called by every constructor. Being focusable in touch mode lets a tap give focus, which
	 * reaches onFocusChange. Padding is in pixels and text size 20 is in scaled pixels.
	 */
	public void init() {
		this.setTextColor(Color.BLACK);
		this.setGravity(Gravity.LEFT);
		this.setPadding(10, 5, 0, 5);
		this.setTextSize(20);
		this.setFocusableInTouchMode(true);
		this.setSingleLine(true);
		this.setFocusable(true);
		this.setClickable(true);
		this.setOnFocusChangeListener(this);
		this.setBackgroundResource(R.mipmap.gamekey_bg);
	}


	/**
	 * Text color follows the selected state, whether focus or a direct call sets it.
	 */
	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		if(selected) {
			this.setTextColor(AppConfig.highlightColor);
		} else {
			this.setTextColor(Color.BLACK);
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		Log.e(TAG,"onClick str onFocusChange:" + hasFocus);
		if(hasFocus) {
			this.setSelected(true);
		} else {
			this.setSelected(false);
		}
	}
	
}
