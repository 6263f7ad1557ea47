// Stand-in for the danmaku library's loader factory (master.flame.danmaku.b.a.a.c, not served): a JSON loader.
package master.flame.danmaku.b.a.a;

import org.json.JSONException;
import org.json.JSONObject;

import master.flame.danmaku.b.a.a_2;
import master.flame.danmaku.b.a.b;
import master.flame.danmaku.b.c.a.e;

public class c {
	public static final String c = "json";

	public static a_2 a(String tag) {
		if (!c.equals(tag)) {
			return null;
		}
		return new a_2() {
			private e source;

			@Override
			public e a() {
				return source;
			}

			@Override
			public void a(String json, String key) throws b {
				try {
					source = new e(new JSONObject(json).getJSONArray(key));
				} catch (JSONException ex) {
					throw new b(ex);
				}
			}
		};
	}
}
