// Stand-in for the danmaku library's global config (master.flame.danmaku.b.b.a.c, not served): holds the settings.
package master.flame.danmaku.b.b.a;

public class c {
	public static final c a = new c();

	public int style;
	public float[] styleParams;
	public boolean duplicateMerging;
	public int maxVisible;
	public i cacheStuffer;
	public float transparency = 1.0F;
	public float scrollSpeedFactor = 1.0F;

	/**
	 * These setters only store the value, while the danmaku library's context also notifies its
	 * registered config listeners.
	 */
	public c a(int style, float... params) {
		this.style = style;
		this.styleParams = params;
		return this;
	}

	public c h(boolean enabled) {
		duplicateMerging = enabled;
		return this;
	}

	public c a(int max) {
		maxVisible = max;
		return this;
	}

	public c a(i stuffer) {
		cacheStuffer = stuffer;
		return this;
	}

	public c a(float alpha) {
		transparency = alpha;
		return this;
	}

	public c c(float factor) {
		scrollSpeedFactor = factor;
		return this;
	}
}
