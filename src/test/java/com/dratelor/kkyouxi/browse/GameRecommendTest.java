/*
 * Checks the game recommendation screen against StubServer. Ads are first won through AdHelper and
 * then handed to GameRecommedActivity as an extra. The assertions read the ad events StubServer
 * recorded (impressions and clicks), the result intent given back on leaving, the banners'
 * destinations, and the two web screens that banners and ads lead to. Each test begins with a
 * fresh server, ads switched on and a device id set on the telephony shadow. This matters because
 * KuaiKanApplication.adClose is static and would otherwise carry over from an earlier test.
 */
package com.dratelor.kkyouxi.browse;

import static com.dratelor.kkyouxi.ServerTestSupport.freshServer;
import static com.dratelor.kkyouxi.ServerTestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dratelor.kkyouxi.GameDownloadActivicy;
import com.dratelor.kkyouxi.GameRecommedActivity;
import com.dratelor.kkyouxi.KuaiKanApplication;
import com.dratelor.kkyouxi.R;
import com.dratelor.kkyouxi.ServerTestSupport;
import com.dratelor.kkyouxi.SlidingMenuBoKePlanActivicy;
import com.dratelor.kkyouxi.entity.AdVideoEntity;
import com.dratelor.kkyouxi.utils.AdHelper;
import com.dratelor.kkyouxi.utils.AdPosition;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The game recommendation page opened from the player, and the web pages its ads and banners open. */
@RunWith(RobolectricTestRunner.class)
public class GameRecommendTest {
	/**
	 * The landing page of ad 4, used both as a banner's link and as the URL extra of the web
	 * screens.
	 */
	private static final String LANDING = "http://rtb.streamhub.example/ad/landing?adId=4";
	private GameRecommedActivity activity;

	@Before
	public void setUp() {
		freshServer();
		// adClose is static, so a test that sets it true would switch ads off for the tests after
		// it.
		KuaiKanApplication.adClose = false;
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("8600017");
	}

	/** Opens the page as the player does, with the ads it won from the ad service. */
	private void open() {
		AdVideoEntity[] won = new AdVideoEntity[1];
		// The callback stores the message's object and reports the message handled when that
		// object is non-null; the one-slot array lets the lambda write it.
		Handler handler = new Handler(Looper.getMainLooper(), msg -> (won[0] = (AdVideoEntity) msg.obj) != null);
		AdHelper.requestVideoAd(AdPosition.AD_POS_GAME_IMAGE, 50, "120", 7, handler, handler.obtainMessage(1));
		// Blocks until a message carrying a non-null ad entity has reached the handler.
		assertTrue(waitFor(() -> won[0] != null));
		// The intent carries the video uid, the won ad entity and the active-callback URL that the
		// screen reads.
		Intent intent = new Intent().putExtra("videoUid", "7").putExtra("gameRecommendData", won[0])
				.putExtra("tdActiveCallback", "http://rtb.streamhub.example/ad/active");
		activity = Browse.open(GameRecommedActivity.class, intent);
	}

	private static boolean recorded(String... events) {
		// Each event must be followed by a space, so "ad_id=4" does not match "ad_id=45".
		return Arrays.stream(events).allMatch(e -> StubServer.adEvents().toString().contains(e + " "));
	}

	private Set<String> banners() {
		return Browse.banners(activity.findViewById(R.id.grecommend_switch_gallery));
	}

	@Test
	public void pageShowsWonAdsReportsShowAndClickAndReturnsAds() {
		open();
		assertEquals("海岛求生", Browse.text(activity.findViewById(R.id.game_recommend_first), R.id.grecommend_title_tv));
		// Showing the page records one impression per ad shown, here ads 5, 4 and 3.
		assertTrue(waitFor(() -> recorded("imp ad_id=5", "imp ad_id=4", "imp ad_id=3")));

		activity.findViewById(R.id.game_recommend_first).performClick();
		// Peeked, not popped, so Browse.started below can still consume the same intent.
		Intent tap = shadowOf(activity).peekNextStartedActivity();
		// The title and landing URL travel as extras, and the video and blog uids are absent.
		assertTrue(Browse.started(activity).startsWith(".GameDownloadActivicy null null 海岛求生 http://rtb.streamhub.example/ad/landing?adId=8"));
		assertTrue(waitFor(() -> recorded("clk ad_id=8")));
		// Loads the landing page of the tapped ad and expects the game's title as its heading.
		assertTrue(ServerTestSupport.adLandingPage(tap).contains("<h1>海岛求生</h1>"));

		activity.findViewById(R.id.left_second_btn).performClick();
		// Going back sets result code 1016 and returns the ad entity: six ads come back, and the
		// first is ad 8.
		assertEquals(1016, shadowOf(activity).getResultCode());
		List<AdVideoEntity.Ad> back = ((AdVideoEntity) shadowOf(activity).getResultIntent().getSerializableExtra("GameRecommendResultData")).data.ads;
		assertEquals(6, back.size());
		assertEquals(8, back.get(0).ad_id);
	}

	@Test
	public void bannersOpenWhatTheirTypeSaysAndAdsOffDropsLinks() {
		open();
		// One banner per type: a video, a web page shown in the blog-plan screen, and a blog.
		assertEquals(Set.of(".VideoPlayerActivity 12 null null null", ".SlidingMenuBoKePlanActivicy null null null " + LANDING, ".BlogActivicy null 1 null null"), banners());
		// The page is reopened with ads off; one banner then starts nothing, and only two
		// destinations remain.
		KuaiKanApplication.adClose = true;
		open();
		assertEquals(2, banners().size());
	}

	@Test
	public void blogPlanLoadsRecruitPageOrTheBannerLink() {
		SlidingMenuBoKePlanActivicy plan = Browse.open(SlidingMenuBoKePlanActivicy.class, new Intent());
		// Without extras the screen loads the recruit page.
		assertEquals("http://gamevideo.example/front_page/boke_recruit.jsp", Browse.url(plan.findViewById(R.id.bokeplan_webview)));
		// With RYPE set to recommend, the screen loads the URL extra instead.
		Intent intent = new Intent().putExtra("RYPE", "recommend").putExtra("URL", LANDING);
		assertEquals(LANDING, Browse.url(Browse.open(SlidingMenuBoKePlanActivicy.class, intent).findViewById(R.id.bokeplan_webview)));
	}

	@Test
	public void downloadPageAsksBeforeOpeningLinksInBrowser() {
		Intent intent = new Intent().putExtra("TitleName", "暗影猎手").putExtra("URL", LANDING);
		GameDownloadActivicy page = Browse.open(GameDownloadActivicy.class, intent);
		WebView web = page.findViewById(R.id.game_download_webview);
		assertEquals(LANDING, Browse.url(web));
		WebViewClient client = shadowOf(web).getWebViewClient();
		// An ordinary link is not overridden and stays in the web view.
		assertFalse(client.shouldOverrideUrlLoading(web, LANDING));
		String apk = "http://rtb.streamhub.example/upload/ad/4.apk";
		// An apk link is overridden and a confirmation dialog is shown instead.
		assertTrue(client.shouldOverrideUrlLoading(web, apk));
		Dialog ask = ShadowDialog.getLatestDialog();
		// Taps the dialog's confirm button, found by its text.
		Browse.withText(ask.getWindow().getDecorView(), "确定").get(0).performClick();
		assertFalse(ask.isShowing());
		// Confirming closes the dialog and starts an activity whose data is the apk URL.
		assertEquals(apk, shadowOf(page).getNextStartedActivity().getDataString());
	}
}
