/*
 * A LinearLayout that inflates view_comment into itself when it is built from XML with attributes;
 * the constructor that takes only a context leaves it with no children.
 */
package com.dratelor.kkyouxi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.dratelor.kkyouxi.R;

public class ListViewCommentItem extends  LinearLayout{
    public ListViewCommentItem(Context context) {
        super(context);
    }

    public ListViewCommentItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_comment, this);
    }

}
