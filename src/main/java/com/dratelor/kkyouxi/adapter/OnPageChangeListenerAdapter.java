/*
 * Implements every ViewPager page-change callback as a no-op, so a subclass overrides only the
 * callbacks it needs.
 */
package com.dratelor.kkyouxi.adapter;

import android.support.v4.view.ViewPager;

public class OnPageChangeListenerAdapter implements ViewPager.OnPageChangeListener {

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {

	}
}
