/*
 * Handles a tap on one colour swatch built by DanmakuOptionsClickListener. It resets every swatch
 * in colorSelectLayout to its plain background and outlines the tapped one. It copies the swatch's
 * colour into the panel's colorImage and swaps back to the text-attribute layout. Finally it
 * stores the colour and the swatch id on both the controller and the panel.
 */
package com.dratelor.kkyouxi.mediaPlayer.widget;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

import com.dratelor.kkyouxi.R;

import master.flame.danmaku.b.c.a.d;

class DanmakuColorClickListener implements View.OnClickListener {
    final DanmakuOptionsClickListener owner;

    DanmakuColorClickListener(DanmakuOptionsClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        view.getDrawingCacheBackgroundColor();

        // Swatch ids equal their index in the layout, so d.d(i) here is the same value each swatch
        // was given as its background when built.
        for (int i = 0; i < owner.panel.colorSelectLayout.getChildCount(); i++) {
            ((ImageView) owner.panel.colorSelectLayout.getChildAt(i)).setBackgroundColor(d.d(i));
        }
        ((ImageView) view).setBackgroundDrawable(owner.panel.activity.getResources().getDrawable(R.drawable.bg_white_corners));
        ((GradientDrawable) view.getBackground()).setColor(Integer.parseInt(view.getTag().toString()));
        ((GradientDrawable) owner.panel.colorImage.getBackground()).setColor(Integer.parseInt(view.getTag().toString()));
        owner.panel.colorSelectLayout.setVisibility(View.GONE);
        owner.panel.textAttrLayout.setVisibility(View.VISIBLE);

        // The tag holds the colour as decimal text, so parseInt reads it back. The chosen colour
        // and its swatch index go to both the controller and the panel.
        owner.panel.controller.danmakuColor = Integer.parseInt(view.getTag().toString());
        // The swatch id is its index in colorSelectLayout, so tapping the third swatch puts 2 into
        // danmakuType and selectedType.
        owner.panel.controller.danmakuType = view.getId();
        owner.panel.selectedType = view.getId();
        owner.panel.selectedColor = Integer.parseInt(view.getTag().toString());
    }
}
