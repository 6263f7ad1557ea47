/*
 * Collects a reason for a comment report and submits it. initImageLoader reads the comment id and
 * report type from the intent and marks the reason as required for the Other type. Pressing the
 * send text in onClick checks login and that rule, then commentProofRead reads the text box and
 * submitReport builds the request. The request goes through ApiClient with a
 * ReportCommentResponse, which is given the same URL and params, and a
 * ReportCommentFailureCallback for failures.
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
import com.dratelor.kkyouxi.utils.Logger;
import com.dratelor.kkyouxi.utils.VideoErrorType;
import com.loopj.android.http.RequestParams;
import com.tendcloud.tenddata.TCAgent;

public class ReportCommentDetailEditActivity extends BaseActivity {
    public EditText contentEditText;
    public TextView hintTextView;

    String logTag = ReportCommentDetailEditActivity.class.toString();
    Handler handler = new ReportCommentHandler(this);
    /**
     * Both ids default to -1 when the extras are missing; they are read once in initImageLoader
     * and sent unchanged in the request.
     */
    public int commentUid;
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
        commentUid = intent.getIntExtra("CommentUid", -1);// 要捕获的值
        reportType = intent.getIntExtra("Type", -1);// 要捕获的值
        contentEditText.setOnEditorActionListener(new ReportCommentEditorActionListener(
                this));
        // Only the Other type makes the reason mandatory, so only then is the hint changed; the
        // same check in onClick enforces it.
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
                // When not logged in, the login screen is opened and nothing is sent on this
                // press.
                if (UserInfo.isLogin) {
                    if (reportType == VideoErrorType.Other.getValue()) {
                        // The null test comes first so toString is never called on a null text. An
                        // empty box blocks Other reports with a toast, while the illegal type may
                        // be sent with an empty summary.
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
        // Prefixing an empty string leaves the text unchanged, so an empty box becomes an empty
        // summary rather than null.
        submitReport(commentUid, reportType, "" + contentEditText.getText().toString());
    }

    /**
     * 举报评论
     */
    public void submitReport(int commentUid, int type, String summary) {
        RequestParams params = new RequestParams();

        params.put("commentReport.type", type);
        params.put("commentReport.reportCommentUid", commentUid);
        params.put("commentReport.summary", summary);

        Logger.logInfoWithTag(logTag, "reportComment,请求:type=" + type
                + ",CommentUid=" + commentUid + ",summary=" + summary);
        ApiResponseHandler responseHandler = new ReportCommentResponse(this,
                AppConfig.reportCommentUrl, params);
        // The failure callback is attached before the handler is passed to ApiClient, so it is
        // already in place whenever the request ends.
        responseHandler.setFailInterface(new ReportCommentFailureCallback(this));
        ApiClient.getWithParams(AppConfig.reportCommentUrl, params,
                responseHandler);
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
