/*
 * Drives a combined sign-in and sign-up screen: one layout holds both forms, and showLogIn and
 * showRegister flip the visibility of the two widget groups, tracked by mode, with the "type"
 * intent extra choosing the starting form. Focus changes and submit taps run validators that both
 * return a result and set or show the matching error label; valid input is posted through
 * ApiClient to handler objects built with this activity. Package-visible methods such as
 * onRegisterSuccess, onLoginSuccess, requestLogin and showErrors take those results. The captcha
 * image is refreshed on each form switch, on resume, on demand, and when a failed login reply asks
 * for it; the showVerifyCode flag decides which login button row is shown.
 */
package com.dratelor.kkyouxi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dratelor.kkyouxi.entity.UserInfo;
import com.dratelor.kkyouxi.utils.ApiClient;
import com.dratelor.kkyouxi.utils.AppConfig;
import com.dratelor.kkyouxi.utils.AppUtils;
import com.dratelor.kkyouxi.widget.NoticeDialog;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.tendcloud.tenddata.TCAgent;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginRegisterActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Message.what value on the message handed to UserInfo.loginSuccess together with this
     * activity's handler after a successful sign-in.
     */
    public static final int LOGIN_SUCCESS_WHAT = 1;
    String TAG = LoginRegisterActivity.class.toString();
    EditText verifyCodeEditText;
    ImageView verifyImageView;

    EditText emailEditText;
    EditText pswEditText;

    EditText emailEditTextLogIn;
    EditText pswEditTextLogIn;
    EditText verifyCodeEditTextLogIn;
    private EditText userNameEditText;
    ImageView verifyImageViewInLogin;
    private ImageView shortSeparatorLogIn;
    private TextView verifyCodeTextViewLogIn;
    private TextView pswTextViewLogIn;
    private TextView emailTextViewLogIn;
    private Button registerButton;
    private Button logInButton;
    private Button serviceButton;
    private EditText confirmPswEditText;
    private ImageButton changeVerifyBtn;
    private TextView pswErrorTextViewLogIn;
    private TextView emailErrorTextViewLogIn;
    private TextView pswErrorTextView;
    private TextView emailErrorTextView;
    private TextView registerVerifyText;
    private TextView pswTitleTextView;
    private TextView emailValueTextView;
    private TextView userNameText;
    private TextView confirmPswTextView;
    private TextView serviceTextView;
    private TextView confirmPswErrorTextView;
    private TextView userNameErrorTextView;
    private ImageButton logInBtn1;
    private ImageButton logInBtn1LogIn;
    private ImageButton registerBtn1;
    private TextView loginBtn1Title;
    private Button forgotPswButton;
    private ImageButton closeBtn;
    private ImageView registerBtnBg;
    private ImageView loginBtnBg;
    private TextView registerBtnTitle;
    private TextView loginBtn1TitleLogIn;
    private ImageView longSeparator;
    private ImageButton changeVerifyBtnInLogIn;
    private ResponseHandlerInterface responseHandler;
    /**
     * True once a failed login reply asked for a captcha; showErrors sets it and showLogIn reads
     * it to pick the captcha-backed login row (logInBtn1LogIn) over the plain one (logInBtn1).
     */
    boolean showVerifyCode;
    /**
     * Initial form chosen in onCreate: "LOGIN" by default, replaced by the "type" intent extra
     * when one is present.
     */
    private String loginType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_register);
        this.hideTitleBar();

        showVerifyCode = false;

        registerButton = (Button) findViewById(R.id.registerBtn);
        logInButton = (Button) findViewById(R.id.logInBtn);
        //注册部分
        userNameText = (TextView) findViewById(R.id.userNameText);
        userNameErrorTextView = (TextView) findViewById(R.id.userNameErrorTextView);
        userNameEditText = (EditText) findViewById(R.id.userNameEditText);

        emailValueTextView = (TextView) findViewById(R.id.emailValueTextView);
        emailErrorTextView = (TextView) findViewById(R.id.emailErrorTextView);
        emailEditText = (EditText) findViewById(R.id.emailEditText);

        pswTitleTextView = (TextView) findViewById(R.id.pswTitleTextView);
        pswErrorTextView = (TextView) findViewById(R.id.pswErrorTextView);
        pswEditText = (EditText) findViewById(R.id.pswEditText);
        confirmPswTextView = (TextView) findViewById(R.id.confirmPswTextView);
        confirmPswErrorTextView = (TextView) findViewById(R.id.confirmPswErrorTextView);
        confirmPswEditText = (EditText) findViewById(R.id.confirmPswEditText);

        verifyImageView = (ImageView) findViewById(R.id.verifyImageView);
        changeVerifyBtn = (ImageButton) findViewById(R.id.changeVerifyBtn);
        registerVerifyText = (TextView) findViewById(R.id.registerVerifyText);
        verifyCodeEditText = (EditText) findViewById(R.id.VerifyCodeEditText);
        serviceTextView = (TextView) findViewById(R.id.serviceTextView);
        serviceButton = (Button) findViewById(R.id.serviceBtn);
        registerBtn1 = (ImageButton) findViewById(R.id.registerBtn1);
        registerBtnTitle = (TextView) findViewById(R.id.registerBtnTitle);
        // 错误信息默认不显示
        userNameErrorTextView.setVisibility(View.INVISIBLE);
        emailErrorTextView.setVisibility(View.INVISIBLE);
        pswErrorTextView.setVisibility(View.INVISIBLE);
        confirmPswErrorTextView.setVisibility(View.INVISIBLE);

        //注册结束
        //登陆开始
        forgotPswButton = (Button) findViewById(R.id.forgotPswBtn);
        shortSeparatorLogIn = (ImageView) findViewById(R.id.shortSeparatorLogIn);
        shortSeparatorLogIn.setVisibility(View.INVISIBLE);
        emailTextViewLogIn = (TextView) findViewById(R.id.emailTextViewLogIn);
        emailEditTextLogIn = (EditText) findViewById(R.id.emailEditTextLogIn);
        emailErrorTextViewLogIn = (TextView) findViewById(R.id.emailErrorTextViewLogIn);
        pswTextViewLogIn = (TextView) findViewById(R.id.pswTextViewLogIn);
        pswEditTextLogIn = (EditText) findViewById(R.id.pswEditTextLogIn);
        pswErrorTextViewLogIn = (TextView) findViewById(R.id.pswErrorTextViewLogIn);
        logInBtn1 = (ImageButton) findViewById(R.id.logInBtn1);
        loginBtn1Title = (TextView) findViewById(R.id.loginBtn1Title);
        emailErrorTextViewLogIn.setVisibility(View.INVISIBLE);
        pswErrorTextViewLogIn.setVisibility(View.INVISIBLE);

        // Every button shares this activity as its click listener, dispatched by view id in
        // onClick; focus changes are dispatched the same way in onFocusChange.
        logInButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        changeVerifyBtn.setOnClickListener(this);
        serviceButton.setOnClickListener(this);
        registerBtn1.setOnClickListener(this);
        logInBtn1.setOnClickListener(this);
        forgotPswButton.setOnClickListener(this);
        userNameEditText.setOnFocusChangeListener(this);
        emailEditText.setOnFocusChangeListener(this);
        pswEditText.setOnFocusChangeListener(this);
        confirmPswEditText.setOnFocusChangeListener(this);
        emailEditTextLogIn.setOnFocusChangeListener(this);
        pswEditTextLogIn.setOnFocusChangeListener(this);

        //登录和注册部分 默认隐藏验证码
        verifyImageViewInLogin = (ImageView) findViewById(R.id.verifyImageViewInLogin);
        verifyImageViewInLogin.setVisibility(View.INVISIBLE);
        verifyCodeEditTextLogIn = (EditText) findViewById(R.id.VerifyCodeEditTextLogIn);
        verifyCodeEditTextLogIn.setVisibility(View.INVISIBLE);
        verifyCodeTextViewLogIn = (TextView) findViewById(R.id.verifyCodeTextViewLogIn);
        verifyCodeTextViewLogIn.setVisibility(View.INVISIBLE);
        logInBtn1LogIn = (ImageButton) findViewById(R.id.logInBtn1LogIn);
        logInBtn1LogIn.setVisibility(View.INVISIBLE);
        logInBtn1LogIn.setOnClickListener(this);
        loginBtn1TitleLogIn = (TextView) findViewById(R.id.loginBtn1TitleLogIn);
        loginBtn1TitleLogIn.setVisibility(View.INVISIBLE);
        changeVerifyBtnInLogIn = (ImageButton) findViewById(R.id.changeVerifyBtnInLogIn);
        changeVerifyBtnInLogIn.setVisibility(View.INVISIBLE);
        closeBtn = (ImageButton) findViewById(R.id.closeBtn);
        closeBtn.setOnClickListener(this);
        longSeparator = (ImageView) findViewById(R.id.longSeparator);
        longSeparator.setVisibility(View.INVISIBLE);
        loginBtnBg = (ImageView) findViewById(R.id.loginBtnBg);
        registerBtnBg = (ImageView) findViewById(R.id.registerBtnBg);
        // Any "type" extra other than "LOGIN" opens the register form, e.g. a caller passing
        // "REGISTER" lands on sign-up.
        loginType="LOGIN";
        Bundle bundle = this.getIntent().getExtras();
        // getExtras returns null when the intent carries no extras, so null is checked before the
        // size and key lookups.
        if (bundle!= null&&bundle.size()>0&&bundle.containsKey("type")){
            loginType = bundle.getString("type");
        }
        if(loginType.equals("LOGIN")){
            showLogIn();
        }else{
            showRegister();
        }
        // Handler for captcha image downloads, given the single content type the captcha reply is
        // expected to carry; requestVerifyCode reuses this one instance for every request.
        responseHandler = new CaptchaImageHandler(this, new String[]{"image/jpeg;charset=UTF-8"});
    }

    /**
     * 根据地址加载该图片
     */
    private void requestVerifyCode() {
        // Any exception from the request is printed and swallowed, so a failed fetch leaves the
        // screen usable with the previous image.
        try {
            Log.i("mm","请求验证码图片");
            ApiClient.getWithHandlerChecked("http://app.portal.example/user/getVerifyCode", responseHandler);
        } catch (Exception e) {
           e.printStackTrace();
        }

    }

    private void openServiceActivity() {
        startActivity(new Intent(this, ServiceActivity.class));
    }

    /**
     * With enable true, FLAG_FULLSCREEN is ORed into the window attributes and
     * FLAG_LAYOUT_NO_LIMITS is added; with false, both are masked off again. The attributes are
     * read, changed and written back because editing the returned params alone does not apply
     * them.
     */
    private void setFullscreen(boolean enable) {
        if (enable) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(lp);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * Which form is visible; mode starts null, so the first showLogIn or showRegister call always
     * passes its guard.
     */
    private enum AuthMode {
        LogIn, Register
    }
    private LoginRegisterActivity.AuthMode mode;

    /**
     * Guarded by mode, so tapping the tab of the form already shown does nothing, not even a
     * captcha refresh. Otherwise it hides every register widget and error label, shows the login
     * fields, then one of two login button rows depending on showVerifyCode, and finally requests
     * a new captcha.
     */
    private void showLogIn() {
        if (mode != AuthMode.LogIn) {
            mode = AuthMode.LogIn;
            registerBtnBg.setVisibility(View.INVISIBLE);
            userNameText.setVisibility(View.INVISIBLE);
            userNameEditText.setVisibility(View.INVISIBLE);
            emailEditText.setVisibility(View.INVISIBLE);
            emailEditText.setVisibility(View.INVISIBLE);
            pswTitleTextView.setVisibility(View.INVISIBLE);
            pswEditText.setVisibility(View.INVISIBLE);
            confirmPswTextView.setVisibility(View.INVISIBLE);
            confirmPswEditText.setVisibility(View.INVISIBLE);
            registerVerifyText.setVisibility(View.INVISIBLE);
            verifyCodeEditText.setVisibility(View.INVISIBLE);
            verifyImageView.setVisibility(View.INVISIBLE);
            changeVerifyBtn.setVisibility(View.INVISIBLE);
            serviceTextView.setVisibility(View.INVISIBLE);
            serviceButton.setVisibility(View.INVISIBLE);
            registerBtn1.setVisibility(View.INVISIBLE);
            registerBtnTitle.setVisibility(View.INVISIBLE);
            userNameErrorTextView.setVisibility(View.INVISIBLE);
            emailErrorTextView.setVisibility(View.INVISIBLE);
            pswErrorTextView.setVisibility(View.INVISIBLE);
            emailValueTextView.setVisibility(View.INVISIBLE);
            confirmPswErrorTextView.setVisibility(View.INVISIBLE);

            loginBtnBg.setVisibility(View.VISIBLE);
            forgotPswButton.setVisibility(View.VISIBLE);
            emailTextViewLogIn.setVisibility(View.VISIBLE);
            emailEditTextLogIn.setVisibility(View.VISIBLE);
            pswTextViewLogIn.setVisibility(View.VISIBLE);
            pswEditTextLogIn.setVisibility(View.VISIBLE);
            // When a captcha is required, the plain button and its title give way to
            // logInBtn1LogIn plus the captcha input, image and refresh button; both buttons lead
            // to initImageLoader in onClick.
            if(showVerifyCode){
                logInBtn1.setVisibility(View.INVISIBLE);
                loginBtn1Title.setVisibility(View.INVISIBLE);
                verifyImageViewInLogin.setVisibility(View.VISIBLE);
                verifyCodeEditTextLogIn.setVisibility(View.VISIBLE);
                verifyCodeTextViewLogIn.setVisibility(View.VISIBLE);
                logInBtn1LogIn.setVisibility(View.VISIBLE);
                loginBtn1TitleLogIn.setVisibility(View.VISIBLE);
                changeVerifyBtnInLogIn.setVisibility(View.VISIBLE);
            }else{
                logInBtn1.setVisibility(View.VISIBLE);
                loginBtn1Title.setVisibility(View.VISIBLE);
                verifyImageViewInLogin.setVisibility(View.INVISIBLE);
                verifyCodeEditTextLogIn.setVisibility(View.INVISIBLE);
                verifyCodeTextViewLogIn.setVisibility(View.INVISIBLE);
                logInBtn1LogIn.setVisibility(View.INVISIBLE);
                loginBtn1TitleLogIn.setVisibility(View.INVISIBLE);
                changeVerifyBtnInLogIn.setVisibility(View.INVISIBLE);
            }
            requestVerifyCode();
        }
    }

    /**
     * Mirror of showLogIn: shows the register fields, captcha row and service link, hides every
     * login widget including both login button rows and the login error labels, then refreshes the
     * captcha. showVerifyCode is left untouched, so returning to login restores the same login
     * row.
     */
    private void showRegister() {
        if (mode != AuthMode.Register) {
            mode = AuthMode.Register;
            registerBtnBg.setVisibility(View.VISIBLE);
            userNameText.setVisibility(View.VISIBLE);
            userNameEditText.setVisibility(View.VISIBLE);
            emailEditText.setVisibility(View.VISIBLE);
            emailEditText.setVisibility(View.VISIBLE);
            pswTitleTextView.setVisibility(View.VISIBLE);
            pswEditText.setVisibility(View.VISIBLE);
            confirmPswTextView.setVisibility(View.VISIBLE);
            confirmPswEditText.setVisibility(View.VISIBLE);
            registerVerifyText.setVisibility(View.VISIBLE);
            verifyCodeEditText.setVisibility(View.VISIBLE);
            verifyImageView.setVisibility(View.VISIBLE);
            changeVerifyBtn.setVisibility(View.VISIBLE);
            serviceTextView.setVisibility(View.VISIBLE);
            serviceButton.setVisibility(View.VISIBLE);
            registerBtn1.setVisibility(View.VISIBLE);
            registerBtnTitle.setVisibility(View.VISIBLE);
            emailValueTextView.setVisibility(View.VISIBLE);

            loginBtnBg.setVisibility(View.INVISIBLE);
            forgotPswButton.setVisibility(View.INVISIBLE);
            emailTextViewLogIn.setVisibility(View.INVISIBLE);
            emailEditTextLogIn.setVisibility(View.INVISIBLE);
            pswTextViewLogIn.setVisibility(View.INVISIBLE);
            pswEditTextLogIn.setVisibility(View.INVISIBLE);

            logInBtn1.setVisibility(View.INVISIBLE);
            loginBtn1Title.setVisibility(View.INVISIBLE);
            emailErrorTextViewLogIn.setVisibility(View.INVISIBLE);
            pswErrorTextViewLogIn.setVisibility(View.INVISIBLE);

            verifyImageViewInLogin.setVisibility(View.INVISIBLE);
            verifyCodeEditTextLogIn.setVisibility(View.INVISIBLE);
            verifyCodeTextViewLogIn.setVisibility(View.INVISIBLE);
            logInBtn1LogIn.setVisibility(View.INVISIBLE);
            loginBtn1TitleLogIn.setVisibility(View.INVISIBLE);
            changeVerifyBtnInLogIn.setVisibility(View.INVISIBLE);
            requestVerifyCode();
        }
    }
    /**
     * Validators run left to right and && stops at the first failure, so only that field's error
     * label is updated, e.g. an empty user name leaves the password, email and confirm labels as
     * they were.
     */
    private void submitRegister() {
        if (validateUserName() && validatePassword() && validateEmail() && validateConfirmPassword()) {
            RequestParams requestParams = new RequestParams();
            requestParams.put("user.name", userNameEditText.getText().toString());
            requestParams.put("user.password", pswEditText.getText().toString());
            requestParams.put("user.email", emailEditText.getText().toString());
            requestParams.put("verifyCode", verifyCodeEditText.getText().toString());
            // The loading view is shown before the post, and RegisterResponseHandler is given this
            // activity for the reply.
            this.getLoadingView().show();
            ApiClient.postAsync("http://app.portal.example/user/register", requestParams, new RegisterResponseHandler(this));
        }
    }

    /**
     * After a successful registration, sign-in starts by requesting a random string, handled by
     * LoginRandomResponseHandler, and TCAgent records the registerSuccess event. mode is still
     * Register here, so onLoginSuccess later takes the credentials from the register fields.
     */
    final void onRegisterSuccess()  {
        Log.i("mm", "注册成功");
        Toast.makeText(getApplicationContext(),"注册成功,登录中",Toast.LENGTH_SHORT).show();
        ApiClient.getAsync("http://app.portal.example/user/getRandomStr", null, new LoginRandomResponseHandler(this));
        TCAgent.onEvent(this,"registerSuccess");

    }

    /**
     * Shared by both login buttons: a random string is requested, for LoginMd5ResponseHandler,
     * only when the login email and password both validate. Because && short-circuits, a bad email
     * leaves the password label unchanged.
     */
    public void initImageLoader() {
        if (validateLoginEmail() && validateLoginPassword()) {
            ApiClient.getAsync("http://app.portal.example/user/getRandomStr", null, new LoginMd5ResponseHandler(this));
        }
    }

    /**
     * Posts already built login parameters, with LoginResponseHandler receiving the reply;
     * package-private, so code outside this class can call it once the parameters are ready.
     */
    void requestLogin(RequestParams requestParams) {
        ApiClient.postAsync("http://app.portal.example/user/login", requestParams, new LoginResponseHandler(this));
    }

    /**
     * Created at construction with this activity; onLoginSuccess passes it to
     * UserInfo.loginSuccess along with a LOGIN_SUCCESS_WHAT message.
     */
    private Handler handler = new LoginHandler(this);

    private void openForgotPsw() {
        Log.i("mm", "忘记密码");
        Intent intent = new Intent(this, ForgotPswEnterEmailActivity.class);
        // Uses the same "type" extra key this activity reads to choose its own form, here with the
        // value "forget".
        intent.putExtra("type", "forget");
        startActivity(intent);
    }

    /**
     * Marks the user as logged in and copies the credentials from whichever form mode says is
     * active, so after register-then-login the register fields are used.
     */
    final void onLoginSuccess() {

        UserInfo.isLogin = true;
        if (mode == AuthMode.LogIn) {
            UserInfo.email = emailEditTextLogIn.getText().toString();
            UserInfo.passWord = pswEditTextLogIn.getText().toString();
        } else {
            UserInfo.email = emailEditText.getText().toString();
            UserInfo.passWord = pswEditText.getText().toString();
        }
        Message message = new Message();
        message.what = LOGIN_SUCCESS_WHAT;
        UserInfo.loginSuccess(this.handler, message);
        // The assert only runs when Java assertions are enabled; when they are off, an empty email
        // is still written to prefs.
        assert UserInfo.email.length() > 0;
        // Persists email and password together with shouldAutoLogin set to true, under those three
        // keys.
        prefs.putString("email", UserInfo.email);
        prefs.putString("psw", UserInfo.passWord);
        prefs.putBoolean("shouldAutoLogin", true);
    }
    /**
     * Expects a reply holding a "fieldErrors" object that maps each field to an array of messages,
     * plus a "showVerifyCode" boolean. One NoticeDialog opens per field and shows only the first
     * message, e.g. {"fieldErrors":{"email":["a","b"]}} gives one dialog with "a". If either key
     * is missing, the JSONException is printed and the remaining steps are skipped.
     */
    void showErrors(JSONObject resp) {
        try {
            JSONObject fieldErrors=  resp.getJSONObject("fieldErrors");

            Iterator keys = fieldErrors.keys();
            int size= fieldErrors.length();
            // The loop counts up to length() while pulling keys from the iterator in step, so each
            // key is visited exactly once.
            for (int i = 0; i < size; i++) {
                String key = (String) keys.next();
                String errorMessage = fieldErrors.getJSONArray(key).getString(0);
                Log.i("mm","错误信息"+errorMessage);

                final NoticeDialog d = new NoticeDialog(this);
                d.setTitle("登录失败");
                d.setContent(errorMessage);
                d.setBtn("确定", new DialogCloseListener(this, d));
                d.show();

            }
            // A failed reply while on the register form switches to login first, so the captcha
            // row toggled below belongs to the visible form.
            if (mode == AuthMode.Register) {
                showLogIn();
            }
            // The server decides whether the next attempt needs a captcha. The flag is stored so
            // showLogIn keeps the same row across tab switches, and a new image is requested when
            // it turns on.
            boolean mShowVerifyCode = resp.getBoolean("showVerifyCode");
            if (mShowVerifyCode) {
                logInBtn1.setVisibility(View.INVISIBLE);
                verifyImageViewInLogin.setVisibility(View.VISIBLE);
                verifyCodeEditTextLogIn.setVisibility(View.VISIBLE);
                verifyCodeTextViewLogIn.setVisibility(View.VISIBLE);
                logInBtn1LogIn.setVisibility(View.VISIBLE);
                loginBtn1TitleLogIn.setVisibility(View.VISIBLE);
                changeVerifyBtnInLogIn.setVisibility(View.VISIBLE);
                requestVerifyCode();
                showVerifyCode = true;
            } else {
                logInBtn1.setVisibility(View.VISIBLE);
                verifyImageViewInLogin.setVisibility(View.INVISIBLE);
                verifyCodeEditTextLogIn.setVisibility(View.INVISIBLE);
                verifyCodeTextViewLogIn.setVisibility(View.INVISIBLE);
                logInBtn1LogIn.setVisibility(View.INVISIBLE);
                loginBtn1TitleLogIn.setVisibility(View.INVISIBLE);
                changeVerifyBtnInLogIn.setVisibility(View.INVISIBLE);
                showVerifyCode = false;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.closeBtn:
                // Sets the global loginClosed flag before finishing; finish only schedules
                // teardown, so the view is still there when the keyboard is hidden afterwards.
                AppConfig.loginClosed = true;
                finish();
                AppUtils.hideSoftInput(emailEditTextLogIn,this);
                break;
            case R.id.logInBtn:
                showLogIn();
                break;
            case R.id.registerBtn:
                showRegister();
                break;
            case R.id.changeVerifyBtn:
                requestVerifyCode();
                break;
            case R.id.serviceBtn:
                openServiceActivity();
                break;
            case R.id.registerBtn1:
                submitRegister();
                break;
            case R.id.logInBtn1:
                initImageLoader();
                break;
            case R.id.forgotPswBtn:
                openForgotPsw();
                break;
            case R.id.logInBtn1LogIn:
                initImageLoader();
                break;
        }
    }

    /**
     * Accepts 1 to 20 characters. The label text is chosen first and then shown or hidden: ""
     * shows the empty message and returns false, 21 characters show the length message, and 5
     * characters hide the label and return true.
     */
    private boolean validateUserName() {
        boolean isValidate = false;
        String username = userNameEditText.getText().toString();
        if (username.length() == 0) {
            userNameErrorTextView.setText("用户名不能为空");
        } else  {
            userNameErrorTextView.setText("用户名长度错误");
        }
        if (username.length() != 0&&userNameEditText.getText().length()<=20) {
            userNameErrorTextView.setVisibility(View.INVISIBLE);
            isValidate = true;
        } else {
            userNameErrorTextView.setVisibility(View.VISIBLE);
        }
        return isValidate;

    }

    private boolean validateEmail() {
        boolean isValidate = false;
        String email = emailEditText.getText().toString();
        if (email.length() == 0) {
            emailErrorTextView.setText("邮箱不能为空");
        }else {
            emailErrorTextView.setText("邮箱格式错误");
        }
        String regex = Patterns.EMAIL_ADDRESS.pattern();
        if (email.matches(regex)) {
            emailErrorTextView.setVisibility(View.INVISIBLE);
            isValidate = true;
        } else {
            emailErrorTextView.setVisibility(View.VISIBLE);
        }
        return isValidate;
    }

    /**
     * Length must be 6 to 20 inclusive: 0 fails with the empty message, 5 and 21 fail with the
     * length message, and 6 and 20 pass.
     */
    private boolean validatePassword() {
        boolean isValidate = false;
        int passwordLength = pswEditText.getText().toString().length();
        if (passwordLength == 0) {
            pswErrorTextView.setText("密码不能为空");
        } else {
            pswErrorTextView.setText("密码长度错误");
        }
        if (passwordLength >= 6 && passwordLength <= 20) {
            pswErrorTextView.setVisibility(View.INVISIBLE);
            isValidate = true;
        } else {
            pswErrorTextView.setVisibility(View.VISIBLE);
        }
        return isValidate;
    }

    /**
     * Only compares against the password field; two empty fields match, so emptiness is left to
     * validatePassword, which runs earlier in submitRegister.
     */
    private boolean validateConfirmPassword() {
        String psw = pswEditText.getText().toString();
        String confPsw = confirmPswEditText.getText().toString();
        boolean isValidate = false;
        if (psw.equals(confPsw)) {
            isValidate = true;
            confirmPswErrorTextView.setVisibility(View.INVISIBLE);
        } else {
            confirmPswErrorTextView.setVisibility(View.VISIBLE);
        }
        return isValidate;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.userNameEditText:
                if (hasFocus) {
                    userNameErrorTextView.setVisibility(View.INVISIBLE);
                } else {
                    validateUserName();
                }
                break;
            case R.id.emailEditText:
                if (hasFocus) {
                    emailErrorTextView.setVisibility(View.INVISIBLE);
                } else {
                    validateEmail();
                }
                break;
            case R.id.pswEditText:
                if (hasFocus) {
                    pswErrorTextView.setVisibility(View.INVISIBLE);
                } else {
                    validatePassword();
                }
                break;
            case R.id.confirmPswEditText:

                if (hasFocus) {
                    confirmPswErrorTextView.setVisibility(View.INVISIBLE);
                } else {
                    validateConfirmPassword();
                }
                break;
            case R.id.emailEditTextLogIn:
                if (hasFocus) {
                    emailErrorTextViewLogIn.setVisibility(View.INVISIBLE);
                } else {
                    validateLoginEmail();
                }
                break;
            case R.id.pswEditTextLogIn:
                if (hasFocus) {
                    pswErrorTextViewLogIn.setVisibility(View.INVISIBLE);
                    // Focusing the login password field also clears its text, so the password is
                    // retyped each time the field gains focus.
                    pswEditTextLogIn.setText("");
                } else {
                    validateLoginPassword();
                }
                break;
        }
    }

    /**
     * Same rule as validateEmail, applied to the login email field and its own error label; the
     * entered email is also printed to standard output.
     */
    private boolean validateLoginEmail() {
        boolean isValidate = false;
        String email = emailEditTextLogIn.getText().toString();
        if (email.length() == 0) {
            emailErrorTextViewLogIn.setText("邮箱不能为空");
        } else {
            emailErrorTextViewLogIn.setText("邮箱格式错误");
        }
        System.out.println("邮箱为：" + email);
        String regex = Patterns.EMAIL_ADDRESS.pattern();
        if (email.matches(regex)) {
            emailErrorTextViewLogIn.setVisibility(View.INVISIBLE);
            isValidate = true;
        } else {
            emailErrorTextViewLogIn.setVisibility(View.VISIBLE);
        }
        return isValidate;
    }

    /**
     * Same 6 to 20 length rule as validatePassword, applied to the login password field, with the
     * outcome printed to standard output.
     */
    private boolean validateLoginPassword() {
        boolean isValidate = false;
        int passwordLength = pswEditTextLogIn.getText().toString().length();
        if (passwordLength == 0) {
            pswErrorTextViewLogIn.setText("密码不能为空");
        } else {
            pswErrorTextViewLogIn.setText("密码长度错误");
        }
        if (passwordLength >= 6 && passwordLength <= 20) {
            pswErrorTextViewLogIn.setVisibility(View.INVISIBLE);
            isValidate = true;
            System.out.println("密码正确");
        } else {
            pswErrorTextViewLogIn.setVisibility(View.VISIBLE);
            System.out.println("密码错误");

        }
        return isValidate;
    }

    /**
     * Each return to the foreground reports to TCAgent and fetches a new captcha, so the image is
     * fresh after the user leaves the screen and comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onResume(this);
        requestVerifyCode();
    }

    /**
     * Paired with the TCAgent.onResume call in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPause(this);
    }
}
