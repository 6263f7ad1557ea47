// Stand-in for the SlidingMenu library (com.jeremyfeinstein.slidingmenu.lib.SlidingMenu, not served), under the short
// names the app calls: the menu lies behind the activity's content, which moves aside to show it.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class SlidingMenu extends RelativeLayout {
	private final CustomViewAbove mViewAbove;
	private final CustomViewBehind mViewBehind;
	private final int mTouchSlop;
	/**
	 * A mode of 2, which in the SlidingMenu library puts a menu on both sides, is laid out and
	 * slid here as a right-hand menu only.
	 */
	private int mMode; // 0 = menu at the left, 1 = at the right
	private int mOffset; // width of the content left in view while the menu shows
	/**
	 * Modes 0 and 1 act alike here, so a swipe from anywhere on the content opens the menu; in the
	 * library, 0 allows it only from the edge margin.
	 */
	private int mTouchModeAbove; // 2 = the content cannot be swiped to open the menu
	private boolean mSlidingEnabled = true;
	private boolean mShowing;
	private float mDownX;

	public SlidingMenu(Context context) {
		super(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mViewBehind = new CustomViewBehind(context);
		mViewBehind.setVisibility(INVISIBLE);
		addView(mViewBehind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mViewAbove = new CustomViewAbove(context);
		addView(mViewAbove, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	// setMode
	public void d(int mode) {
		mMode = mode;
		layoutBehind();
	}

	// setBehindOffsetRes
	public void f(int resId) {
		mOffset = getResources().getDimensionPixelSize(resId);
		layoutBehind();
	}

	// setTouchModeAbove
	public void l(int mode) {
		mTouchModeAbove = mode;
	}

	// attachToActivity: 1 puts the menu under the content view, 0 under the whole window
	public void a(Activity activity, int slideStyle) {
		ViewGroup parent = slideStyle == 1 ? (ViewGroup) activity.findViewById(android.R.id.content)
				: (ViewGroup) activity.getWindow().getDecorView();
		View content = parent.getChildAt(0);
		parent.removeView(content);
		mViewAbove.addView(content);
		parent.addView(this, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	// setMenu
	public void b(int layoutResId) {
		mViewBehind.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutResId, mViewBehind);
	}

	// toggle
	public void i() {
		mShowing = !mShowing;
		mViewBehind.setVisibility(mShowing ? VISIBLE : INVISIBLE);
		slideAbove();
	}

	// isMenuShowing
	public boolean j() {
		return mShowing;
	}

	// setSlidingEnabled: whether touches open and close the menu
	public void c(boolean enabled) {
		mSlidingEnabled = enabled;
	}

	private void layoutBehind() {
		LayoutParams params = (LayoutParams) mViewBehind.getLayoutParams();
		params.leftMargin = mMode == 0 ? 0 : mOffset;
		params.rightMargin = mMode == 0 ? mOffset : 0;
		mViewBehind.setLayoutParams(params);
	}

	private void slideAbove() {
		int distance = mShowing ? getWidth() - mOffset : 0;
		mViewAbove.setTranslationX(mMode == 0 ? distance : -distance);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		slideAbove();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!mSlidingEnabled) {
			return false;
		}
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownX = ev.getX();
		}
		if (mShowing) {
			// the part of the content still in view takes the touch that closes the menu
			return mMode == 0 ? ev.getX() >= getWidth() - mOffset : ev.getX() <= mOffset;
		}
		float dx = ev.getX() - mDownX;
		if (mTouchModeAbove != 2 && ev.getAction() == MotionEvent.ACTION_MOVE
				&& Math.abs(dx) > mTouchSlop && (dx > 0) == (mMode == 0)) {
			i();
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mShowing && mSlidingEnabled && ev.getAction() == MotionEvent.ACTION_UP) {
			i();
		}
		return mShowing;
	}
}
