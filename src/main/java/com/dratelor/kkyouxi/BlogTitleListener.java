/*
 * Passes each title reported by the blog widget to the owning BlogActivicy as its middle title,
 * with 0 as the second argument.
 */
package com.dratelor.kkyouxi;

import com.dratelor.kkyouxi.widget.BlogWidget;

class BlogTitleListener implements BlogWidget.BlogActivicyTitleLsr
{
	final BlogActivicy activity;
	BlogTitleListener(BlogActivicy activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void setTitle(String title)
	{
		activity.setMiddleTitle(title, 0);
	}
	
	

}
