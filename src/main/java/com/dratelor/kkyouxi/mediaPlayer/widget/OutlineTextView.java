/*
 * A plain TextView usable from XML through the two-argument constructor.
 */
package com.dratelor.kkyouxi.mediaPlayer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows the seek target time over the video while the progress bar is dragged.
 */
public class OutlineTextView extends TextView {

    public OutlineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only sets the text; showing and hiding are left to the caller.
     */
    public void setHintText(String text) {
        setText(text);
    }
}
