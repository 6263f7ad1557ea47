/*
 * Keeps a reference to its FileListActivity; as shown it overrides no Handler method.
 */
package com.dratelor.kkyouxi.mediaPlayer.activity;

import android.os.Handler;

/**
 * FileListActivity 的 Handler，在创建它的主线程上处理消息
 */
class FileListHandler extends Handler {
	final FileListActivity activity;

	FileListHandler(FileListActivity activity) {
		this.activity = activity;
	}
}
