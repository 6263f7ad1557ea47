/*
 * Turns the Enter key into a search on SmenuSearchActivity and the Back key into closing the
 * search, reacting only to key-down so each press acts once.
 */
package com.dratelor.kkyouxi;

import android.view.KeyEvent;
import android.view.View;

class SearchKeyListener implements View.OnKeyListener {
	final SmenuSearchActivity activity;

	SearchKeyListener(SmenuSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_ENTER)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			if (activity.inputMethodManager.isActive()) {
				activity.inputMethodManager.hideSoftInputFromWindow(
						v.getApplicationWindowToken(), 0);
			}

			SmenuSearchActivity.keyWordMode = "requestKeyWord";
			activity.performSearch(activity.keyEdit.getText().toString().trim());
			// Consumed so the Enter press goes no further; the Back branch falls through to false,
			// which leaves the event for other handlers.
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			activity.closeSearch();
		}
		return false;
	}

}
