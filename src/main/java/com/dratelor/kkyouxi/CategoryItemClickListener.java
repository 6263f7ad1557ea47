/*
 * Switches the main tab pager to the page whose index matches the tapped category item, so list
 * positions and pager pages must line up one to one.
 */
package com.dratelor.kkyouxi;

import android.view.View;
import android.widget.AdapterView;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {

    CategoryItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.tabPager.setCurrentItem(position);
    }

    private final MainActivity activity;

}
