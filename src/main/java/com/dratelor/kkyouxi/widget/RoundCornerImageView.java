/*
 * The path and rect are rebuilt from the current size on each onDraw, so the clip follows size
 * changes; e.g. density 2 gives 16 px corners.
 */
package com.dratelor.kkyouxi.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片：绘制前按 8dp 圆角裁剪
 */
public class RoundCornerImageView extends ImageView {
	/**
	 * Kept as fields and reset on each draw, rather than allocated for every frame.
	 */
	private Path clipPath = new Path();
	private RectF rect = new RectF();

	public RoundCornerImageView(Context context) {
		super(context);
	}

	public RoundCornerImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float radius = 8 * getResources().getDisplayMetrics().density;
		rect.set(0, 0, getWidth(), getHeight());
		clipPath.reset();
		clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
	}
}
