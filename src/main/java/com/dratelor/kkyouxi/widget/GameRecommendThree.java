/*
 * A linear layout holding a title, a body text and a rounded image, which callers fill through the
 * setters after the XML constructor has inflated the layout and found the three views.
 */
package com.dratelor.kkyouxi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratelor.kkyouxi.R;

public class GameRecommendThree extends LinearLayout{
	private TextView grecommend_title_tv;
	private TextView grecommend_content_tv;
	private RoundCornerImageView game_recommend_img;
	private Context context;
 
	public GameRecommendThree(Context context) {
		super(context);
	}

	/**
	 * The context is stored before initView, which inflates with it; the one-argument constructor
	 * skips both, so the child views stay unset.
	 */
	public GameRecommendThree(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		initView();
	}
  
	public void initView(){
		View parent = View.inflate(context, R.layout.widget_game_recommed_three, this);
		grecommend_title_tv=(TextView) parent.findViewById(R.id.grecommend_title_tv);
		grecommend_content_tv=(TextView) parent.findViewById(R.id.grecommend_content_tv);
		game_recommend_img=(RoundCornerImageView) parent.findViewById(R.id.game_recommend_img);
  
	}
	/**
	 * Exposes the rounded image view typed as a plain ImageView.
	 */
	public ImageView getImage(){
		return game_recommend_img;
		
	}
	public void setTitle(String text){
		grecommend_title_tv.setText(text);
	}
	public void setContext(String text){
		grecommend_content_tv.setText(text);
	}
	

    
}
