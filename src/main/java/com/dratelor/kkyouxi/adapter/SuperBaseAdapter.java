/*
 * Base for the video list adapters: one shared ImageLoader and two DisplayImageOptions, built in
 * each adapter's constructor.
 */
package com.dratelor.kkyouxi.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.BaseAdapter;

import com.dratelor.kkyouxi.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 视频列表适配器的基类：共用的图片加载器和显示参数
 */
public abstract class SuperBaseAdapter extends BaseAdapter {
	protected ImageLoader imageLoader;
	/** 视频封面：加载中、空地址、失败都显示默认封面，内存和磁盘都缓存 */
	protected DisplayImageOptions displayOptions;
	/** 其它图片：只缓存在内存 */
	protected DisplayImageOptions defaultImageOptions;

	/**
	 * context is not used here; the ImageLoader singleton is taken as it is.
	 */
	public SuperBaseAdapter(Context context) {
		imageLoader = ImageLoader.getInstance();
		// RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, and EXIF orientation is
		// ignored.
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.videocover_mid)
				.showImageForEmptyUri(R.mipmap.videocover_mid).showImageOnFail(R.mipmap.videocover_mid)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(false)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		defaultImageOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.considerExifParams(false).bitmapConfig(Bitmap.Config.RGB_565).build();
	}
}
