// Stand-in for the danmaku library's item list interface (master.flame.danmaku.b.b.k, not served).
package master.flame.danmaku.b.b;

import java.util.Iterator;

public interface k {
	boolean a(c danmaku);

	int a();

	Iterator<c> iterator();
}
