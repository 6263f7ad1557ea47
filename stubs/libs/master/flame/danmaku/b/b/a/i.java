// Stand-in for the danmaku library's cache stuffer (master.flame.danmaku.b.b.a.i, not served); the app subclasses it.
package master.flame.danmaku.b.b.a;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import master.flame.danmaku.b.b.c;

public abstract class i {
	public void a(c danmaku, TextPaint textPaint) {
		textPaint.setTextSize(danmaku.s);
		Paint.FontMetrics metrics = textPaint.getFontMetrics();
		danmaku.w = textPaint.measureText(danmaku.k) + 2 * danmaku.u;
		danmaku.x = metrics.descent - metrics.ascent + 2 * danmaku.u;
	}

	public abstract void a(c danmaku, Canvas canvas, float left, float top);

	public abstract void a(c danmaku, String line, Canvas canvas, float left, float top, Paint paint);
}
