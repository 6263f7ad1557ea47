/*
 * Shows the locally stored watch history from VideoDataManager, sorted newest first by
 * lastPlayTime, in a VideoCardAdapter. The back button finishes the page. "清空" opens a
 * confirmation dialog only when entries exist; its confirm and cancel listeners receive this
 * activity and the dialog.
 */
package com.dratelor.kkyouxi;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.dratelor.kkyouxi.adapter.VideoCardAdapter;
import com.dratelor.kkyouxi.entity.Video;
import com.dratelor.kkyouxi.orm.dao.manager.VideoDataManager;
import com.dratelor.kkyouxi.widget.NoticeDialog;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 观看记录页面
 */
public class WatchRecordActivicy extends BaseActivity{
	VideoCardAdapter historyAdapter;
	private ListView listView ;

	ArrayList<Video> historyList = new ArrayList<>();
	private static final String TAG = "WatchRecordActivicy";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_watch_record);
		
		setLeftSecondIcon(R.mipmap.icon_back);
		showLineImage();
		setMiddleTitle("观看记录", -12566464);
		setRightText("清空", 0);
		
		listView = ((ListView) findViewById(R.id.watch_record_listview));
		listView.setOnItemClickListener(new WatchRecordItemClickListener(this));
		
		historyList = (ArrayList<Video>) VideoDataManager.getVideos();
		// With no stored videos, onCreate returns before an adapter is set, so the list stays
		// empty.
		if(historyList ==null || historyList.size() == 0){
			return;
		} else {
			Collections.sort(historyList, new RecentPlayComparator());
		}
		historyAdapter = new VideoCardAdapter(this, historyList, TAG);
		listView.setAdapter(historyAdapter);
	}
	

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.left_second_btn:
			finish();	
			break;
		case R.id.title_right_tv:
			if(historyList.size()>0){
				final NoticeDialog dialog = new NoticeDialog(WatchRecordActivicy.this);
				dialog.setTitle("清空提示");
				dialog.setContent("是否清空观看记录");
				dialog.setBtn("确定", new WatchRecordClearListener(this, dialog),
						"取消", new WatchRecordCancelListener(this, dialog));
				dialog.show();
			}
			break;
		}
	}
	
	/**
	 * Sorts by lastPlayTime in descending order: 200 against 100 gives -1, so 200 comes first;
	 * equal times give 0 and keep their relative order under Collections.sort.
	 */
	class RecentPlayComparator implements Comparator {

		@Override
		public int compare(Object object1, Object object2) {
			Video video1 = (Video) object1;
			Video video2 = (Video) object2;
			if (video1.lastPlayTime > video2.lastPlayTime) {
				return -1;
			}
			return video1.lastPlayTime < video2.lastPlayTime ? 1 : 0;
		}
	}

	
	@Override
    protected void onResume() {
        super.onResume();
        TCAgent.onResume(this);
        
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPause(this);
    }
}
