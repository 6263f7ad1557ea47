// Stand-in for the danmaku library's view (master.flame.danmaku.ui.widget.DanmakuView, not served): keeps its items,
// state and timer; the drawing of items is the library's own renderer and is not done here.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.Iterator;

import master.flame.danmaku.a.d;
import master.flame.danmaku.a.k;
import master.flame.danmaku.b.b.c;
import master.flame.danmaku.b.b.e;

public class DanmakuView extends View implements k {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final e timer = new e();
	private master.flame.danmaku.b.b.k danmakus = new master.flame.danmaku.b.b.a.d();
	private d.a_2 callback;
	private boolean prepared;
	private boolean started;
	private boolean paused;
	private boolean shown = true;
	private boolean drawingCache;
	// the time reached when the timer last started or stopped, and the uptime then
	private long baseTime;
	private long baseUptime;

	public DanmakuView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private long time() {
		return started && !paused ? baseTime + SystemClock.uptimeMillis() - baseUptime : baseTime;
	}

	@Override
	public boolean a() {
		return prepared;
	}

	@Override
	public boolean isPrepared() {
		return prepared;
	}

	@Override
	public boolean b() {
		return paused;
	}

	@Override
	public boolean isPaused() {
		return paused;
	}

	@Override
	public boolean isShown() {
		return shown && super.isShown();
	}

	@Override
	public void a(boolean drawingCache) {
		this.drawingCache = drawingCache;
	}

	@Override
	public void a(d.a_2 callback) {
		this.callback = callback;
	}

	@Override
	public void a(final master.flame.danmaku.b.c.a_2 parser) {
		// The parse runs on the main thread in this stub, unlike the danmaku library, which
		// prepares on its own draw thread.
		handler.post(new Runnable() {
			@Override
			public void run() {
				danmakus = parser.parse(timer, getResources().getDisplayMetrics());
				prepared = true;
				if (callback != null) {
					callback.a();
				}
			}
		});
	}

	@Override
	public void h() {
		a(0);
	}

	@Override
	public void a(long position) {
		baseTime = position;
		baseUptime = SystemClock.uptimeMillis();
		started = true;
		paused = false;
		invalidate();
	}

	@Override
	public void restart() {
		a(0);
	}

	@Override
	public void j() {
		pause();
	}

	@Override
	public void pause() {
		if (started && !paused) {
			baseTime = time();
			paused = true;
		}
	}

	@Override
	public void k() {
		resume();
	}

	@Override
	public void resume() {
		if (!started || paused) {
			baseUptime = SystemClock.uptimeMillis();
			started = true;
			paused = false;
			invalidate();
		}
	}

	@Override
	public void l() {
		handler.removeCallbacksAndMessages(null);
		danmakus = new master.flame.danmaku.b.b.a.d();
		prepared = false;
		started = false;
		paused = false;
		baseTime = 0;
	}

	@Override
	public void n() {
		show();
	}

	@Override
	public void show() {
		shown = true;
		invalidate();
	}

	@Override
	public void o() {
		shown = false;
		invalidate();
	}

	@Override
	public void seekTo(Long position) {
		baseTime = position;
		baseUptime = SystemClock.uptimeMillis();
		invalidate();
	}

	@Override
	public long getCurrentTime() {
		timer.update(time());
		return timer.currMillisecond;
	}

	@Override
	public void addDanmaku(c danmaku) {
		danmaku.a(timer);
		danmakus.a(danmaku);
	}

	@Override
	public void q() {
		long now = time();
		for (Iterator<c> it = danmakus.iterator(); it.hasNext(); ) {
			if (it.next().isOnScreen(now)) {
				it.remove();
			}
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		timer.update(time());
		if (callback != null) {
			callback.a(timer);
		}
	}
}
