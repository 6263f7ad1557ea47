/*
 * Builds the dialog's whole view tree in code: a padded white vertical layout holding a bold
 * centred title, the content text and a row of two equal-weight buttons that start hidden. Callers
 * fill it through setTitle, setContent and one of the setBtn overloads before showing it. Calling
 * setView again replaces every view and drops any texts and listeners set earlier.
 */
package com.dratelor.kkyouxi.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 提示框：标题、内容，一个或两个按钮
 */
public class NoticeDialog extends Dialog {
	private TextView titleText;
	private TextView contentText;
	private Button leftBtn;
	private Button rightBtn;

	public NoticeDialog(Context context) {
		super(context);
		// The title feature must be turned off before setContentView in setView runs, which is why
		// this call comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setView();
	}

	/**
	 * 重建布局：清空标题、内容，隐藏按钮
	 */
	public void setView() {
		Context context = getContext();
		// 16 dp in pixels, e.g. 48 px at density 3, used around the dialog and above and below the
		// content.
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		root.setPadding(pad, pad, pad, pad);

		titleText = new TextView(context);
		titleText.setTextColor(0xff404040);
		titleText.setTextSize(18);
		titleText.setTypeface(Typeface.DEFAULT_BOLD);
		titleText.setGravity(Gravity.CENTER);
		root.addView(titleText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		contentText = new TextView(context);
		contentText.setTextColor(0xff404040);
		contentText.setTextSize(15);
		contentText.setPadding(0, pad, 0, pad);
		root.addView(contentText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		LinearLayout btnLayout = new LinearLayout(context);
		btnLayout.setOrientation(LinearLayout.HORIZONTAL);
		leftBtn = new Button(context);
		rightBtn = new Button(context);
		leftBtn.setVisibility(View.GONE);
		rightBtn.setVisibility(View.GONE);
		// Both buttons have width 0 and weight 1, so two visible buttons split the row evenly, and
		// a lone left button fills it because a GONE button takes no share.
		btnLayout.addView(leftBtn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		btnLayout.addView(rightBtn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		root.addView(btnLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		setContentView(root);
	}

	/**
	 * This String overload writes to titleText; an argument typed only as CharSequence still
	 * resolves to Dialog's own setTitle.
	 */
	public void setTitle(String title) {
		titleText.setText(title);
	}

	public void setContent(String content) {
		contentText.setText(content);
	}

	/**
	 * 单个按钮
	 */
	public void setBtn(String text, View.OnClickListener listener) {
		leftBtn.setText(text);
		leftBtn.setOnClickListener(listener);
		leftBtn.setVisibility(View.VISIBLE);
		rightBtn.setVisibility(View.GONE);
	}

	/**
	 * 两个按钮
	 */
	public void setBtn(String leftText, View.OnClickListener leftListener, String rightText,
			View.OnClickListener rightListener) {
		setBtn(leftText, leftListener);
		rightBtn.setText(rightText);
		rightBtn.setOnClickListener(rightListener);
		rightBtn.setVisibility(View.VISIBLE);
	}
}
