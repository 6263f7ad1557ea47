/*
 * Lists search keyword strings as rows of a fixed height, each with an icon picked by searchType.
 * The keyword list and the type are held by reference, and updateKeywords swaps both and asks the
 * list to redraw. Every getView call inflates a fresh row rather than reusing convertView.
 */
package com.dratelor.kkyouxi.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratelor.kkyouxi.R;
import com.dratelor.kkyouxi.utils.AppConfig;

import java.util.ArrayList;

public class SearchKeywordAdapter extends BaseAdapter 
{
	
	private ArrayList<String> keywords = new ArrayList<String>();
	private Context context;
	private String searchType;
	private int itemHeight;
	
	public SearchKeywordAdapter(Context context , ArrayList<String> keywords,String searchType) 
	{
		this.context = context;
		this.keywords = keywords;
		this.searchType = searchType;
		// Row height is 6% of AppConfig.screenHeight, truncated to an int: for example, 1280 gives
		// 76.8, which becomes 76.
		itemHeight = (int)(AppConfig.screenHeight * 0.06);
		Log.e("", "itemHeight:"+itemHeight);
	}

	@Override
	public int getCount() 
	{
		return keywords.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return keywords.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		// Width fills the parent, and height is the value computed once in the constructor.
		AbsListView.LayoutParams itemParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT,itemHeight);
		View view = LayoutInflater.from(context).inflate(R.layout.widget_search_keyword, null);
		TextView searchKeywodView = (TextView)view.findViewById(R.id.search_keyword_tv);
		searchKeywodView.setText(keywords.get(position));
		// Any searchType other than these two leaves the icon the layout already has.
		if (searchType.equals("SearchResult")) 
		{
			((ImageView)view.findViewById(R.id.search_keyword_img)).setImageResource(R.mipmap.slidingmenu_search);
		}
		else if(searchType.equals("SearchRecent"))
		{
			((ImageView)view.findViewById(R.id.search_keyword_img)).setImageResource(R.mipmap.icon_searchrecent);
		}
		// The row is inflated without a parent, so its XML size is dropped, and the params set
		// here give it the fixed height.
		view.setLayoutParams(itemParams);
		return view;
	}
	
	public void updateKeywords(ArrayList<String> keywords,String searchType)
	{
		this.keywords = keywords;
		// searchType is stored after the notification, and the list rebuilds rows on its next
		// layout pass, which reads the new value.
		notifyDataSetChanged();
		this.searchType = searchType;
	}

}
