/*
 * Drives LoginRegisterActivity through registration and login, and every test starts from
 * freshLoggedOut. submitRegister fills the registration form once the captcha image has loaded and
 * types StubServer's current captcha code. The tests then wait on the screen finishing, on toasts,
 * on UserInfo fields, on the saved preferences or on NoticeDialog messages.
 */
package com.dratelor.kkyouxi.account;

import static com.dratelor.kkyouxi.ServerTestSupport.waitFor;
import static com.dratelor.kkyouxi.account.AccountTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;

import com.dratelor.kkyouxi.LoginRegisterActivity;
import com.dratelor.kkyouxi.R;
import com.dratelor.kkyouxi.entity.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.StubServer;

/** Register and log in on LoginRegisterActivity against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginRegisterTest {

	@Before
	public void setUp() {
		freshLoggedOut();
	}

	private LoginRegisterActivity submitRegister(String name, String email) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginRegisterActivity.class).putExtra("type", "REGIST");
		LoginRegisterActivity a = Robolectric.buildActivity(LoginRegisterActivity.class, intent).setup().get();
		// The captcha image must appear before StubServer.captchaCode() is read, so the code is
		// taken after the screen has requested its image.
		assertTrue(waitFor(() -> ((ImageView) a.findViewById(R.id.verifyImageView)).getDrawable() != null));
		type(a, R.id.userNameEditText, name);
		type(a, R.id.emailEditText, email);
		type(a, R.id.pswEditText, "secret77");
		type(a, R.id.confirmPswEditText, "secret77");
		type(a, R.id.VerifyCodeEditText, StubServer.captchaCode());
		a.findViewById(R.id.registerBtn1).performClick();
		return a;
	}

	@Test
	public void registerCreatesTheAccountAndLogsIn() {
		LoginRegisterActivity a = submitRegister("新玩家", "new.player@mail.example.org");
		assertTrue(waitFor(() -> a.isFinishing() && UserInfo.userName != null));
		assertTrue(ShadowToast.showedToast("注册成功,登录中"));
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertEquals("新玩家", UserInfo.userName);
		// The only check on the new uid is that it exceeds 109; SessionTest shows the existing
		// demo account at uid 100.
		assertTrue(UserInfo.uid > 109);
	}

	@Test
	public void registerWithTakenEmailAndNameShowsEachError() {
		submitRegister("演示用户", EMAIL);
		// Waits for exactly two notices under the one title, one for each taken field, and then
		// checks their order: email first, then name.
		assertTrue(waitFor(() -> notices("注册失败").size() == 2));
		assertEquals(Arrays.asList("该邮箱已被注册", "该昵称已被使用"), notices("注册失败"));
		assertEquals(null, UserInfo.userName);
	}

	@Test
	public void loginSavesTheCredentialsAndReturns999() {
		LoginRegisterActivity a = login(EMAIL, PSW);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		// 999 is the result code the login screen must set on success.
		assertEquals(999, shadowOf(a).getResultCode());
		assertEquals("演示用户", UserInfo.userName);
		SharedPreferences prefs = a.prefs.getPrefs();
		assertEquals(EMAIL, prefs.getString("email", ""));
		assertEquals(PSW, prefs.getString("psw", ""));
		assertTrue(prefs.getBoolean("shouldAutoLogin", false));
	}

	@Test
	public void wrongPasswordShowsTheErrorAndThirdFailureAsksForTheCaptcha() {
		LoginRegisterActivity a = submitLogin(EMAIL, "wrongpass");
		ImageView captcha = a.findViewById(R.id.verifyImageViewInLogin);
		// The failures build up in steps. After the first there is only a notice. After the second
		// the captcha image loads but its input stays hidden. The third reloads the image and
		// shows the input.
		assertTrue(waitFor(() -> notices("登录失败").size() == 1));
		a.findViewById(R.id.logInBtn1).performClick();
		assertTrue(waitFor(() -> notices("登录失败").size() == 2 && captcha.getDrawable() != null));
		assertEquals(View.INVISIBLE, a.findViewById(R.id.VerifyCodeEditTextLogIn).getVisibility());
		// The current drawable is kept so the wait below can spot a reloaded captcha by reference.
		Object old = captcha.getDrawable();
		a.findViewById(R.id.logInBtn1).performClick();
		assertTrue(waitFor(() -> notices("登录失败").size() == 3 && captcha.getDrawable() != old));
		assertEquals("密码错误", notices("登录失败").get(0));
		assertEquals(View.VISIBLE, a.findViewById(R.id.VerifyCodeEditTextLogIn).getVisibility());

		type(a, R.id.pswEditTextLogIn, PSW);
		type(a, R.id.VerifyCodeEditTextLogIn, StubServer.captchaCode());
		// With the captcha input shown, the form is submitted through logInBtn1LogIn rather than
		// logInBtn1.
		a.findViewById(R.id.logInBtn1LogIn).performClick();
		assertTrue(waitFor(() -> a.isFinishing() && UserInfo.isLogin));
	}
}
