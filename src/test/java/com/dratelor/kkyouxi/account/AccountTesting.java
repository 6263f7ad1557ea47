/*
 * Static helpers shared by the account tests: resetting to a logged-out app, typing into and
 * reading views, opening and submitting the login screen, taking started intents, raw GETs that
 * carry the app's cookies, and reading NoticeDialog texts. Most steps drive the app's real screens
 * through Robolectric and then wait on UserInfo static fields. The order of calls therefore
 * matters: freshLoggedOut comes first, then login or remembered before anything that needs a
 * session.
 */
package com.dratelor.kkyouxi.account;

import static com.dratelor.kkyouxi.ServerTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dratelor.kkyouxi.BaseActivity;
import com.dratelor.kkyouxi.LoginRegisterActivity;
import com.dratelor.kkyouxi.R;
import com.dratelor.kkyouxi.ServerTestSupport;
import com.dratelor.kkyouxi.entity.UserInfo;
import com.dratelor.kkyouxi.utils.ApiClient;
import com.dratelor.kkyouxi.utils.AppConfig;
import com.dratelor.kkyouxi.widget.NoticeDialog;

import org.apache.http.client.CookieStore;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.BasicCookieStore;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/** Shared steps of the account tests: a fresh server and logged-out app, the login form, dialog texts. */
final class AccountTesting {
	/**
	 * The login helpers and several tests use these as a valid account on the server.
	 */
	static final String EMAIL = "demo@example.com", PSW = "demo123";

	private AccountTesting() {
	}

	/**
	 * UserInfo keeps session state in static fields, which live on across tests in the same JVM,
	 * so every field the tests read is reset here. The new cookie store drops any earlier session
	 * cookie.
	 */
	static void freshLoggedOut() {
		ServerTestSupport.freshServer();
		ApiClient.client.setCookieStore(new BasicCookieStore());
		UserInfo.handler = null;
		UserInfo.mMainActivityHandle = null;
		UserInfo.logOut();
		UserInfo.email = null;
		UserInfo.passWord = null;
		UserInfo.userName = null;
		UserInfo.m_isDoingLogin = false;
		UserInfo.bPushChannelId = "";
		AppConfig.maintenanceDialogShown = false;
		BaseActivity.inBackground = false;
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static LoginRegisterActivity openLogin() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginRegisterActivity.class).putExtra("type", "LOGIN");
		return Robolectric.buildActivity(LoginRegisterActivity.class, intent).setup().get();
	}

	/** Opens the login screen as the app does and submits the form; returns the screen. */
	static LoginRegisterActivity submitLogin(String email, String psw) {
		LoginRegisterActivity a = openLogin();
		type(a, R.id.emailEditTextLogIn, email);
		type(a, R.id.pswEditTextLogIn, psw);
		a.findViewById(R.id.logInBtn1).performClick();
		return a;
	}

	static LoginRegisterActivity login(String email, String psw) {
		LoginRegisterActivity a = submitLogin(email, psw);
		// Both conditions are required: the screen must be finishing and a user name must be set.
		// A failed login leaves one of them unmet, so the assertion fails.
		assertTrue(waitFor(() -> a.isFinishing() && UserInfo.userName != null));
		return a;
	}

	/** The app still holds this user's credentials but has no session: its own after-login step logs in again. */
	static void remembered(String email, String psw) {
		UserInfo.email = email;
		UserInfo.passWord = psw;
		// Passing null to loginSuccess runs the app's after-login step. The wait then also
		// requires the watch-later data and a positive new-video count, so callers start with
		// those already loaded.
		UserInfo.loginSuccess(null, null);
		assertTrue(waitFor(() -> UserInfo.userName != null && UserInfo.watchLaterEntity != null && UserInfo.newVideoNum > 0));
	}

	/** A GET to the server stand-in with the app's session cookie. */
	static byte[] serverGet(String url) {
		try {
			// A path that starts with / is resolved against AppConfig.baseUrl. A full URL, such as
			// UserInfo.userHeadUrl, is used as is.
			URLConnection c = new URL(url.startsWith("/") ? AppConfig.baseUrl + url : url).openConnection();
			// The cookies are read from ApiClient's own HTTP context, so this request shares the
			// app's session. With no cookies stored, the request is sent without one.
			CookieStore cookies = (CookieStore) ApiClient.client.getHttpContext().getAttribute(ClientContext.COOKIE_STORE);
			for (Cookie k : cookies.getCookies()) c.addRequestProperty("Cookie", k.getName() + "=" + k.getValue());
			try (InputStream in = c.getInputStream()) {
				return in.readAllBytes();
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Starts the screen that this intent names, as the app asked; checks it is the expected one. */
	static <T extends Activity> T open(Class<T> type, Intent intent) {
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static Intent nextStarted(Activity a) {
		Intent[] next = new Intent[1];
		// A one-element array carries the intent out of the lambda. Robolectric's
		// getNextStartedActivity removes each intent it returns, so every call takes the next one.
		assertTrue(waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null));
		return next[0];
	}

	/** The messages of the NoticeDialogs shown so far under this title. */
	static List<String> notices(String title) {
		List<String> out = new ArrayList<>();
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			List<String> texts = new ArrayList<>();
			collect(d.getWindow().getDecorView(), texts);
			// Only NoticeDialogs count. The first visible text is taken as the title and the
			// second as the message, so a NoticeDialog with fewer than two visible texts makes get
			// throw.
			if (d instanceof NoticeDialog && texts.get(0).equals(title)) out.add(texts.get(1));
		}
		return out;
	}

	private static void collect(View v, List<String> into) {
		// A hidden TextView adds nothing, but the children of a hidden group are still visited.
		if (v instanceof TextView && v.getVisibility() == View.VISIBLE) into.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), into);
		}
	}
}
