/*
 * A title-less dialog whose only view is one padded text showing info; it has no buttons, so it
 * stays up until it is dismissed.
 */
package com.dratelor.kkyouxi.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

/**
 * 短暂提示框，由调用者关闭
 */
public class NoticeInfoDialog extends Dialog {

	public NoticeInfoDialog(Context context, String info) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		TextView infoText = new TextView(context);
		infoText.setTextColor(0xff404040);
		infoText.setTextSize(15);
		infoText.setPadding(pad, pad, pad, pad);
		infoText.setText(info);
		setContentView(infoText);
	}
}
