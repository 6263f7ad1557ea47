/*
 * Binds a list of game ads to rows or grid cells, each showing a name and an image, and reports
 * each ad's exposure through AdExposureHandler. getView sets an ad's isExhibition flag and posts a
 * MSG_AD_EXPOSE message that carries the ad. When the handler reports, it reads pvId, adPosition
 * and handler back from this adapter. setAdData replaces the ad list and its pv_id together.
 * Exposure counting is shared with other code through the static AppConfig.pendingIndex and
 * AppConfig.lastIndex.
 */
package com.dratelor.kkyouxi.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratelor.kkyouxi.R;
import com.dratelor.kkyouxi.entity.AdVideoEntity;
import com.dratelor.kkyouxi.utils.AppConfig;
import com.dratelor.kkyouxi.widget.RoundCornerImageView;

import java.util.List;

	public class AdAdapter extends SuperBaseAdapter {

		private Activity act;
		private List<AdVideoEntity.Ad> ads;
		private Message msg;
		private boolean grid;

		/**
		 * These codes must match the literal cases in AdExposureHandler.handleMessage: 100
		 * triggers a report, and 110 is the completion code it only logs.
		 */
		private static final int MSG_AD_EXPOSE = 100;
		private static final int MSG_AD_DISPLAYED = 110;
		private static final int MSG_AD_EXTRA = 120;

		/**
		 * Created together with the adapter, so the handler runs on the looper of the thread that
		 * builds the adapter.
		 */
		Handler handler = new AdExposureHandler(this);
		String pvId;
		int adPosition;

		public AdAdapter(Activity act, List<AdVideoEntity.Ad> items, boolean grid) {
			super(act);
			this.act = act;
			this.ads = items;
			this.grid = grid;
		}

		@Override
		public int getCount() {
			// Returns zero for a null or empty list, so the list view asks for no rows before any
			// ads arrive.
			return ads != null && !ads.isEmpty() ? ads.size() : 0;
		}

		public void setPvId(String id) {
			pvId = id;
		}

		/**
		 * The handler reads pvId and adPosition only when a queued exposure message is handled, so
		 * it uses their values at that moment, not when the message was posted.
		 */
		public void setAdData(AdVideoEntity data, int position) {
			pvId = data.data.pv_id;
			ads = data.data.ads;
			notifyDataSetChanged();
			adPosition = position;
		}

		@Override
		public Object getItem(int position) {
			return ads != null && !ads.isEmpty() ? ads
					.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			// This read is outside the try block, so a bad position throws to the caller instead
			// of being printed below.
			final AdVideoEntity.Ad ad = ads.get(position);
			try {

				if (null == convertView) {
					holder = new AdViewHolder();
					if (grid) {
						view = LayoutInflater.from(act).inflate(R.layout.widget_grecommed_activity_item, null);
					} else {
						view = LayoutInflater.from(act).inflate(R.layout.widget_game_recommed_item, null);
					}

					holder.title = (TextView) view.findViewById(R.id.game_recommed_tv);
					holder.image = (RoundCornerImageView) view.findViewById(R.id.game_recommed_img);
					holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
					view.setTag(holder);
				} else {
					view = convertView;
					holder = (AdViewHolder) convertView.getTag();
				}

				// isExhibition stays true once set, so an ad whose view is rebound while scrolling
				// is not reported again.
				if (!ad.isExhibition) {
					if (grid) {
						// Grid mode reports only positions 0 to 3. Each report raises
						// pendingIndex, and lastIndex is recomputed with integer division:
						// pendingIndex 5 gives (5 + 3 - 7) / 2 = 0.
						if (position < 4) {//只对前4个广告上报展示
							ads.get(position).isExhibition = true;
							msg = new Message();
							msg.obj = ad;
							msg.what = MSG_AD_EXPOSE;
							handler.sendMessage(msg);
							AppConfig.pendingIndex++;
							AppConfig.lastIndex = (AppConfig.pendingIndex + 3 - 7) / 2;
						}
					} else {

						// List mode reports a row only once pendingIndex is greater than its
						// position; with pendingIndex 2, rows 0 and 1 are reported and row 2
						// waits.
						if (AppConfig.pendingIndex > position) {
							msg = new Message();
							msg.obj = ad;
							msg.what = MSG_AD_EXPOSE;
							handler.sendMessage(msg);
							ads.get(position).isExhibition = true;
						}
					}
				} else {
					if (grid) {
						AppConfig.lastIndex = (AppConfig.pendingIndex + 3 - 7)/2;
					}
				}

				holder.title.setText(ad.name);
				imageLoader.displayImage(ad.file_url, holder.image);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return view;
		}

		private AdViewHolder holder;

		static final class AdViewHolder {
			TextView title;
			RoundCornerImageView image;
		}

	}
