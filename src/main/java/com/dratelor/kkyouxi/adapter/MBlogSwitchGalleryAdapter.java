/*
 * Serves an effectively endless ViewPager from a fixed list of ImageViews, mapping each position
 * onto the list by remainder so paging keeps cycling through the same views. setImages swaps the
 * list and notifies the pager to refresh.
 */
package com.dratelor.kkyouxi.adapter;

import android.annotation.SuppressLint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class MBlogSwitchGalleryAdapter extends PagerAdapter {
	private List<ImageView> images;
	private int lastPosition;

	public MBlogSwitchGalleryAdapter(List<ImageView> images) {
		this.images = images;
	}
	
	// Practically endless; positions wrap around the image list
	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@SuppressLint("InflateParams")
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Position 7 with three images maps to index 7 % 3 = 1, and the view is inserted at child
		// index 0.
		try {
			((ViewPager) container).addView(images.get(position%images.size()), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return images.get(position%images.size());
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager)container).removeView((View) object);
	}
	
	public void setImages(List<ImageView> images){
		this.images = images;
		notifyDataSetChanged();
	}
}
