// Stand-in for the danmaku colours the app's build of the library adds (master.flame.danmaku.b.c.a.d, not served).
package master.flame.danmaku.b.c.a;

public enum d {
	DanmakuColorWhite(0xFFFFFFFF), DanmakuColorRed(0xFFFF0000), DanmakuColorOrange(0xFFFF8800),
	DanmakuColorYellow(0xFFFFFF00), DanmakuColorGreen(0xFF00FF00), DanmakuColorCyan(0xFF00FFFF),
	DanmakuColorBlue(0xFF0000FF), DanmakuColorPurple(0xFF9900FF);

	private final int argb;

	d(int argb) {
		this.argb = argb;
	}

	public static int d(int index) {
		return values()[index].argb;
	}

	/** the colour of a sent colour code (the swatch index); an unknown code gives the first colour */
	public static int c(int code) {
		return code >= 0 && code < values().length ? d(code) : d(0);
	}
}
