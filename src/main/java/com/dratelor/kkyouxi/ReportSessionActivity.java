/*
 * Shows the report-reason menu for a session and forwards the choice to
 * ReportSessionDetailEditActivity. initImageLoader reads the session id from the intent, hides the
 * cannot-play row and registers the illegal and other rows with onClick. onClick starts the detail
 * screen with request code 1009 and the matching VideoErrorType value. onActivityResult converts
 * the detail screen's result into the result this menu returns.
 */
package com.dratelor.kkyouxi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratelor.kkyouxi.utils.VideoErrorType;
import com.tendcloud.tenddata.TCAgent;

public class ReportSessionActivity extends BaseActivity {
    public RelativeLayout cannotPlayLayout;
    public RelativeLayout otherLayout;
    public RelativeLayout illegalLayout;
    public TextView illegalTextView;
    // 要捕获的值
    int sessionUid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        initImageLoader();
    }

    public void initImageLoader() {
        setLeftText("");
        setMiddleTitle("问题提交", getResources().getColor(
                R.color.text_middle_df));
        setRightText("关闭", getResources().getColor(R.color.text_middle_df));
        cannotPlayLayout = (RelativeLayout) findViewById(R.id.cannotplay_relativelayout);
        otherLayout = (RelativeLayout) findViewById(R.id.other_relativelayout);
        illegalLayout = (RelativeLayout) findViewById(R.id.illegal_relativelayout);
        Intent intent = getIntent();
        // Defaults to -1 when the launcher did not send a "SessionUid" extra.
        sessionUid = intent.getIntExtra("SessionUid", -1);// 要捕获的值
        illegalTextView = (TextView) findViewById(R.id.illegal_textview);
        illegalTextView.setText("该条信息包含不当内容");
        cannotPlayLayout.setVisibility(View.GONE);
        otherLayout.setOnClickListener(this);
        illegalLayout.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // The same intent serves both reason rows; only the Type extra differs between them.
        Intent intent = new Intent();
        intent.setClass(this, ReportSessionDetailEditActivity.class);
        switch (view.getId()) {
            // Close ends the menu directly and leaves the prepared intent unused.
            case R.id.title_right_tv:
                finish();
                break;
            case R.id.illegal_relativelayout:
                intent.putExtra("SessionUid", sessionUid);
                intent.putExtra("Type", VideoErrorType.Illegal.getValue());
                startActivityForResult(intent, 1009);
                break;
            case R.id.other_relativelayout:
                intent.putExtra("SessionUid", sessionUid);
                intent.putExtra("Type", VideoErrorType.Other.getValue());
                startActivityForResult(intent, 1009);
                break;
            default:
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode,
                                    Intent data) {
        // Result 1011 is passed up and closes the menu. Anything else, such as backing out of the
        // detail screen, sets 1010 and keeps the menu shown so another reason can be picked.
        if (resultCode == 1011) {
            setResult(1011);
            finish();
        } else {
            setResult(1010);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPause(this);
    }

}
