/*
 * Checks the danmaku layer of video 1's player: the stored items reach the view, the controller
 * button pauses and resumes the view, and sending needs a login. A sent danmaku is also checked
 * both in the view and in the server's stored list. Items are read from the view's private list by
 * reflection, each as its two fields joined by a space.
 */
package com.dratelor.kkyouxi.player;

import static com.dratelor.kkyouxi.player.Play.MEDIA;
import static com.dratelor.kkyouxi.player.Play.click;
import static com.dratelor.kkyouxi.player.Play.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.dratelor.kkyouxi.LoginRegisterActivity;
import com.dratelor.kkyouxi.R;
import com.dratelor.kkyouxi.ServerTestSupport;
import com.dratelor.kkyouxi.VideoPlayerActivity;
import com.dratelor.kkyouxi.mediaPlayer.widget.MediaController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.b.b.k;
import master.flame.danmaku.ui.widget.DanmakuView;

/** Danmakus over video 1 (15 stored): loaded and parsed, switched off and on, sent by a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class DanmakuTest {
	private VideoPlayerActivity a;
	private MediaController controller;

	@Before
	public void fresh() {
		Play.fresh(MEDIA + "1/file/1_video.mp4");
	}

	private void open() {
		a = Play.open("1");
		controller = a.findViewById(R.id.mediaController);
		// Waits for the main video to play and for the controller to report its danmakus shown,
		// since the items are only checked after that.
		assertTrue(until(() -> Play.playing(a) && controller.danmakuShown));
	}

	/** "time text" of each item the danmaku view holds. */
	private List<String> items() {
		List<String> out = new ArrayList<>();
		// Reads the view's private danmakus field by reflection and walks its iterator, so the
		// items come out in the order the view holds them.
		Play.<k>field(a.findViewById(R.id.media_danmaku), "danmakus").iterator().forEachRemaining(d -> out.add(d.j + " " + d.k));
		return out;
	}

	@Test
	public void danmakusAreLoadedIntoTheView() {
		open();
		assertEquals(15, items().size());
		assertEquals("[2000 前方高能, 5000 666]", items().subList(0, 2).toString());
	}

	@Test
	public void danmakuButtonSwitchesThemOffAndOn() {
		open();
		DanmakuView view = a.findViewById(R.id.media_danmaku);
		click(a, R.id.mediacontroller_comment_imagebutton);
		// Switching off clears the controller's flag and pauses the view instead of emptying it;
		// switching on resumes it.
		assertFalse(controller.danmakuEnabled);
		assertTrue(view.isPaused());
		click(a, R.id.mediacontroller_comment_imagebutton);
		assertTrue(controller.danmakuEnabled);
		assertFalse(view.isPaused());
	}

	@Test
	public void sendingNeedsLogin() {
		open();
		click(a, R.id.mediacontroller_comment_textview);
		// A logged-out tap on the send text starts the login screen instead of opening the panel.
		assertEquals(LoginRegisterActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void sentDanmakuIsStoredAndShownTwoSecondsAhead() {
		Play.logIn();
		open();
		click(a, R.id.mediacontroller_comment_textview);
		View panel = Play.popup();
		((EditText) panel.findViewById(R.id.danmaku_edit)).setText("好看");
		panel.findViewById(R.id.size_small_text).performClick();
		panel.findViewById(R.id.danmaku_send_text).performClick();
		assertTrue(until(() -> "弹幕发送成功".equals(ShadowToast.getTextOfLatestToast())));
		// The newest item in the view is taken as the sent one.
		String sent = items().get(items().size() - 1);
		assertTrue(sent.endsWith(" 好看"));
		String stored = ServerTestSupport.page("http://app.streamhub.example/user/getDanmakus?videoUid=1");
		// Subtracts 2000 from the first field of the item and converts to whole seconds: for
		// example, 7000 gives (7000 - 2000) / 1000 = 5, so the stored entry must have t "5".
		int second = (Integer.parseInt(sent.split(" ")[0]) - 2000) / 1000;
		// The stored content carries the prefix the small-size choice produced, followed by the
		// text.
		assertTrue(stored, stored.contains("{\"t\":\"" + second + "\",\"c\":\"$sb_s_0_c_0_se$好看\"}"));
	}
}
