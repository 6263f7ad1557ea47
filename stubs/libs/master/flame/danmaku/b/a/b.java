// Stand-in for the danmaku library's illegal data exception (master.flame.danmaku.b.a.b, not served).
package master.flame.danmaku.b.a;

public class b extends Exception {
	public b(Throwable cause) {
		super(cause);
	}
}
