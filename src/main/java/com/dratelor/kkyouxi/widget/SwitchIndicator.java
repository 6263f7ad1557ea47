/*
 * Draws total dots in a row, 12 dp apart with a 3 dp radius, colouring the one at currentIndex
 * with AppConfig.highlightColor and the rest white; each setter triggers a redraw.
 */
package com.dratelor.kkyouxi.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dratelor.kkyouxi.utils.AppConfig;

/**
 * 轮播图下方的页码圆点：共 total 个，currentIndex 处的点为橙色
 */
public class SwitchIndicator extends View {
	private int total;
	private int currentIndex;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SwitchIndicator(Context context) {
		super(context);
	}

	public SwitchIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTotal(int total) {
		this.total = total;
		invalidate();
	}

	public void setCurrentIndex(int index) {
		this.currentIndex = index;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float density = getResources().getDisplayMetrics().density;
		float radius = 3 * density;
		float step = 12 * density;
		// 圆点整体居中
		float x = (getWidth() - step * (total - 1)) / 2f;
		float y = getHeight() / 2f;
		// E.g. width 200 px, density 2 and total 3 give a step of 24 and x = (200 - 48) / 2 = 76,
		// so the dots sit at 76, 100 and 124. With total 0 nothing is drawn, and an index outside
		// 0..total-1 highlights no dot.
		for (int i = 0; i < total; i++) {
			paint.setColor(i == currentIndex ? AppConfig.highlightColor : 0xFFFFFFFF);
			canvas.drawCircle(x + i * step, y, radius, paint);
		}
	}
}
