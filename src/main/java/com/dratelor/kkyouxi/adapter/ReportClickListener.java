/*
 * Reads the session uid that ConversationAdapter stored as the clicked view's tag and passes it to
 * reportSession; a view without an Integer tag throws on the cast or the unboxing.
 */
package com.dratelor.kkyouxi.adapter;

import android.view.View;

class ReportClickListener implements View.OnClickListener {
    final ConversationAdapter adapter;


    ReportClickListener(ConversationAdapter conversationAdapter) {
        adapter = conversationAdapter;

    }

    @Override
    public void onClick(View v) {
        adapter.reportSession((Integer)v.getTag());
    }
}
