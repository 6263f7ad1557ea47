/*
 * Inflates one video card layout and keeps its views, with setters that change texts, visibility
 * and icon images; the caller adds getView() to a parent and loads the cover into getBigImage(). A
 * click on the more row casts the constructor's context to GameKindsActivicy and sends empty
 * message 12 to its handler. Cards whose more row can be shown must therefore be built with that
 * activity.
 */
package com.dratelor.kkyouxi.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratelor.kkyouxi.GameKindsActivicy;
import com.dratelor.kkyouxi.R;

/**
 * 视频卡片：封面、标题、播客名、计数（前面是播放或收藏图标）；游戏分类页的最后一张热门卡片下面有"更多"一行
 */
public class SMenuVideoInfo implements View.OnClickListener {
	private View view;
	private View gameKindRlt;
	private View moreLlt;
	private ImageView bigImage;
	private ImageView countIcon;
	private ImageView editIcon;
	private TextView titleView;
	private TextView bokeNameView;
	private TextView playCountView;
	private Context context;

	public SMenuVideoInfo(Context context, ViewGroup parent) {
		this.context = context;
		// attachToRoot is false, so parent only supplies layout params, and the caller must add
		// the view itself.
		view = LayoutInflater.from(context).inflate(R.layout.widget_smenu_video_info, parent, false);
		gameKindRlt = view.findViewById(R.id.smenu_video_gamekind_rlt);
		bigImage = (ImageView) view.findViewById(R.id.smenu_video_img);
		titleView = (TextView) view.findViewById(R.id.smenu_video_title_tv);
		bokeNameView = (TextView) view.findViewById(R.id.smenu_video_bokename_tv);
		countIcon = (ImageView) view.findViewById(R.id.smenu_video_count_img);
		playCountView = (TextView) view.findViewById(R.id.smenu_video_count_tv);
		moreLlt = view.findViewById(R.id.smenu_video_more_llt);
		editIcon = (ImageView) view.findViewById(R.id.smenu_video_edit_img);
		// The more row is the only view this object listens to.
		moreLlt.setOnClickListener(this);
	}

	public View getView() {
		return view;
	}

	public ImageView getBigImage() {
		return bigImage;
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setBokeName(String bokeName) {
		bokeNameView.setText(bokeName);
	}

	public void setPlayCount(String count) {
		playCountView.setText(count);
	}

	public void setGameKindRltVisibility(boolean visible) {
		gameKindRlt.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setMoreLltVisibility(boolean visible) {
		moreLlt.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * GONE removes the icon's space, while setplayIconINVISIBLE(true) keeps the space empty;
	 * setColloctionIcon makes the icon visible again.
	 */
	public void setplayIconGone() {
		countIcon.setVisibility(View.GONE);
	}

	public void setplayIconINVISIBLE(boolean invisible) {
		countIcon.setVisibility(invisible ? View.INVISIBLE : View.VISIBLE);
	}

	/**
	 * true：计数前显示收藏图标；false：显示播放图标
	 */
	public void setColloctionIcon(boolean collection) {
		countIcon.setVisibility(View.VISIBLE);
		// Both icons come from the platform's android.R.drawable resources.
		countIcon.setImageResource(collection ? android.R.drawable.btn_star_big_on : android.R.drawable.ic_media_play);
	}

	/**
	 * 编辑模式下卡片左边显示选择框
	 */
	public void setCollocteEditVisible(boolean visible) {
		editIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setCollocteEditSelect(boolean selected) {
		// Only swaps the checkbox image; whether it shows is up to setCollocteEditVisible.
		editIcon.setImageResource(selected ? R.mipmap.icon_editchosen : R.mipmap.icon_editcheckbox);
	}

	/**
	 * "更多"只在游戏分类页显示，点击后由该页加载下一页热门视频
	 */
	@Override
	public void onClick(View v) {
		((GameKindsActivicy) context).handler.sendEmptyMessage(12);
	}
}
