/*
 * Shows the title of a newly selected game row and hides the remembered row's title when the
 * selection clears.
 */
package com.dratelor.kkyouxi;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class ItemSelectionListener implements android.widget.AdapterView.OnItemSelectedListener {
    final SlidingMenuGameActivicy activity;
    /**
     * Holder of the most recently selected row; it stays null until the first selection, which the
     * check in onNothingSelected relies on.
     */
    private SlidingMenuGameActivicy.GameViewHolder selectedHolder;
    ItemSelectionListener(SlidingMenuGameActivicy activity) {
        this.activity = activity;
        selectedHolder = null;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        Log.e("", "url:---jjjjj");
        // Every row view's tag must be a GameViewHolder, otherwise this cast throws.
        selectedHolder = (SlidingMenuGameActivicy.GameViewHolder) view.getTag();
        selectedHolder.title.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        Log.e("", "url:---jjjjjvvv");
        if (null != selectedHolder) {
            selectedHolder.title.setVisibility(View.INVISIBLE);
        }
    }
}
