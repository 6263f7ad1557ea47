/*
 * Drives the app's forgotten-password and change-password flows in Robolectric against the stub
 * backend, clicking through the email, verify code and new password screens. Each screen is opened
 * from the intent the previous one started. setUp runs freshLoggedOut before every test. sendEmail
 * and enterCodeAndPassword are shared by both tests: the forget test starts at the login screen,
 * and the change test starts at self info after a login. Verify codes are read back from the stub
 * server's outbox.
 */
package com.dratelor.kkyouxi.account;

import static com.dratelor.kkyouxi.ServerTestSupport.waitFor;
import static com.dratelor.kkyouxi.account.AccountTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dratelor.kkyouxi.ForgotPswEnterEmailActivity;
import com.dratelor.kkyouxi.ForgotPswEnterNewPswActivity;
import com.dratelor.kkyouxi.ForgotPswEnterVerifyCodeActivity;
import com.dratelor.kkyouxi.LoginRegisterActivity;
import com.dratelor.kkyouxi.MineActivity;
import com.dratelor.kkyouxi.R;
import com.dratelor.kkyouxi.SelfInfoActivity;
import com.dratelor.kkyouxi.entity.UserInfo;
import com.dratelor.kkyouxi.utils.ApiClient;

import org.apache.http.impl.client.BasicCookieStore;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;

/** The three password steps, reached from the login screen (forget) and from self info (change). */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

	@Before
	public void setUp() {
		freshLoggedOut();
	}

	/** Step 1 from the open email screen; returns the verify code screen. */
	private static ForgotPswEnterVerifyCodeActivity sendEmail(ForgotPswEnterEmailActivity e) {
		e.findViewById(R.id.title_right_tv).performClick();
		// The click should have started the verify code screen, and nextStarted takes that intent
		// so the screen can be opened from it.
		return open(ForgotPswEnterVerifyCodeActivity.class, nextStarted(e));
	}

	/** Steps 2 and 3; returns the new password screen after its reply. */
	private static ForgotPswEnterNewPswActivity enterCodeAndPassword(ForgotPswEnterVerifyCodeActivity v, String psw) {
		// mailedCode gives only the last code mailed to EMAIL, so after a resend this is the newer
		// code.
		type(v, R.id.verifyCodeEditText, StubServer.mailedCode(EMAIL));
		v.findViewById(R.id.nextStepBtn).performClick();
		ForgotPswEnterNewPswActivity n = open(ForgotPswEnterNewPswActivity.class, nextStarted(v));
		type(n, R.id.psw1EditText, psw);
		type(n, R.id.psw2EditText, psw);
		n.findViewById(R.id.changeBtn).performClick();
		// The toast check waits until the server has accepted the new password before the caller
		// inspects the screens.
		assertTrue(waitFor(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast())));
		return n;
	}

	@Test
	public void forgottenPasswordIsResetByMailedCode() {
		LoginRegisterActivity login = openLogin();
		login.findViewById(R.id.forgotPswBtn).performClick();
		Intent toEmail = shadowOf(login).getNextStartedActivity();
		// The "forget" extra marks this path; from self info the same screen opens with the email
		// filled in and locked.
		assertEquals("forget", toEmail.getStringExtra("type"));
		ForgotPswEnterEmailActivity e = open(ForgotPswEnterEmailActivity.class, toEmail);
		type(e, R.id.emailEditText, EMAIL);
		ForgotPswEnterVerifyCodeActivity v = sendEmail(e);
		assertEquals(EMAIL, text(v, R.id.emailValueTextView));

		// This code is captured before the resend, and the test expects the server to reject it
		// once a newer code has been mailed.
		String first = StubServer.mailedCode(EMAIL);
		// This advances the main looper's clock by 60 seconds without real waiting, which the test
		// expects to be enough for the resend button to show.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertEquals(View.VISIBLE, v.findViewById(R.id.resendVerifyBtn).getVisibility());
		v.findViewById(R.id.resendVerifyBtn).performClick();
		assertTrue(waitFor(() -> v.findViewById(R.id.resendVerifyBtn).getVisibility() != View.VISIBLE));
		type(v, R.id.verifyCodeEditText, first);
		v.findViewById(R.id.nextStepBtn).performClick();
		assertTrue(waitFor(() -> notices("操作失败").contains("验证码错误")));

		ForgotPswEnterNewPswActivity n = enterCodeAndPassword(v, "fresh2024");
		// A successful reset should finish all three screens of the flow.
		assertTrue(e.isFinishing() && v.isFinishing() && n.isFinishing());
		login(EMAIL, "fresh2024");
		// The new password must not appear in any logged method or URI, so it has to travel in a
		// request body.
		assertFalse(String.valueOf(StubServer.requestLines()).contains("fresh2024"));
	}

	@Test
	public void changedPasswordIsKeptForTheNextLogin() {
		LoginRegisterActivity login = login(EMAIL, PSW);
		MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
		mine.findViewById(R.id.selfInfoArrow).performClick();
		SelfInfoActivity self = open(SelfInfoActivity.class, shadowOf(mine).getNextStartedActivity());
		self.findViewById(R.id.pswBtn).performClick();
		ForgotPswEnterEmailActivity e = open(ForgotPswEnterEmailActivity.class, shadowOf(self).getNextStartedActivity());
		assertEquals(EMAIL, text(e, R.id.emailEditText));
		assertFalse(e.findViewById(R.id.emailEditText).isEnabled());
		enterCodeAndPassword(sendEmail(e), "changed99");
		// The change path also rewrites the password saved in the login screen's preferences.
		assertEquals("changed99", login.prefs.getPrefs().getString("psw", ""));

		// An empty cookie store drops the stub's JSESSIONID, so the earlier session no longer
		// applies to the next requests.
		ApiClient.client.setCookieStore(new BasicCookieStore());
		UserInfo.userName = null;
		UserInfo.loginSuccess(null, null);
		assertTrue(waitFor(() -> "演示用户".equals(UserInfo.userName)));
	}
}
