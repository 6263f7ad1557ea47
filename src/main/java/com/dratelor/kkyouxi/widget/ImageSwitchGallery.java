/*
 * A ViewPager that advances one page about every three seconds. Attaching starts a worker thread
 * that waits 30 ticks of 100 ms, then posts SCROLL with the next position to mHandler, which
 * smooth-scrolls there on the view's thread. Touches restart the wait and resync mPosition;
 * detaching clears mAutoScroll so the loop ends.
 */
package com.dratelor.kkyouxi.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自动滚动图片的容器
 */
public class ImageSwitchGallery extends ViewPager{
	private static final int SCROLL=0;

	boolean mAutoScroll=false;

	/**
	 * Written by touch callbacks and read by the worker loop.
	 */
	boolean mOnTouch =false;

	/**
	 * Page the worker last requested; incremented before each SCROLL post.
	 */
	int mPosition = 0;

	final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message m) {

			switch (m.what) {
			case SCROLL:
				setCurrentItem(m.arg1, true);
			}
		}

	};
    
	public ImageSwitchGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		startScroll();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int actionMasked = ev.getAction();

		if (MotionEvent.ACTION_DOWN == actionMasked) { // down
			mOnTouch = true;
		} else if (MotionEvent.ACTION_UP == actionMasked) {
			// Syncing to the current item lets auto-scroll continue from a page the user swiped
			// to.
			mPosition = getCurrentItem();
			mOnTouch = false;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int actionMasked = ev.getAction();
		if (MotionEvent.ACTION_UP == actionMasked) {
			mPosition = getCurrentItem();
			mOnTouch = false;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		mAutoScroll = false;
	}

	/**
	 * 开始滚动
	 */
	private void startScroll() {
		Thread mThread = new Thread() {
			public void run() {
				try {
					while (mAutoScroll) {
						for (int i = 0; i < 30; i++) {
							try {
								sleep(100);
								if(mOnTouch){
									// restart the full 30-tick wait after a touch
									i=-1;
								}
							} catch (InterruptedException e) {
								// An interrupt cuts the wait short, and the next page is posted at
								// once.
								break;
							}
						}

						 Message msg = mHandler.obtainMessage(SCROLL,
						 ++mPosition, 0);
						 mHandler.sendMessage(msg);
					}
				} catch (Exception e1) {
					System.out.println(e1.getMessage());
				}

			}
		};

		// Set before start so the loop condition holds on its first check.
		mAutoScroll = true;
		mThread.start();

	}
}
