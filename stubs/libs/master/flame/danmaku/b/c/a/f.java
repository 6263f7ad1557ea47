// Stand-in for the danmaku font sizes the app's build of the library adds (master.flame.danmaku.b.c.a.f, not served).
package master.flame.danmaku.b.c.a;

public enum f {
	DanmakuFontSizeSmall(0, 18.0F), DanmakuFontSizeBig(1, 25.0F);

	private final int code;
	private final float size;

	f(int code, float size) {
		this.code = code;
		this.size = size;
	}

	public int a() {
		return code;
	}

	/** the size (dp) of a sent size code; an unknown code gives the big size */
	public static float c(int code) {
		for (f value : values()) {
			if (value.code == code) {
				return value.size;
			}
		}
		return DanmakuFontSizeBig.size;
	}
}
