/*
 * Narrows PullToRefreshLayout's edge checks with two switches and routes a finished pull-down to
 * its own OnHeaderRefreshListener instead of the base OnRefreshListener. A pull-down stays in the
 * refreshing state until onHeaderRefreshComplete, which always reports success.
 */
package com.dratelor.kkyouxi.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.dratelor.kkyouxi.pullableview.PullToRefreshLayout;

/**
 * 游戏分类页的下拉刷新容器：可分别关闭下拉和上拉，下拉松手后通知 OnHeaderRefreshListener
 */
public class PullToRefreshGameKind extends PullToRefreshLayout {
	private boolean pullRefreshEnable = true;
	private boolean pullLoadEnable = true;
	private OnHeaderRefreshListener headerRefreshListener;

	public PullToRefreshGameKind(Context context) {
		super(context);
	}

	public PullToRefreshGameKind(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		headerRefreshListener = listener;
	}

	@Override
	protected boolean canPullDown() {
		// With the switch off, the base check is skipped and no pull-down can start.
		return pullRefreshEnable && super.canPullDown();
	}

	@Override
	protected boolean canPullUp() {
		return pullLoadEnable && super.canPullUp();
	}

	@Override
	protected void onPullDown() {
		// Replaces the base call to onRefresh, so onRefresh is never used here; a pull-down
		// release needs this listener to be set.
		headerRefreshListener.onHeaderRefresh(this);
	}

	public void onHeaderRefreshComplete() {
		refreshFinish(SUCCEED);
	}

	public void onFooterRefreshComplete() {
		// The base onPullUp already collapses the footer on release, so this only makes sure it
		// stays hidden.
		hideFootView();
	}

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshGameKind view);
	}
}
