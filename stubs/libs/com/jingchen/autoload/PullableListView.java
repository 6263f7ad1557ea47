// Stand-in for com.jingchen.autoload.PullableListView (not served), under the short and readable names the app calls:
// a ListView with a load-more footer whose listener is called once its last item shows.
package com.jingchen.autoload;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ListView;
import android.widget.TextView;

public class PullableListView extends ListView {

	// OnLoadListener
	public interface a_2 {
		// onLoad
		void a(PullableListView view);
	}

	private final TextView mFooter;
	private a_2 mListener;
	private boolean mAutoLoad = true;
	private boolean mLoading;

	public PullableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mFooter = new TextView(context);
		mFooter.setGravity(Gravity.CENTER);
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		mFooter.setPadding(0, padding, 0, padding);
		addFooterView(mFooter, null, false);
		showState();
	}

	// setOnLoadListener
	public void a(a_2 listener) {
		mListener = listener;
	}

	// enableAutoLoad
	public void b(boolean enable) {
		mAutoLoad = enable;
		showState();
	}

	// setLoadmoreVisible
	public void c(boolean visible) {
		mFooter.setVisibility(visible ? VISIBLE : GONE);
	}

	public void setLoadMoreEnabled(boolean enabled) {
		b(enabled);
		c(enabled);
	}

	public void disableLoadMore() {
		setLoadMoreEnabled(false);
	}

	public void setHasMore(boolean hasMore) {
		b(hasMore);
	}

	public void setNoMoreData(boolean noMoreData) {
		b(!noMoreData);
	}

	public void showNoMoreData() {
		setNoMoreData(true);
	}

	public void setFooterEnabled(boolean enabled) {
		setLoadMoreEnabled(enabled);
	}

	public void setFooterVisible(boolean visible) {
		c(visible);
	}

	// finishLoading
	public void finishLoadMore() {
		mLoading = false;
		showState();
	}

	public void onLoadMoreComplete() {
		finishLoadMore();
	}

	public void stopLoadMore() {
		finishLoadMore();
	}

	public void stopLoading() {
		finishLoadMore();
	}

	private void showState() {
		mFooter.setText(mLoading ? "正在加载…" : mAutoLoad ? "加载更多" : "没有更多了");
	}

	// AbsListView calls this whenever its items scroll or are laid out again
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		int lastItem = getCount() - getFooterViewsCount() - 1;
		if (mListener != null && mAutoLoad && !mLoading && lastItem >= getHeaderViewsCount()
				&& getLastVisiblePosition() >= lastItem) {
			mLoading = true;
			showState();
			mListener.a(this);
		}
	}
}
