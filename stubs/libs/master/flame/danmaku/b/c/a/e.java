// Stand-in for the danmaku library's JSON data source (master.flame.danmaku.b.c.a.e, not served).
package master.flame.danmaku.b.c.a;

import org.json.JSONArray;

public class e {
	private final JSONArray array;

	public e(JSONArray array) {
		this.array = array;
	}

	public JSONArray c() {
		return array;
	}
}
