// Stand-in for the danmaku library's parser base (master.flame.danmaku.b.c.a_2, not served).
package master.flame.danmaku.b.c;

import android.util.DisplayMetrics;

import master.flame.danmaku.b.b.k;
import master.flame.danmaku.b.c.a.e;

public abstract class a_2 {
	protected e b_3;
	protected master.flame.danmaku.b.b.e c_3;
	protected float f_3;
	protected DisplayMetrics h;
	private k danmakus;

	public void a(e source) {
		b_3 = source;
	}

	public k parse(master.flame.danmaku.b.b.e timer, DisplayMetrics disp) {
		c_3 = timer;
		h = disp;
		f_3 = disp.density;
		if (danmakus == null) {
			danmakus = b();
		}
		return danmakus;
	}

	protected abstract k b();
}
