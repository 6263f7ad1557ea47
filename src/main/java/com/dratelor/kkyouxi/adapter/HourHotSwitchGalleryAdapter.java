/*
 * Pages a ViewPager through the hour-hot video list, one freshly inflated card per video showing a
 * cover image, the boke name, the title and a formatted play count. instantiateItem builds each
 * card, starts an asynchronous cover load through the shared ImageLoader and attaches an
 * HourHotClickListener, which reads the package-private videos, activity and inPlayer fields.
 * destroyItem removes the card again, and isViewFromObject compares by identity because the card
 * view itself is the page key.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratelor.kkyouxi.R;
import com.dratelor.kkyouxi.entity.Video;
import com.dratelor.kkyouxi.utils.AppConfig;
import com.dratelor.kkyouxi.utils.AppUtils;
import com.dratelor.kkyouxi.utils.DateUtils;
import com.dratelor.kkyouxi.widget.VideoWidget;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class HourHotSwitchGalleryAdapter extends PagerAdapter {
		private DisplayImageOptions imageOptions;
		private LayoutInflater inflater;
		ArrayList<Video> videos;
		Activity activity;
		private DisplayMetrics displayMetrics;
		boolean inPlayer;
		private RelativeLayout container;
		private List<VideoWidget> widgets;

		/**
		 * inPlayer selects what a tap does. imageOptions shows the same placeholder while loading,
		 * for an empty URI and on failure, caches in memory and on disk, decodes in RGB_565 and
		 * fades in over 100 ms.
		 */
		public HourHotSwitchGalleryAdapter(Activity activity,ArrayList<Video> videos,boolean inPlayer,RelativeLayout container,List<VideoWidget> widgets) {
			displayMetrics = AppUtils.getDisplayMetrics(activity);
			this.videos = videos;
			this.activity = activity;
			this.inPlayer = inPlayer;
			this.container = container;
			this.widgets = widgets;
			inflater = LayoutInflater.from(activity);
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
			HourHotHolder holder;
			View view = null;
			try {
				holder = new HourHotHolder();
				view = inflater.inflate(R.layout.bighotvideoinfo, null);
				holder.image = (ImageView) view.findViewById(R.id.mimagewitcher);
				// Fixes the cover height at 35/64 of the screen width, multiplying first to keep
				// integer precision: for example, 1080 px wide gives 37800 / 64 = 590 px.
				holder.image.getLayoutParams().height = displayMetrics.widthPixels*35/64;
				holder.description = (TextView) view.findViewById(R.id.des_textview);
				holder.title = (TextView) view.findViewById(R.id.title_textview);
				holder.playTime = (TextView) view.findViewById(R.id.playtime_textview);
				Video video = videos.get(position);
				if (video!=null) {
					try {
						String imageUrl = AppConfig.buildIconUrlWithSuffix(video.bokeCreateTime, video.bokeUid, AppConfig.IconType.VIDEO_FRONT_PAGE_ICON_BIG, video.videoUid);
						ImageLoader.getInstance().displayImage(imageUrl, holder.image, imageOptions);
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
						ImageLoader.getInstance().clearMemoryCache();
					}
				}
				holder.description.setText(video.bokeName);
				holder.title.setText(video.videoTitle);
				String playCount = DateUtils.formatPlayCount(video.playNumber);
				holder.playTime.setText(playCount);
				// The listener captures only the position and looks the video up in the adapter's
				// list when tapped.
				holder.image.setOnClickListener(new HourHotClickListener(this, position));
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
		
		/**
		 * Holds the card's child views found once in instantiateItem; nothing is recycled, since
		 * each page is inflated fresh.
		 */
		class HourHotHolder {
			ImageView image;
			TextView description,title,playTime;
		}
		
	}
