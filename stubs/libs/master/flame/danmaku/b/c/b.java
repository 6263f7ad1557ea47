// Stand-in for the danmaku library's item factory (master.flame.danmaku.b.c.b, not served).
package master.flame.danmaku.b.c;

import android.util.DisplayMetrics;

import master.flame.danmaku.b.b.c;

public class b {
	// the time an item stays on screen at scroll speed factor 1
	private static final long DURATION = 3000;

	public static c a(int type) {
		return new c(type, (long) (DURATION * master.flame.danmaku.b.b.a.c.a.scrollSpeedFactor));
	}

	public static c a(int type, DisplayMetrics disp) {
		return a(type);
	}
}
