// Stand-in for the danmaku library's view interface (master.flame.danmaku.a.k, not served), members as the app calls them.
package master.flame.danmaku.a;

public interface k {
	boolean a();

	boolean isPrepared();

	boolean b();

	boolean isPaused();

	boolean isShown();

	void a(boolean drawingCache);

	void a(d.a_2 callback);

	void a(master.flame.danmaku.b.c.a_2 parser);

	void h();

	void a(long position);

	void restart();

	void j();

	void pause();

	void k();

	void resume();

	void l();

	void n();

	void show();

	void o();

	void seekTo(Long position);

	long getCurrentTime();

	void addDanmaku(master.flame.danmaku.b.b.c danmaku);

	void q();
}
