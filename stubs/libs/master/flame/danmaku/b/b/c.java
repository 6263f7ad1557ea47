// Stand-in for the danmaku library's item (master.flame.danmaku.b.b.c, not served): holds what is put in it.
package master.flame.danmaku.b.b;

public class c {
	public final int type;
	public long duration;
	public e timer;
	public long j;
	public String k;
	public int n;
	public int q;
	public float s;
	public int t;
	public int u;
	public int v;
	public float w;
	public float x;

	public c(int type, long duration) {
		this.type = type;
		this.duration = duration;
	}

	public void a(e timer) {
		this.timer = timer;
	}

	public boolean isOnScreen(long time) {
		return j <= time && time < j + duration;
	}
}
