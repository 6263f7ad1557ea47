// Stand-in for the danmaku library's loader interface (master.flame.danmaku.b.a.a_2, not served).
package master.flame.danmaku.b.a;

public interface a_2 {
	master.flame.danmaku.b.c.a.e a();

	void a(String json, String key) throws b;
}
