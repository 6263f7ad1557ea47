/*
 * Wraps the inflated content view in a vertical layout between two zero-height tips, and lets a
 * vertical drag at the content's top or bottom grow the matching tip to half the drag distance. On
 * release, a tip at least refreshDist tall calls onPullDown or onPullUp; otherwise both tips
 * collapse. The refreshing flag stops new pulls during a pull-down refresh until refreshFinish's
 * delayed task clears it. Subclasses adjust the behaviour through canPullDown, canPullUp and
 * onPullDown.
 */
package com.dratelor.kkyouxi.pullableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载的容器。布局里唯一的子控件是内容（本包的 Pullable 控件，或任意可滚动的控件），
 * 头部和尾部的提示由本类加在内容的上下。
 */
public class PullToRefreshLayout extends LinearLayout {
	public static final int SUCCEED = 0;

	private TextView headView;
	private TextView footView;
	/**
	 * The layout's single declared child, read in onFinishInflate; the edge checks ask it whether
	 * it can still scroll.
	 */
	private View contentView;
	private OnRefreshListener listener;
	/**
	 * Set only when a pull-down release starts a refresh; while it is true, onInterceptTouchEvent
	 * never picks a direction, so no new pull can start.
	 */
	private boolean refreshing = false;
	private float downY;
	/** 1 正在下拉，-1 正在上拉，0 没有拖动 */
	private int pullDirection = 0;
	private int touchSlop;
	private int refreshDist;

	public PullToRefreshLayout(Context context) {
		super(context);
		init(context);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// 60 dp in pixels, e.g. 120 px at density 2; a tip at least this tall on release starts
		// the action.
		refreshDist = (int) (60 * context.getResources().getDisplayMetrics().density);
		headView = createTipView(context);
		footView = createTipView(context);
	}

	private TextView createTipView(Context context) {
		TextView tip = new TextView(context);
		tip.setGravity(Gravity.CENTER);
		tip.setTextColor(0xFF868686);
		return tip;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Read before the head is inserted at index 0, which then moves the content to index 1.
		contentView = getChildAt(0);
		addView(headView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		addView(footView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	protected boolean canPullDown() {
		if (contentView instanceof Pullable) {
			return ((Pullable) contentView).canPullDown();
		}
		return !contentView.canScrollVertically(-1);
	}

	protected boolean canPullUp() {
		if (contentView instanceof Pullable) {
			return ((Pullable) contentView).canPullUp();
		}
		return !contentView.canScrollVertically(1);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downY = ev.getY();
				pullDirection = 0;
				break;
			case MotionEvent.ACTION_MOVE:
				float dy = ev.getY() - downY;
				// A direction is chosen only once the move leaves the slop band and the content is
				// at the matching edge; returning true then hands the rest of the gesture to
				// onTouchEvent.
				if (!refreshing && dy > touchSlop && canPullDown()) {
					pullDirection = 1;
				} else if (!refreshing && dy < -touchSlop && canPullUp()) {
					pullDirection = -1;
				}
				break;
		}
		return pullDirection != 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			// The tip height is half the drag, multiplied by the direction so it is positive
			// either way, and clamped at 0; e.g. dragging up from 500 to 300 with direction -1
			// gives (-200 × -1) / 2 = 100, which shows the pull text while it stays below
			// refreshDist.
			case MotionEvent.ACTION_MOVE:
				// 拖动距离的一半作为提示的高度
				int height = (int) Math.max(0, (ev.getY() - downY) * pullDirection / 2);
				if (pullDirection > 0) {
					setTipHeight(headView, height);
					headView.setText(height >= refreshDist ? "释放立即刷新" : "下拉刷新");
				} else if (pullDirection < 0) {
					setTipHeight(footView, height);
					footView.setText(height >= refreshDist ? "释放立即加载" : "上拉加载更多");
				}
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				release();
				return true;
		}
		return pullDirection != 0;
	}

	private void release() {
		if (pullDirection > 0 && headView.getLayoutParams().height >= refreshDist) {
			refreshing = true;
			setTipHeight(headView, refreshDist);
			headView.setText("正在刷新...");
			onPullDown();
		} else if (pullDirection < 0 && footView.getLayoutParams().height >= refreshDist) {
			setTipHeight(footView, refreshDist);
			footView.setText("正在加载...");
			onPullUp();
		} else {
			setTipHeight(headView, 0);
			setTipHeight(footView, 0);
		}
		pullDirection = 0;
	}

	protected void onPullDown() {
		if (listener != null) {
			listener.onRefresh(this);
		} else {
			// With no listener there is no one to report the end, so refreshing is cleared here;
			// left true, it would block every later pull.
			refreshing = false;
			setTipHeight(headView, 0);
		}
	}

	/**
	 * 加载在后台进行，没有结束通知，尾部提示随即收起
	 */
	protected void onPullUp() {
		if (listener != null) {
			listener.onLoadMore(this);
		}
		hideFootView();
	}

	protected void hideFootView() {
		setTipHeight(footView, 0);
	}

	/**
	 * 刷新结束：显示结果半秒后收起头部
	 */
	public void refreshFinish(int refreshResult) {
		headView.setText(refreshResult == SUCCEED ? "刷新成功" : "刷新失败");
		// refreshing stays true until this task runs 500 ms later, so no pull can start while the
		// result text shows.
		postDelayed(new Runnable() {
			@Override
			public void run() {
				refreshing = false;
				setTipHeight(headView, 0);
			}
		}, 500);
	}

	/**
	 * Changes the tip's existing layout params, so it works only after onFinishInflate has added
	 * the tip.
	 */
	private void setTipHeight(View tip, int height) {
		tip.getLayoutParams().height = height;
		tip.requestLayout();
	}

	public interface OnRefreshListener {
		void onRefresh(PullToRefreshLayout pullToRefreshLayout);

		void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
	}
}
