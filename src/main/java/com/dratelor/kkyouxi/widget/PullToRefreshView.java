/*
 * Adds a header bar hidden above the top edge by a negative margin and a footer bar after the
 * inflated content, then brings them into view by scrolling the whole layout. A vertical drag past
 * the touch slop at the content's top or bottom is intercepted, and each move scrolls the layout
 * by half the drag. Releasing beyond one bar height sets refreshing, holds the bar in view and
 * calls the matching listener. While refreshing, no gesture is intercepted until the caller calls
 * onHeaderRefreshComplete or onFooterRefreshComplete.
 */
package com.dratelor.kkyouxi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载的容器，内容为其唯一子控件（ListView、ScrollView等）
 */
public class PullToRefreshView extends LinearLayout {
	private static final int PULL_NONE = 0;
	private static final int PULL_DOWN = 1;
	private static final int PULL_UP = 2;

	private TextView headerView;
	private TextView footerView;
	private View contentView;
	/**
	 * 50 dp in pixels, e.g. 100 px at density 2; it is both the height of the bars and the release
	 * threshold.
	 */
	private int barHeight;
	private int touchSlop;
	private float downY;
	private int pullMode = PULL_NONE;
	private boolean refreshing = false;
	private boolean pullRefreshEnable = true;
	private boolean pullLoadEnable = true;
	// 下拉是加载更早的内容，而不是刷新
	private boolean mIsPullToload = false;
	private OnHeaderRefreshListener headerRefreshListener;
	private OnFooterRefreshListener footerRefreshListener;

	/**
	 * Only the inflation constructor exists, and it adds the header before the layout's children
	 * are inflated, so the content lands at index 1.
	 */
	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		barHeight = (int) (50 * context.getResources().getDisplayMetrics().density);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		headerView = createBar(context);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, barHeight);
		// With this margin the header sits just above the top edge, so a scrollY of -barHeight
		// shows it exactly.
		lp.topMargin = -barHeight;
		addView(headerView, lp);
		resetHeaderText();
	}

	private TextView createBar(Context context) {
		TextView bar = new TextView(context);
		bar.setGravity(Gravity.CENTER);
		bar.setTextColor(0xff404040);
		return bar;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		contentView = getChildAt(1);
		footerView = createBar(getContext());
		addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight));
		footerView.setText("上拉加载更多");
	}

	private void resetHeaderText() {
		headerView.setText(mIsPullToload ? "下拉加载更多" : "下拉刷新");
	}

	private boolean isContentAtTop() {
		if (contentView instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) contentView;
			// An empty list counts as being at the top; otherwise the first row must be shown,
			// with its top not above the top padding.
			return list.getCount() == 0 || (list.getFirstVisiblePosition() == 0
					&& list.getChildAt(0).getTop() >= list.getPaddingTop());
		}
		// Views other than AdapterView count as being at the top when their scrollY is 0.
		return contentView == null || contentView.getScrollY() == 0;
	}

	private boolean isContentAtBottom() {
		if (contentView instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) contentView;
			int count = list.getCount();
			if (count == 0) {
				return true;
			}
			View last = list.getChildAt(list.getChildCount() - 1);
			// The last adapter item must be the last visible one, and its child must end within
			// the list's height.
			return list.getLastVisiblePosition() == count - 1 && last != null && last.getBottom() <= list.getHeight();
		}
		// E.g. a child measured 2000 px tall in an 800 px ScrollView scrolled to 1200 counts as
		// being at the bottom, since 2000 <= 1200 + 800; any other kind of content always counts
		// as being at the bottom.
		if (contentView instanceof ScrollView) {
			ScrollView scroll = (ScrollView) contentView;
			return scroll.getChildCount() == 0
					|| scroll.getChildAt(0).getMeasuredHeight() <= scroll.getScrollY() + scroll.getHeight();
		}
		return true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (refreshing) {
			return false;
		}
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downY = ev.getRawY();
				pullMode = PULL_NONE;
				break;
			case MotionEvent.ACTION_MOVE:
				float dy = ev.getRawY() - downY;
				// Pull-down is checked first, and either mode starts only after a drag beyond the
				// slop in its own direction.
				if (dy > touchSlop && pullRefreshEnable && isContentAtTop()) {
					pullMode = PULL_DOWN;
					return true;
				}
				if (dy < -touchSlop && pullLoadEnable && isContentAtBottom()) {
					pullMode = PULL_UP;
					return true;
				}
				break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (refreshing || pullMode == PULL_NONE) {
			return super.onTouchEvent(event);
		}
		// Half the raw drag since ACTION_DOWN, negative when dragging up; the pull-up release
		// check below compares its negation.
		int offset = (int) ((event.getRawY() - downY) / 2);
		switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE:
				if (pullMode == PULL_DOWN) {
					offset = Math.max(0, offset);
					// A negative scroll shows the header; e.g. a 260 px drag gives an offset of
					// 130, which at or past a 100 px bar shows the release text.
					scrollTo(0, -offset);
					if (offset >= barHeight) {
						headerView.setText(mIsPullToload ? "松开加载更多" : "松开刷新");
					} else {
						resetHeaderText();
					}
				} else {
					offset = Math.max(0, -offset);
					scrollTo(0, offset);
					footerView.setText(offset >= barHeight ? "松开加载更多" : "上拉加载更多");
				}
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Uses this event's offset; a drag that ends short of one bar height scrolls back
				// and leaves refreshing false.
				if (pullMode == PULL_DOWN && offset >= barHeight) {
					refreshing = true;
					scrollTo(0, -barHeight);
					headerView.setText(mIsPullToload ? "加载中..." : "正在刷新...");
					if (headerRefreshListener != null) {
						headerRefreshListener.onHeaderRefresh(this);
					}
				} else if (pullMode == PULL_UP && -offset >= barHeight) {
					refreshing = true;
					scrollTo(0, barHeight);
					footerView.setText("加载中...");
					if (footerRefreshListener != null) {
						footerRefreshListener.onFooterRefresh(this);
					}
				} else {
					scrollTo(0, 0);
					resetHeaderText();
				}
				pullMode = PULL_NONE;
				return true;
		}
		return true;
	}

	/**
	 * Either completion method clears refreshing and scrolls back to 0, so calling the other one
	 * also ends a refresh.
	 */
	public void onHeaderRefreshComplete() {
		refreshing = false;
		scrollTo(0, 0);
		resetHeaderText();
	}

	public void onFooterRefreshComplete() {
		refreshing = false;
		scrollTo(0, 0);
		footerView.setText("上拉加载更多");
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
	}

	public void setmIsPullToload(boolean isPullToload) {
		mIsPullToload = isPullToload;
		resetHeaderText();
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		headerRefreshListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		footerRefreshListener = listener;
	}

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}
}
