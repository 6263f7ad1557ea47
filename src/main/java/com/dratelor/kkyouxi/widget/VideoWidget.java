/*
 * Abstract base for pages stacked in one RelativeLayout. Each widget supplies its view and reacts
 * to results, and back() pops the current widget off the shared mVideoWidgetList and shows the one
 * below it.
 */
package com.dratelor.kkyouxi.widget;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.List;
import java.util.Map;

/**
 * 在同一个容器里层层叠放的页面部件（播放页、博客页）。mVideoWidgetList 的最后一个是当前显示的部件。
 */
public abstract class VideoWidget {
	protected List<VideoWidget> mVideoWidgetList;
	/**
	 * 返回上一层时交给上一层部件的数据
	 */
	private Map<String, Object> mCallBackFromWidget;

	public abstract View getView();

	public abstract void callback(int requestCode, int resultCode, Intent data);

	public abstract void refreshWidgetAfterBackFromWidget(Map<String, Object> callBackFromWidget);

	public void setmCallBackFromWidget(Map<String, Object> callBackFromWidget) {
		this.mCallBackFromWidget = callBackFromWidget;
	}

	/**
	 * 移除本部件，把上一层部件放回容器并让它刷新
	 */
	public void back(RelativeLayout parent) {
		mVideoWidgetList.remove(this);
		// Another widget must remain in the list after the removal; the new last entry becomes
		// current and receives mCallBackFromWidget, which is null unless setmCallBackFromWidget
		// was called.
		VideoWidget previous = mVideoWidgetList.get(mVideoWidgetList.size() - 1);
		parent.removeAllViews();
		parent.addView(previous.getView());
		previous.refreshWidgetAfterBackFromWidget(mCallBackFromWidget);
	}
}
