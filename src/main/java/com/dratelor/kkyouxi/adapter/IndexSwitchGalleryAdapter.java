/*
 * Pages a ViewPager through index gallery videos, each page an inflated image-only card whose
 * cover the shared ImageLoader loads from a URL assembled from the video's bokeCreateTime, bokeUid
 * and videoUid. Pages carry no click handling. destroyItem removes the view that instantiateItem
 * added, and that view is also the page key.
 */
package com.dratelor.kkyouxi.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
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

public class IndexSwitchGalleryAdapter extends PagerAdapter {
		private DisplayImageOptions imageOptions;
		private LayoutInflater inflater;
		private ArrayList<Video> videos;
		private DisplayMetrics displayMetrics;

		public IndexSwitchGalleryAdapter(Context context,ArrayList<Video> videos) {
			displayMetrics = AppUtils.getDisplayMetrics(context);
			this.videos = videos;
			inflater = LayoutInflater.from(context);
			// Uses the same placeholder for loading, an empty URI and failure, with memory and
			// disk caching, RGB_565 decoding and a 100 ms fade-in.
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
			IndexHolder holder;
			View view = null;
			try {
				holder = new IndexHolder();
				view = inflater.inflate(R.layout.list_item_index_gallery, null);
				holder.image = (ImageView) view.findViewById(R.id.img_0);
				// The height is 35/64 of the screen width: 720 px wide gives 25200 / 64 = 393 px
				// after integer division.
				holder.image.getLayoutParams().height = displayMetrics.widthPixels*35/64;
				// A null entry skips the image load, but the card is still added to the container.
				if (videos.get(position)!=null) {
					try {
						// The path segments come in order: create time, then boke uid, then a file
						// named from the video uid.
						String imageUrl = "http://media.gamevideo.example/upload/" + videos.get(position).bokeCreateTime + "/" + videos.get(position).bokeUid + "/icon/3_" + videos.get(position).videoUid + ".jpg";
						ImageLoader.getInstance().displayImage(imageUrl, holder.image, imageOptions);
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
						ImageLoader.getInstance().clearMemoryCache();
					}
				}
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
		
		class IndexHolder {
			ImageView image;
		}
		
	}
