/*
 * Shows the report-reason menu for a comment and hands the chosen reason to
 * ReportCommentDetailEditActivity. onCreate inflates the shared report layout and calls
 * initImageLoader, which reads the comment id from the launching intent, hides the cannot-play row
 * and wires the other two rows to onClick. onClick forwards the id and a VideoErrorType value with
 * request code 1003. onActivityResult turns the detail screen's result into this screen's own
 * result for its caller.
 */
package com.dratelor.kkyouxi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratelor.kkyouxi.utils.VideoErrorType;
import com.tendcloud.tenddata.TCAgent;

public class ReportCommentActivity extends BaseActivity {
    public RelativeLayout cannotPlayLayout;
    public RelativeLayout otherLayout;
    public RelativeLayout illegalLayout;
    public TextView illegalTextView;

    /**
     * Comment id from the "CommentUid" extra, or -1 when the launcher sent none; it is passed on
     * unchanged to the detail screen.
     */
    int commentUid;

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
        commentUid = intent.getIntExtra("CommentUid", -1);// 要捕获的值

        illegalTextView = (TextView) findViewById(R.id.illegal_textview);
        illegalTextView.setText("该条信息包含不当内容");
        // Comments offer only the illegal and other reasons, so the cannot-play row is hidden and
        // never gets a click listener.
        cannotPlayLayout.setVisibility(View.GONE);
        otherLayout.setOnClickListener(this);
        illegalLayout.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        Intent intent = new Intent();
        intent.setClass(this, ReportCommentDetailEditActivity.class);
        switch (view.getId()) {
            // The title-bar close text closes the menu without a result, and the intent built
            // above is simply dropped.
            case R.id.title_right_tv:
                finish();
                break;
            case R.id.illegal_relativelayout:
                intent.putExtra("CommentUid", commentUid);
                intent.putExtra("Type", VideoErrorType.Illegal.getValue());
                startActivityForResult(intent, 1003);
                break;
            case R.id.other_relativelayout:
                intent.putExtra("CommentUid", commentUid);
                intent.putExtra("Type", VideoErrorType.Other.getValue());
                startActivityForResult(intent,
                        1003);
                break;
            default:
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode,
                                    Intent data) {
        // Result 1004 is passed up and closes this menu too. Any other result, including a plain
        // back press, sets 1005 and leaves the menu open for another choice.
        if (resultCode == 1004) {
            setResult(1004);
            finish();
        } else {
            setResult(1005);
        }
    };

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
