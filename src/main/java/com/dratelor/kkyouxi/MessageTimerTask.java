/*
 * Timer task that sends empty message 5 to the main activity's handler on each run, so each tick
 * reaches the activity through that handler and not through the timer's own thread.
 */
package com.dratelor.kkyouxi;

import java.util.TimerTask;

class MessageTimerTask extends TimerTask {
    final MainActivity activity;
    MessageTimerTask(MainActivity father) {
        this.activity = father;
    }
    public void run() {
        activity.handler.sendEmptyMessage(5);
    }
}
