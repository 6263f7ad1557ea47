/*
 * Passes the clicked session's user uid, converted to a string, and its user name to the adapter's
 * OnSessionActionListener.getBokeInfo, looking the session up by position at click time.
 */
package com.dratelor.kkyouxi.adapter;

import android.view.View;

class BokeInfoClickListener implements View.OnClickListener {
    final ConversationAdapter adapter;
    final int position;
    BokeInfoClickListener(ConversationAdapter conversationAdapter, int i) {
        adapter = conversationAdapter;
        position = i;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.getBokeInfo(
                adapter.sessions.get(position).userUid + "",
                adapter.sessions.get(position).userName);
    }
}
