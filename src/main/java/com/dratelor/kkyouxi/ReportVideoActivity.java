/*
 * Shows the report-reason menu for a video and forwards the chosen reason to
 * ReportDetailEditActivity. initImageLoader reads the video id and registers all three reason
 * rows, including cannot-play, with onClick. onClick starts the detail screen with the id, the
 * matching VideoErrorType value and requestCode. onActivityResult logs the outcome and passes
 * success or cancel on to this screen's caller.
 */
package com.dratelor.kkyouxi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.dratelor.kkyouxi.utils.Logger;
import com.dratelor.kkyouxi.utils.VideoErrorType;
import com.tendcloud.tenddata.TCAgent;

public class ReportVideoActivity extends BaseActivity {
    public RelativeLayout cannotPlayLayout;
    public RelativeLayout otherLayout;
    public RelativeLayout illegalLayout;

    String logTag = ReportVideoActivity.class.toString();
    int videoUid;
    /**
     * Request code for every detail launch; onActivityResult never compares it and decides only on
     * the result code.
     */
    int requestCode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        initImageLoader();
    }

    public void initImageLoader() {

        setMiddleTitle("问题提交", getResources().getColor(
                R.color.text_middle_df));
        setRightText("关闭", getResources().getColor(R.color.text_middle_df));
        setLeftText("");
        cannotPlayLayout = (RelativeLayout) findViewById(R.id.cannotplay_relativelayout);
        otherLayout = (RelativeLayout) findViewById(R.id.other_relativelayout);
        illegalLayout = (RelativeLayout) findViewById(R.id.illegal_relativelayout);
        Intent intent = getIntent();
        // Set to -1 when the launcher sent no "VideoUid" extra; the value is forwarded unchanged.
        videoUid = intent.getIntExtra("VideoUid", -1);// 要捕获的值
        cannotPlayLayout.setOnClickListener(this);
        otherLayout.setOnClickListener(this);
        illegalLayout.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // BaseActivity's onClick runs first; after it, the switch below routes the close text and
        // the three reason rows.
        super.onClick(view);
        Intent intent = new Intent();
        intent.setClass(this, ReportDetailEditActivity.class);
        switch (view.getId()) {
            case R.id.title_right_tv:
                finish();
                break;
            // Only the video menu offers cannot-play, so this row is live here, while the comment
            // and session menus hide it.
            case R.id.cannotplay_relativelayout:
                intent.putExtra("VideoUid", videoUid);
                intent.putExtra("Type", VideoErrorType.CannotPlay.getValue());
                startActivityForResult(intent, requestCode);
                break;
            case R.id.illegal_relativelayout:
                intent.putExtra("VideoUid", videoUid);
                intent.putExtra("Type", VideoErrorType.Illegal.getValue());
                startActivityForResult(intent, requestCode);
                break;
            case R.id.other_relativelayout:
                intent.putExtra("VideoUid", videoUid);
                intent.putExtra("Type", VideoErrorType.Other.getValue());
                startActivityForResult(intent, requestCode);
                break;
            default:
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode,
                                    Intent data) {
        // Result 1007 is logged, passed up and closes this menu; any other result falls to the
        // branch below.
        if (resultCode == 1007) {
            Logger.logInfoWithTag(logTag,
                                  "onActivityResult responseCodeReportVideoSuccess");
            setResult(1007);
            finish();
        } else {
            Logger.logInfoWithTag(logTag,
                                  "onActivityResult responseCodeReportVideoCancel");
            // Anything else, including back, tells the caller the report was cancelled.
            setResult(1008);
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
