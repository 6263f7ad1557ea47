/*
 * Collects the reason text for a video report and submits it to the video report URL.
 * initImageLoader reads the video id and report type sent by the report menu and marks the reason
 * as required for the Other type. Pressing the send text in onClick checks login and, for Other, a
 * non-empty reason; commentProofRead then hands the text to submitReport. submitReport shows the
 * loading view, attaches a ReportDetailFailureCallback and sends the params through ApiClient with
 * a ReportDetailResponse.
 */
package com.dratelor.kkyouxi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dratelor.kkyouxi.entity.UserInfo;
import com.dratelor.kkyouxi.utils.ApiClient;
import com.dratelor.kkyouxi.utils.ApiResponseHandler;
import com.dratelor.kkyouxi.utils.AppConfig;
import com.dratelor.kkyouxi.utils.AppUtils;
import com.dratelor.kkyouxi.utils.VideoErrorType;
import com.loopj.android.http.RequestParams;
import com.tendcloud.tenddata.TCAgent;

/**
 * 视频举报编辑
 */
public class ReportDetailEditActivity extends BaseActivity {
    public EditText contentEditText;
    public TextView hintTextView;

    String logTag = ReportDetailEditActivity.class.toString();
    Handler handler = new ReportDetailHandler(this);
    /**
     * Video id from the "VideoUid" extra and the VideoErrorType value from "Type"; each is -1 when
     * its extra is missing.
     */
    public int videoUid;
    public int reportType;

    public final static int VALUE_1 = 1;
    public final static int VALUE_2 = 2;
    public final static int VALUE_3 = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_detail);
        initImageLoader();
    }

    public void initImageLoader() {
        setMiddleTitle("问题提交", getResources().getColor(
                R.color.text_middle_df));
        setRightText("发送", getResources().getColor(R.color.text_middle_df));
        setLeftIcon(R.mipmap.icon_back);
        contentEditText = (EditText) findViewById(R.id.report_detail_edittext);
        hintTextView = (TextView) findViewById(R.id.report_detail_textview);
        Intent intent = getIntent();
        videoUid = intent.getIntExtra("VideoUid", -1);// 要捕获的值
        reportType = intent.getIntExtra("Type", -1);// 要捕获的值
        contentEditText.setOnEditorActionListener(new ReportDetailEditorActionListener(
                this));
        // Other is the type whose reason is required, so the hint changes only for it.
        if (reportType == VideoErrorType.Other.getValue()) {
            hintTextView.setText("必填");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_btn:
                finish();
                break;
            case R.id.title_right_tv:
                if (UserInfo.isLogin) {
                    // Other reports need a non-empty reason, and the null check runs first so
                    // toString is never reached on null. Cannot-play and illegal reports may go
                    // out with an empty summary.
                    if (reportType == VideoErrorType.Other.getValue()) {
                        if (contentEditText.getText() == null
                                || contentEditText.getText().toString().length() <= 0) {
                            Toast.makeText(this, "请输入举报原因", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    commentProofRead();
                } else {
                    AppUtils.startActivity(this, LoginRegisterActivity.class);
                }

                break;
            default:
                break;

        }
    }

    /**
     * 举报视频
     */
    private void commentProofRead() {
        submitReport(videoUid, reportType, "" + contentEditText.getText().toString());
    }

    /**
     * 举报视频
     */
    public void submitReport(int videoUid, int type, String summary) {
        RequestParams params = new RequestParams();
        params.put("videoReport.type", type);
        params.put("videoReport.reportVideoUid", videoUid);
        params.put("videoReport.summary", summary);
        ApiResponseHandler responseHandler = new ReportDetailResponse(this,
                AppConfig.reportVideoUrl, params);
        // The loading view is shown before the request starts, so it is visible for the whole
        // call.
        responseHandler.showLoadingView(getLoadingView(), this);
        responseHandler.setFailInterface(new ReportDetailFailureCallback(this));
        ApiClient
                .getWithParams(AppConfig.reportVideoUrl, params, responseHandler);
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
