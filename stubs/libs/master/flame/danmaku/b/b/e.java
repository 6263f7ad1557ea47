// Stand-in for the danmaku library's timer (master.flame.danmaku.b.b.e, not served).
package master.flame.danmaku.b.b;

public class e {
	public long currMillisecond;

	public long update(long curr) {
		long delta = curr - currMillisecond;
		currMillisecond = curr;
		return delta;
	}
}
