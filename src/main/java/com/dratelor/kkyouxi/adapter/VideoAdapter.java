/*
 * Binds a list of Video entries to cards that show the uploader name, play count, title and two
 * images, and attaches a VideoCardClickListener to each card's container. Images are loaded
 * through the imageLoader and defaultImageOptions inherited from SuperBaseAdapter. setVideos swaps
 * the list by reference and refreshes the view. The click listener reads itemsList back from this
 * adapter at click time.
 */
package com.dratelor.kkyouxi.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratelor.kkyouxi.BaseActivity;
import com.dratelor.kkyouxi.R;
import com.dratelor.kkyouxi.entity.Video;
import com.dratelor.kkyouxi.utils.AppConfig;
import com.dratelor.kkyouxi.utils.DateUtils;

import java.util.ArrayList;

	public class VideoAdapter extends SuperBaseAdapter {

		Activity acty;
		ArrayList<Video> itemsList;

		public VideoAdapter(Activity act, ArrayList<Video> items) {
			super(act);
			this.acty = act;
			this.itemsList = items;

		}

		@Override
		public int getCount() {
			// Returns zero for a null or empty list.
			return itemsList != null && !itemsList.isEmpty() ? itemsList.size() : 0;
		}

		public void setVideos(ArrayList<Video> videos) {
			itemsList = videos;
			notifyDataSetChanged();
		}

		@Override
		public Object getItem(int position) {
			return itemsList != null && !itemsList.isEmpty() ? itemsList
					.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, final ViewGroup parent) {
			// Starts as convertView, so a recycled view is still returned if binding throws; a new
			// view stays null unless inflation succeeds.
			View view = convertView;
			try {

				if (null == convertView) {
					holder = new VideoViewHolder();

					view = LayoutInflater.from(acty).inflate(
							R.layout.widget_videoinfo, null);
					holder.bokeName = (TextView) view.findViewById(R.id.tv_0);
					holder.playNum = (TextView) view.findViewById(R.id.tv_1);
					holder.title = (TextView) view.findViewById(R.id.tv_2);
					holder.cover = (ImageView) view.findViewById(R.id.img_0);
					holder.bokeAvatar = (ImageView) view.findViewById(R.id.img_1);
					holder.container = (LinearLayout) view.findViewById(R.id.ll_0);
					view.setTag(holder);
				} else {
					holder = (VideoViewHolder) convertView.getTag();
				}
				// This read is inside the try block, so a bad position is printed and the view is
				// returned unbound.
				final Video info = itemsList.get(position);
				holder.bokeName.setText(info.bokeName);
				String playCount = DateUtils.formatPlayCount(info.playNumber);
				holder.playNum.setText(playCount);
				holder.title.setText(info.videoTitle);
				// The head icon URL is loaded into img_0, and the middle front-page cover, with
				// the video uid as suffix, is loaded into img_1.
				String uri = AppConfig.buildIconUrl(info.bokeCreateTime, info.bokeUid, AppConfig.IconType.HEAD_ICON_SMALL);
				// The cast requires the host activity to be a BaseActivity; a ClassCastException
				// here is caught below.
				imageLoader.displayImage(uri, holder.cover, ((BaseActivity) acty).getPhotoDisplayOptions());
				String uriCover = AppConfig.buildIconUrlWithSuffix(info.bokeCreateTime, info.bokeUid, AppConfig.IconType.VIDEO_FRONT_PAGE_ICON_MIDDLE, info.videoUid);
				imageLoader.displayImage(uriCover, holder.bokeAvatar, defaultImageOptions);
				// A new listener is made on each bind so that it holds this call's position,
				// because recycled containers are reused for other rows.
				holder.container.setOnClickListener(new VideoCardClickListener(this,position));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return view;
		}

		private VideoViewHolder holder;
		static final class VideoViewHolder{
			TextView bokeName, playNum, title;
			ImageView cover, bokeAvatar;
			LinearLayout container;
		}
	}
