/*
 * Settings screen reached from the sliding menu. It wires eight buttons to one click handler that
 * opens a separate activity for each setting or info page. It shows the app version from AppConfig
 * and builds a new sliding menu for this page.
 */
package com.dratelor.kkyouxi;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratelor.kkyouxi.utils.AppConfig;
import com.dratelor.kkyouxi.widget.MySlidingMenu;
import com.tendcloud.tenddata.TCAgent;

public class SettingsActivity extends BaseActivity {

    private Button clarityButton;       //清晰度设置
    private Button danmakuSettingButton;
    /**
     * Registered as a click target, but onClick has no case for it, so its clicks reach only the
     * base handler.
     */
    private Button versionButton;
    private Button aboutUsButton;
    private Button adviseButton;
    private Button businessButton;
    private Button weiboButton;
    private Button weixinButton;
    private TextView versionLabel;
    /**
     * Hidden with INVISIBLE, so it keeps its layout space.
     */
    ImageView hiddenImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings);

        hiddenImage = (ImageView) findViewById(R.id.imageView9);
        hiddenImage.setVisibility(View.INVISIBLE);
        clarityButton = (Button) findViewById(R.id.clarityBtn);
        danmakuSettingButton = (Button) findViewById(R.id.danmak_setting_btn);
        versionButton = (Button) findViewById(R.id.version_btn);
        aboutUsButton = (Button) findViewById(R.id.about_us_btn);
        adviseButton = (Button) findViewById(R.id.adviseBtn);
        businessButton = (Button) findViewById(R.id.bussiness_btn);
        weiboButton = (Button) findViewById(R.id.weiboBtn);
        weixinButton = (Button) findViewById(R.id.weixin_button);
        versionLabel = (TextView) findViewById(R.id.version_title);

        clarityButton.setOnClickListener(this);
        danmakuSettingButton.setOnClickListener(this);
        versionButton.setOnClickListener(this);
        aboutUsButton.setOnClickListener(this);
        adviseButton.setOnClickListener(this);
        businessButton.setOnClickListener(this);
        weiboButton.setOnClickListener(this);
        weixinButton.setOnClickListener(this);
        setLeftIcon(R.mipmap.icon_menu);
        // Dark title bar with a white title, unlike the grey titles used on other screens.
        setTitleBarColor(0xFF212028);
        setMiddleTitle("设置",Color.WHITE);

        // Closes any existing menu before this page's menu is created.
        if (slidingMenu != null) {
            slidingMenu.closeMenu();
        }
        versionLabel.setText("当前版本：" + AppConfig.appVersionName);
        // The page name is recorded before MySlidingMenu is built for this activity.
        AppConfig.currentPageName = "SettingsActivity";
        slidingMenu = new MySlidingMenu(this);

    }

    @Override
    public void onClick(View v) {
        // The base handler runs first. The switch then opens the settings or info activity that
        // matches the button id.
        super.onClick(v);
        switch (v.getId()) {

            case R.id.clarityBtn:
                startActivity(new Intent(this, VideoDefinitionSettingActiity.class));
                break;
            case R.id.danmak_setting_btn:
                startActivity(new Intent(this, DanmakuDefaultSettingActivity.class));
                break;
            case R.id.weixin_button:
                startActivity(new Intent(this, WeiXinActivity.class));
                break;
            case R.id.about_us_btn:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            case R.id.adviseBtn:
                startActivity(new Intent(this, AdviseActivity.class));
                break;
            case R.id.bussiness_btn:
                startActivity(new Intent(this, BusinessActivity.class));
                break;
            case R.id.weiboBtn:
                startActivity(new Intent(this, WeiboActivity.class));
                break;
            default:
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onResume(this);
        // Resets the shared paused flag in AppConfig each time this screen comes to the front.
        AppConfig.isPaused = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPause(this);
    }

}
