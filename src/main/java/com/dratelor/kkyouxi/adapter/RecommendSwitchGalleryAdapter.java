/*
 * Pages a ViewPager through recommended videos, one image-only card per video, whose cover URL is
 * derived from the video's imgUrl and whose image gets a GalleryItemClickListener built from this
 * adapter and the position. videos and activity are package-private, so code in the same package
 * can reach them. destroyItem removes each card, and the card view is its own page key.
 */
package com.dratelor.kkyouxi.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dratelor.kkyouxi.R;
import com.dratelor.kkyouxi.entity.Video;
import com.dratelor.kkyouxi.utils.AppUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;

public class RecommendSwitchGalleryAdapter extends PagerAdapter {
		private DisplayImageOptions imageOptions;
		private LayoutInflater inflater;
		ArrayList<Video> videos;
		Activity activity;
		private DisplayMetrics displayMetrics;

		public RecommendSwitchGalleryAdapter(Activity activity,ArrayList<Video> videos) {
			displayMetrics = AppUtils.getDisplayMetrics(activity);
			this.videos = videos;
			this.activity = activity;
			inflater = LayoutInflater.from(activity);
			// Placeholder for loading, an empty URI and failure, memory and disk caching, RGB_565
			// decoding and a 100 ms fade-in, the same as the other gallery adapters.
			imageOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.mipmap.videocover_mid)
			.showImageForEmptyUri(R.mipmap.videocover_mid)
			.showImageOnFail(R.mipmap.videocover_mid)
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.displayer(new FadeInBitmapDisplayer(100)).build();
		}
		
		@Override
		public int getCount() {
			return videos.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@SuppressLint("InflateParams")
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			RecommendHolder holder;
			View view = null;
			try {
				holder = new RecommendHolder();
				view = inflater.inflate(R.layout.list_item_index_gallery, null);
				holder.image = (ImageView) view.findViewById(R.id.img_0);
				// The height is 35/64 of the screen width, rounded down.
				holder.image.getLayoutParams().height = displayMetrics.widthPixels*35/64;
				if (videos.get(position)!=null) {
					try {
						// Drops imgUrl's extension and appends an _iphone.jpg suffix after a fixed
						// host, so /a/b.png becomes /a/b_iphone.jpg; an imgUrl with no dot makes
						// substring throw, which the outer catch logs.
						String imgUrl = "http://media.gamevideo.example"+videos.get(position).imgUrl.substring(0, videos.get(position).imgUrl.lastIndexOf("."))+"_iphone.jpg";
						ImageLoader.getInstance().displayImage(imgUrl, holder.image, imageOptions);
					} catch (OutOfMemoryError e) {
						// OutOfMemoryError bypasses the outer Exception catch, so it is handled
						// here by clearing the memory cache.
						e.printStackTrace();
						ImageLoader.getInstance().clearMemoryCache();
					}
				}
				holder.image.setOnClickListener(new GalleryItemClickListener(this,position));
				container.addView(view);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
		
		class RecommendHolder {
			ImageView image;
		}
		
	}
