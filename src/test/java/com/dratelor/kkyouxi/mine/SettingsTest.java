/*
 * Checks that SettingsActivity's rows open their screens, that those screens load pages the server
 * serves, and that the danmaku and definition defaults survive a restart. Before each test the
 * database file is deleted and restart drops the cached helper and default setting, so every test
 * begins as a first run. The persistence tests leave the screen, tear it down, call restart and
 * build the screen again, so any value shown must have been read back from the database. drag
 * calls the seek bar's listener around setProgress in the order a touch would.
 */
package com.dratelor.kkyouxi.mine;

import static com.dratelor.kkyouxi.ServerTestSupport.freshServer;
import static com.dratelor.kkyouxi.ServerTestSupport.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dratelor.kkyouxi.AboutUsActivity;
import com.dratelor.kkyouxi.AdviseActivity;
import com.dratelor.kkyouxi.BusinessActivity;
import com.dratelor.kkyouxi.DanmakuDefaultSettingActivity;
import com.dratelor.kkyouxi.R;
import com.dratelor.kkyouxi.ServiceActivity;
import com.dratelor.kkyouxi.SettingsActivity;
import com.dratelor.kkyouxi.VideoDefinitionSettingActiity;
import com.dratelor.kkyouxi.WeiXinActivity;
import com.dratelor.kkyouxi.WeiboActivity;
import com.dratelor.kkyouxi.orm.dao.manager.OrmDataBaseHelper;
import com.dratelor.kkyouxi.orm.dao.manager.VideoDataManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** Settings: its rows open their screens, web pages come from the server, danmaku and definition defaults persist. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Before
	public void freshDatabase() {
		// The file is deleted before the cached helper is dropped, so no open helper still points
		// at it.
		new File(OrmDataBaseHelper.DATABASE_PATH + OrmDataBaseHelper.DATABASE_NAME).delete();
		restart();
	}

	/** What a new run of the app starts from: no open database, no cached default settings. */
	private static void restart() {
		// Both are static caches; left set, a new screen would reuse the old helper or settings.
		OrmDataBaseHelper.defaultHelper = null;
		VideoDataManager.defaultSetting = null;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void rowsOpenTheirScreensAndThePagesComeFromTheServer() {
		freshServer();
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		assertEquals("当前版本：1.0", text(settings, R.id.version_title));
		// rows and screens are matched by index, so both arrays must keep the same order.
		int[] rows = {R.id.clarityBtn, R.id.danmak_setting_btn, R.id.about_us_btn, R.id.adviseBtn, R.id.bussiness_btn,
				R.id.weiboBtn, R.id.weixin_button};
		Class<?>[] screens = {VideoDefinitionSettingActiity.class, DanmakuDefaultSettingActivity.class, AboutUsActivity.class,
				AdviseActivity.class, BusinessActivity.class, WeiboActivity.class, WeiXinActivity.class};
		for (int i = 0; i < rows.length; i++) {
			settings.findViewById(rows[i]).performClick();
			Intent next = shadowOf(settings).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			// From the third row on the screens show web pages; the definition and danmaku screens
			// have no WebView.
			if (i > 1) assertPageServed(Robolectric.buildActivity(screens[i].asSubclass(Activity.class), next).setup().get());
		}
		// ServiceActivity is not opened from a row here, so it is built on its own.
		assertPageServed(Robolectric.buildActivity(ServiceActivity.class).setup().get());
	}

	/** The page the screen's WebView loads is served, with the screen's title. */
	private static void assertPageServed(Activity screen) {
		// The served page must carry the screen's title in its title tag; the url doubles as the
		// failure message.
		String title = text(screen, R.id.title_middle_btn);
		String url = shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl();
		assertTrue(url, page(url).contains("<title>" + title + "</title>"));
	}

	@Test
	public void danmakuDefaultsAreSavedOnLeavingAndShownNextTime() {
		var screen = Robolectric.buildActivity(DanmakuDefaultSettingActivity.class).setup();
		// With nothing stored, the count shows the same text that a drag to 81 gives below.
		assertEquals("无限制", text(screen.get(), R.id.danmak_unumber_text));
		drag(screen.get(), R.id.max_danmaku_number_seekbar, 40);
		// Progress 45 reads as 4.5 seconds after the restart, one tenth of the progress.
		drag(screen.get(), R.id.danmaku_pass_screen_time_seekbar, 45);
		drag(screen.get(), R.id.danmaku_diaphaneity_set_seekbar, 60);
		screen.get().findViewById(R.id.title_left_btn).performClick();
		// Leaving by the title's left button sets this result code, which is only compared here.
		assertEquals(1013, shadowOf(screen.get()).getResultCode());
		// Tearing the screen down fully means the reload below reads only what was written on
		// leaving.
		screen.pause().stop().destroy();

		restart();
		DanmakuDefaultSettingActivity again = Robolectric.buildActivity(DanmakuDefaultSettingActivity.class).setup().get();
		assertEquals("40条", text(again, R.id.danmak_unumber_text));
		assertEquals("4.5秒", text(again, R.id.danmaku_pass_screen_time_text));
		assertEquals("60%", text(again, R.id.danmaku_diaphaneity_set_text));
		// 81 gives the same text as no stored setting, whereas 40 was shown as a count.
		drag(again, R.id.max_danmaku_number_seekbar, 81);
		assertEquals("无限制", text(again, R.id.danmak_unumber_text));
	}

	/** A user's drag of a seek bar: touch, move, release. */
	private static void drag(Activity activity, int id, int progress) {
		SeekBar bar = activity.findViewById(id);
		SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
		// setProgress does not call onStartTrackingTouch or onStopTrackingTouch, so the listener
		// is called by hand around it.
		listener.onStartTrackingTouch(bar);
		bar.setProgress(progress);
		listener.onStopTrackingTouch(bar);
	}

	@Test
	public void chosenDefinitionIsSavedOnLeavingAndShownNextTime() {
		var screen = Robolectric.buildActivity(VideoDefinitionSettingActiity.class).setup();
		// With nothing stored, the maximum definition is ticked.
		assertEquals(View.VISIBLE, screen.get().findViewById(R.id.video_definition_max_image).getVisibility());
		screen.get().findViewById(R.id.video_definition_normal_relativelayout).performClick();
		// No save button is pressed; the choice must already be stored once the screen is torn
		// down.
		screen.pause().stop().destroy();

		restart();
		Activity again = Robolectric.buildActivity(VideoDefinitionSettingActiity.class).setup().get();
		assertEquals(View.VISIBLE, again.findViewById(R.id.video_definition_normal_image).getVisibility());
		// After the reload only the chosen definition is ticked.
		assertEquals(View.GONE, again.findViewById(R.id.video_definition_max_image).getVisibility());
	}
}
