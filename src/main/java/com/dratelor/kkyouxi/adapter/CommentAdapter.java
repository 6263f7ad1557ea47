/*
 * Backs the comment list under a video: one flat list holds hot comments (commentType 2) ahead of
 * new comments (commentType 1), and getView draws the section titles and the more-hot-comments bar
 * wherever that type changes. The owning screen feeds pages in through addComments,
 * addHotComments, addNewComments and addNewComment, and is asked for more through
 * LoadMoreCommentsListener. Like and report taps reach CommentClickListener, which calls
 * likeComment or cancelLikeComment; their results come back as messages to thumbHandler, which
 * edits like counts in comments and redraws. Login state, liked uids and reported uids are read
 * from static fields of UserInfo.
 */
package com.dratelor.kkyouxi.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratelor.kkyouxi.BaseActivity;
import com.dratelor.kkyouxi.R;
import com.dratelor.kkyouxi.ReportCommentActivity;
import com.dratelor.kkyouxi.VideoPlayerActivity;
import com.dratelor.kkyouxi.entity.UserInfo;
import com.dratelor.kkyouxi.entity.VideoCommentEntity;
import com.dratelor.kkyouxi.entity.VideoUrlEntity;
import com.dratelor.kkyouxi.utils.ApiClient;
import com.dratelor.kkyouxi.utils.ApiResponseHandler;
import com.dratelor.kkyouxi.utils.AppConfig;
import com.dratelor.kkyouxi.utils.AppUtils;
import com.dratelor.kkyouxi.utils.DateUtils;
import com.dratelor.kkyouxi.utils.Logger;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseAdapter {

    /**
     * Message codes shared by the like callbacks, the fail listeners and CommentHandler;
     * MSG_THUMB_ADDED and MSG_THUMB_REMOVED carry a CommentThumb in obj, and the others carry
     * nothing.
     */
    public final static int MSG_THUMB_ADDED = 1;
    public final static int MSG_THUMB_REMOVED = 2;
    public final static int MSG_CANCEL_THUMB_FAIL = 3;
    public final static int MSG_ADD_THUMB_FAIL = 4;
    public final static int MSG_LOGIN_REQUIRED = 5;
    public static final String TAG = CommentAdapter.class.toString();

    //All comments
    public List<VideoCommentEntity.VideoComment> comments = null;
    private LayoutInflater inflater;
    public Activity activity;
    private VideoUrlEntity videoUrl;
    /**
     * Set by addHotComments when a page of hot comments comes back null or empty. While it is
     * true, getView shows the bar under the last hot comment without a click listener, so that bar
     * requests no further hot page.
     */
    public boolean allHotCommentsLoaded = false;

    /**
     * The activity must be a VideoPlayerActivity for getView and a BaseActivity for the like
     * requests, because both paths cast it.
     */
    public CommentAdapter(VideoCommentEntity commentEntity,
                          VideoCommentEntity hotEntity, Activity activity,
                          LoadMoreCommentsListener listener,
                          VideoUrlEntity videoUrl) {
        this.listener = listener;
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.videoUrl = videoUrl;
        addComments(commentEntity, hotEntity);

    }
    /**
     * Appends hot comments before new ones within a single call, tagging each with its type first
     * so getView can tell the sections apart. Either entity, or its list, may be null and is then
     * skipped. A second call appends after whatever is already in the list.
     */
    public void addComments(VideoCommentEntity commentEntity,
                            VideoCommentEntity hotEntity){
        if (comments == null) {
            comments = new ArrayList<VideoCommentEntity.VideoComment>();
        }

        if (hotEntity != null && hotEntity.getCommentList() != null) {
            for (int i = 0; i < hotEntity.getCommentList().size(); i++) {
                hotEntity.getCommentList().get(i).setCommentType(2);
            }
            comments.addAll(hotEntity.getCommentList());
        }

        if (commentEntity != null && commentEntity.getCommentList() != null) {
            for (int i = 0; i < commentEntity.getCommentList().size(); i++) {
                commentEntity.getCommentList().get(i).setCommentType(1);
            }
            comments.addAll(commentEntity.getCommentList());
        }
    }

    /**
     * comments is never null here, because the constructor always runs addComments, which creates
     * the list.
     */
    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CommentViewHolder holder;
        // Only a freshly inflated row looks up its child views; a recycled row reuses the
        // CommentViewHolder kept in its tag. That is why every branch below sets visibility and
        // images explicitly instead of relying on layout defaults.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listview_comment_item, null);
            holder = new CommentViewHolder();
            holder.typeTitle = (TextView)convertView.findViewById(R.id.comment_type_title_textview);
            holder.headerImage = (ImageView) convertView.findViewById(R.id.commentator_header_imageview);
            holder.nameText = (TextView) convertView.findViewById(R.id.commentator_name_textview);
            holder.dateText = (TextView) convertView.findViewById(R.id.comment_public_date_textview);
            holder.numberText = (TextView) convertView.findViewById(R.id.comment_number_textview);
            holder.reportImage = (ImageView) convertView.findViewById(R.id.report_imageview);
            holder.reportView = convertView.findViewById(R.id.report_view);
            holder.praiseImage = (ImageView) convertView.findViewById(R.id.praise_imageview);
            holder.praiseNumberText = (TextView) convertView.findViewById(R.id.praise_number_textview);
            holder.contentText = (TextView) convertView.findViewById(R.id.comment_content_textview);
            holder.otherLayout = (LinearLayout) convertView.findViewById(R.id.other_commentator_linearlayout);
            holder.otherNameText = (TextView) convertView.findViewById(R.id.other_commentator_name_textview);
            holder.otherDateText = (TextView) convertView.findViewById(R.id.other_comment_public_date_textview);
            holder.otherBrowseText = (TextView) convertView.findViewById(R.id.other_comment_browse_textview);

            holder.moreLayout = (LinearLayout) convertView.findViewById(R.id.more_hot_comment_linearlayout);
            holder.moreText = (TextView) convertView.findViewById(R.id.more_hot_comment_textview);
            holder.moreImage = (ImageView) convertView.findViewById(R.id.more_hot_comment_imageview);
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }

        // The avatar URL is built from the commenter's getUserCreateTime value and uid, and the
        // image is loaded through VideoPlayerActivity's shared loader.
        String headerUrl = AppConfig.buildIconUrl(comments.get(position).getUserCreateTime(),
                comments.get(position).getUserUid() + "",
                AppConfig.IconType.HEAD_ICON_SMALL);
        VideoPlayerActivity.imageLoader.displayImage(headerUrl, holder.headerImage,
                ((VideoPlayerActivity) activity).getPhotoDisplayOptions());

        holder.nameText.setText(comments.get(position).getUserName());
        // User type 2 gets the orange name colour; every other type gets the normal comment
        // colour.
        if (comments.get(position).getUserType() == 2) {
            holder.nameText.setTextColor(activity.getResources().getColor(R.color.orange));
        } else {
            holder.nameText.setTextColor(activity.getResources().getColor(R.color.text_comment_blank));
        }
        holder.dateText.setText(DateUtils.formatDate(DateUtils.parseDateToMillis(comments.get(position).getCreateTime())));
        holder.numberText.setText("#" + comments.get(position).getFloor());
        holder.contentText.setText(comments.get(position).getContext());
	    // A like count of zero or below hides the counter instead of showing 0.
	    if (comments.get(position).getThumbNumber() > 0) {
            holder.praiseNumberText.setText(AppUtils.formatCount(comments.get(position).getThumbNumber() + "", 0));
            holder.praiseNumberText.setVisibility(View.VISIBLE);
        } else {
            holder.praiseNumberText.setVisibility(View.GONE);
        }

        // For a logged-in user the row starts from a visible report icon and the unliked icon. The
        // checks below then hide reporting for comments already reported or written by this user,
        // and switch to the liked icon when the uid is in the like records.
        if (UserInfo.isLogin) {
            holder.reportImage.setVisibility(View.VISIBLE);
            holder.reportView.setVisibility(View.VISIBLE);
            holder.praiseImage.setImageDrawable(activity.getResources().getDrawable(R.mipmap.icon_likecomment));
            if (UserInfo.userReportInfoEntity != null && UserInfo.userReportInfoEntity.commentReoprtList != null) {
                for (int i = 0; i < UserInfo.userReportInfoEntity.commentReoprtList.size(); i++) {
                    if (UserInfo.userReportInfoEntity.commentReoprtList.get(i).reportCommentUid == comments.get(position).getUid()) {
                        holder.reportImage.setVisibility(View.GONE);
                        holder.reportView.setVisibility(View.GONE);
                        break;
                    }
                }
            }
            if (comments.get(position).getUserUid() == UserInfo.uid) {
                holder.reportImage.setVisibility(View.GONE);
                holder.reportView.setVisibility(View.GONE);
            }


            if (UserInfo.thumberInfoEntity != null && UserInfo.thumberInfoEntity.userThumbRecord != null) {
                for (int i = 0; i < UserInfo.thumberInfoEntity.userThumbRecord.commentUidRecords.size(); i++) {
                    if (UserInfo.thumberInfoEntity.userThumbRecord.commentUidRecords.get(i).intValue() == comments.get(position).getUid()) {
                        holder.praiseImage.setImageDrawable(activity.getResources().getDrawable(R.mipmap.icon_liked));
                        break;
                    }
                }
            }
        } else {
            // Logged-out users always see the report and like icons; tapping either one sends them
            // to login in CommentClickListener.
            holder.reportImage.setVisibility(View.VISIBLE);
            holder.reportView.setVisibility(View.VISIBLE);
            holder.praiseImage.setImageDrawable(activity.getResources().getDrawable(R.mipmap.icon_likecomment));
        }

        // The comment uid is stored as an Integer tag on both icons. CommentClickListener reads it
        // back to know which comment was tapped, since one shared listener serves every row.
        holder.praiseImage.setTag(comments.get(position).getUid());
        holder.reportImage.setTag(comments.get(position).getUid());

        holder.praiseImage.setOnClickListener(clickListener);
        holder.reportImage.setOnClickListener(clickListener);


        // A reply session shows its latest message. With sessionNumber 3, the browse line reads
        // 以及2条评论, counting only the replies not shown.
        if (comments.get(position).getNewCommentSession() != null) {
            holder.otherLayout.setVisibility(View.VISIBLE);
            holder.otherNameText.setText(comments.get(position).getNewCommentSession().getContext());
            holder.otherDateText.setText(DateUtils.formatDate(DateUtils.parseDateToMillis(comments.get(position).getNewCommentSession().getCreateTime())));
            if (comments.get(position).getSessionNumber() > 1) {
                holder.otherBrowseText.setVisibility(View.VISIBLE);
                holder.otherBrowseText.setText("以及" + (comments.get(position).getSessionNumber() - 1) + "条评论，点击进入会话");
            } else {
                holder.otherBrowseText.setVisibility(View.GONE);
            }
        } else {
            holder.otherLayout.setVisibility(View.GONE);
        }


        // Section layout follows the sequence of types. For [hot, hot, new, new], row 0 gets the
        // 最热评论 title, row 1 (the last hot row before a new one) shows the more-hot bar, and row 2
        // (the first new row) gets the 最新评论 title.
        if (comments.get(position).getCommentType() == 2) {

            //标题
            if (position == 0) {
                holder.typeTitle.setText("最热评论");
                holder.typeTitle.setVisibility(View.VISIBLE);
            } else {
                holder.typeTitle.setVisibility(View.GONE);
            }
            //底排显示
            if ((position+1) < comments.size() && comments.get(position+1).getCommentType() == 1) {
                holder.moreLayout.setVisibility(View.VISIBLE);
                //已经加载所有热门评论
                if (allHotCommentsLoaded) {
                    holder.moreText.setText("已加载所有热门评论");
                    holder.moreText.setVisibility(View.GONE);
                    holder.moreImage.setVisibility(View.GONE);
                    holder.moreLayout.setOnClickListener(null);
                } else {
                    holder.moreText.setText("更多热门评论");
                    holder.moreImage.setVisibility(View.VISIBLE);
                    holder.moreLayout.setOnClickListener(new MoreHotCommentListener(this));
                }
            } else {
                holder.moreLayout.setVisibility(View.GONE);
            }
        } else {
            // Reading the previous row's type needs position > 0, which the first test guarantees
            // by short-circuiting.
            if (position == 0 || comments.get(position - 1).getCommentType() == 2) {
                holder.typeTitle.setVisibility(View.VISIBLE);
                holder.typeTitle.setText("最新评论");
            } else {
                holder.typeTitle.setVisibility(View.GONE);
            }
            holder.moreLayout.setVisibility(View.GONE);
        }
        return convertView;
    }

    class CommentViewHolder {
        TextView typeTitle;
        ImageView headerImage;
        TextView nameText;
        TextView dateText;
        TextView numberText;
        ImageView reportImage;
        View reportView;
        ImageView praiseImage;
        TextView praiseNumberText;
        TextView contentText;
        LinearLayout otherLayout;
        TextView otherNameText;
        TextView otherDateText;
        TextView otherBrowseText;

        LinearLayout moreLayout;
        TextView moreText;
        ImageView moreImage;
    }

    /**
     * Supplied by the constructor; MoreHotCommentListener uses it to request the next hot page.
     */
    LoadMoreCommentsListener listener;

    /**
     * Implemented by the owning screen to fetch further pages; the more-hot bar calls
     * addVideoHotComments through MoreHotCommentListener.
     */
    public interface LoadMoreCommentsListener {
        void addVideoNewComments();
        void addVideoHotComments();
    }

    /**
     * A null entity or an empty page marks all hot comments as loaded. A non-empty page clears
     * that flag, tags every comment as hot, and inserts the page in front of the first new comment
     * so the hot section stays contiguous.
     */
    public void addHotComments(VideoCommentEntity hotEntity) {
        if (hotEntity == null) {
            allHotCommentsLoaded = true;
            notifyDataSetChanged();
        } else {
            List<VideoCommentEntity.VideoComment> newComments =
                    hotEntity.getCommentList();
            if (newComments!=null && newComments.size() != 0) {
                allHotCommentsLoaded = false;
                for (int i = 0; i < newComments.size(); i++) {
                    newComments.get(i).setCommentType(2);
                }
                //最重要的一步，完成异步请求数据之后的加载
                for (int i = 0; i < comments.size(); i++) {
                    // Example: for [hot, hot, new] and a page of two, the page goes in at index 2,
                    // giving [hot, hot, hot, hot, new].
                    if (comments.get(i).getCommentType() == 1) {
                        comments.addAll(i, newComments);
                        break;
                    }
                }
                notifyDataSetChanged();
            } else {
                allHotCommentsLoaded = true;
                Logger.logInfoWithTag(TAG, "mHotCommentAllLoad=" + allHotCommentsLoaded);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * New comments are appended at the end because they follow the hot section; a null entity or
     * an empty page changes nothing and triggers no redraw.
     */
    public void addNewComments(VideoCommentEntity entity) {
        if (entity != null) {
            List<VideoCommentEntity.VideoComment> newComments =
                    entity.getCommentList();
            if (newComments!=null && newComments.size() != 0) {
                for (int i = 0; i < newComments.size(); i++) {
                    newComments.get(i).setCommentType(1);
                }
                // 最重要的一步，完成异步请求数据之后的加载
                comments.addAll(newComments);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * A single new comment goes to the top of the new section. It is inserted at the first type-1
     * row (index 2 for [hot, hot, new]) and appended when there is no such row.
     */
    public void addNewComment(VideoCommentEntity.VideoComment comment) {
        if (comment != null) {
            comment.setCommentType(1);
            if (comments.size() != 0) {
                boolean added = false;
                for (int i = 0; i < comments.size(); i++) {
                    if (comments.get(i).getCommentType() == 1) {
                        comments.add(i, comment);
                        added = true;
                        break;
                    }
                }
                if (!added) {
                    comments.add(comment);
                }
            } else {
                comments.add(comment);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Carries the comment uid and its like icon inside a like or unlike message, so CommentHandler
     * can find the comment to update.
     */
    public class CommentThumb {
        ImageView imageView;
        int commentUid;
    }

    /**
     * Created together with the adapter, so it is tied to the looper of the thread that builds the
     * adapter; CommentClickListener passes it to every like request.
     */
    Handler thumbHandler = new CommentHandler(this);

    /**
     * One listener is shared by all like and report icons; it tells them apart by view id and
     * reads the comment uid from the view's tag.
     */
    View.OnClickListener clickListener = new CommentClickListener(this);

    /**
     * Sends videoCommentUid to the add-like endpoint. Before the request starts, the response
     * handler is set to show the activity's loading view and is given a fail listener, so its
     * outcomes are reported as messages on the given handler.
     */
    public void likeComment(final int commentUid, final ImageView imageView, final Handler handler) {
        RequestParams params = new RequestParams();
        params.put("videoCommentUid", commentUid + "");
        ApiResponseHandler responseHandler = new LikeCommentCallback(this, AppConfig.addCommentThumbUrl, params,
                handler, imageView, commentUid);
        responseHandler.showLoadingView(((BaseActivity) activity).getLoadingView(), activity);
        responseHandler.setFailInterface(new LikeCommentFailListener(this, handler));
        ApiClient.getAsync(AppConfig.addCommentThumbUrl, params, responseHandler);

    }

    /**
     * Follows the same steps as likeComment, but against the reduce-like endpoint and with the
     * cancel callback and cancel fail listener.
     */
    public void cancelLikeComment(final int commentUid, final ImageView imageView, final Handler handler) {
        RequestParams params = new RequestParams();
        params.put("videoCommentUid", commentUid + "");
        ApiResponseHandler responseHandler = new CancelLikeCommentCallback(this, AppConfig.reduceCommentThumbUrl, params,
                handler, imageView, commentUid);
        responseHandler.showLoadingView(((BaseActivity) activity).getLoadingView(), activity);
        responseHandler.setFailInterface(new CancelLikeCommentFailListener(this, handler));
        ApiClient.getAsync(AppConfig.reduceCommentThumbUrl, params, responseHandler);
    }

    /**
     * Opens the report screen for this comment uid; the result comes back to the activity's
     * onActivityResult with request code 1003.
     */
    public void reportComment(int commentUid) {
        Intent intent = new Intent(activity, ReportCommentActivity.class);
        intent.putExtra("CommentUid", commentUid);
        activity.startActivityForResult(intent, 1003);
    }

}
