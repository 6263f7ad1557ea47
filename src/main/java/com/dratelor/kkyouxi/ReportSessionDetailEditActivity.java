/*
 * Collects the reason text for a session report and sends it to the session report URL.
 * initImageLoader clears the left title text, reads the session id and report type, and marks the
 * reason as required for the Other type. Pressing the send text in onClick checks login and that
 * rule, then commentProofRead passes the text to submitReport. submitReport shows the loading view
 * and sends the sessionReport params through ApiClient with a ReportSessionDetailResponse built
 * from the same URL and params.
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

public class ReportSessionDetailEditActivity extends BaseActivity {
    public EditText contentEditText;
    public TextView unusedTextView;
    public TextView hintTextView;

    String logTag = ReportSessionDetailEditActivity.class.toString();
    Handler handler = new ReportSessionDetailHandler(this);
    /**
     * Each value is -1 when its extra is absent. Both are fixed after initImageLoader and read
     * again on each send.
     */
    public int sessionUid;
    public int reportType;// 举报类型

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
        setLeftText("");
        setMiddleTitle("问题提交", getResources().getColor(
                R.color.text_middle_df));
        setRightText("发送", getResources().getColor(R.color.text_middle_df));
        setLeftIcon(R.mipmap.icon_back);
        contentEditText = (EditText) findViewById(R.id.report_detail_edittext);
        hintTextView = (TextView) findViewById(R.id.report_detail_textview);
        Intent intent = getIntent();
        sessionUid = intent.getIntExtra("SessionUid", -1);// 要捕获的值
        reportType = intent.getIntExtra("Type", -1);// 要捕获的值
        contentEditText
                .setOnEditorActionListener(new ReportSessionDetailEditorActionListener(
                        this));
        // Only Other needs a reason, so only it gets the required hint.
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
                    // Other is blocked with a toast when the box is null or empty; the other types
                    // submit whatever text there is, even none.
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

    private void commentProofRead() {
        submitReport(sessionUid, reportType,
                "" + contentEditText.getText().toString());
    }

    public void submitReport(int sessionUid, int type, String summary) {
        RequestParams params = new RequestParams();
        params.put("sessionReport.type", type);
        params.put("sessionReport.reportSessionUid", sessionUid);
        params.put("sessionReport.summary", summary);

        ApiResponseHandler responseHandler = new ReportSessionDetailResponse(
                this, AppConfig.reportCommentSessionUrl, params);
        // Shown before the request so the loading view covers the whole call.
        responseHandler.showLoadingView(getLoadingView(), this);
        ApiClient.getWithParams(AppConfig.reportCommentSessionUrl, params,
                responseHandler);
    }
}
