/*
 * Manages a "please wait" overlay that is inflated once from dialog_loadding and then attached to
 * or detached from a parent on demand. show and dismiss add it to the window's decor view with a
 * translucent dark backdrop and a drawable card. showAsRoot and dismissAsRoot add it to a parent
 * the caller gives, with both backgrounds cleared. Each pair keeps its own flag, so calling show
 * again does not add the view twice, and setNotify can change the text at any time.
 */
package com.dratelor.kkyouxi.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratelor.kkyouxi.R;

public class LoadingView {
	/**
	 * 用来控制控件是否正在显示
	 */
	private boolean mRootProIsShow = false;
	private boolean mSeconedSootProIsShow = false;
	
	/**
	 * 想要显示进度圈的根节点
	 */
	private ViewGroup mRootView;
	/**
	 * 形成对外封装的对话框的主view
	 */
	private View mView;
	/**
	 * 显示文字的控件
	 */
	private TextView mTvInfo;
	/**
	 * 最外层的根节点
	 */
	private FrameLayout mFlRoot;
	/**
	 * 显示背景的控件
	 */
	private LinearLayout mLlSeconedRoot;

	/**
	 * 初始化一个进度圈显示管理的对象
	 * @param context
	 */
	public LoadingView(Context context) {
		// The cast needs an Activity context and throws ClassCastException otherwise. The decor
		// view is the window's top view, so the overlay covers the whole window.
		this.mRootView = (ViewGroup) ((Activity) context).getWindow().getDecorView();
		this.mView = View.inflate(context, R.layout.dialog_loadding, null);
		this.mTvInfo = (TextView) mView.findViewById(R.id.tv_notify_custom_loadingview);
		this.mFlRoot = (FrameLayout) mView.findViewById(R.id.fl_root_loaddingview);
		this.mLlSeconedRoot = (LinearLayout) mView.findViewById(R.id.ll_seconed_loaddingview);
		// Setting a null listener still marks the frame clickable, so taps on the overlay are
		// consumed and do not reach the views underneath.
		mFlRoot.setOnClickListener(null);
		this.mTvInfo.setText("请稍后");
	}

	/**
	 * 显示状态条
	 */
	public void show() {
		if (!mRootProIsShow) {
			// The ARGB value is black at alpha 0x60, which is 96 of 255 or about 38% opacity.
			this.mFlRoot.setBackgroundColor(0x60000000);
			this.mLlSeconedRoot.setBackgroundResource(R.drawable.rectangle);
			this.mRootView.addView(mView);
			mRootProIsShow = true;
		}
	}

	/**
	 * 隐藏状态条
	 */
	public void dismiss() {
		if (mRootProIsShow) {
			this.mRootView.removeView(mView); 
			mRootProIsShow = false;
		}
	}

	/**
	 * 设置显示的状态字符串
	 * @param content
	 */
	public void setNotify(String content) {
		this.mTvInfo.setText(content);
	}
	
	/**
	 * 作为显示二级布局的支撑进度条
	 * @param rootView
	 */
	public void showAsRoot(ViewGroup rootView) {
		if (!mSeconedSootProIsShow) {
			this.mFlRoot.setBackgroundColor(0x00000000);
			this.mLlSeconedRoot.setBackgroundColor(0x00000000);
			rootView.addView(mView);
			mSeconedSootProIsShow = true;
		}
	}
	
	/**
	 * 作为消失二级布局的支撑进度条
	 * @param rootView
	 */
	public void dismissAsRoot(ViewGroup rootView) {
		// The flag does not record which parent was used, so the caller must pass the same
		// rootView it gave to showAsRoot.
		if (mSeconedSootProIsShow) {
			rootView.removeView(mView); 
			mSeconedSootProIsShow = false;
		}
	}

}
