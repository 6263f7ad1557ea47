// Stand-in for the danmaku library's draw handler (master.flame.danmaku.a.d, not served): holds its callback interface.
package master.flame.danmaku.a;

public class d {
	public interface a_2 {
		void a();

		void a(master.flame.danmaku.b.b.e timer);
	}
}
