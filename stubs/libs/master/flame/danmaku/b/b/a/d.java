// Stand-in for the danmaku library's item list (master.flame.danmaku.b.b.a.d, not served): keeps its items.
package master.flame.danmaku.b.b.a;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import master.flame.danmaku.b.b.c;
import master.flame.danmaku.b.b.k;

public class d implements k {
	/**
	 * Items keep insertion order here, unlike the library's list, which sorts items by time.
	 */
	private final List<c> items = new ArrayList<c>();

	@Override
	public boolean a(c danmaku) {
		return items.add(danmaku);
	}

	@Override
	public int a() {
		return items.size();
	}

	@Override
	public Iterator<c> iterator() {
		return items.iterator();
	}
}
