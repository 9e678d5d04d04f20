/*
 * Supplies the two pages of the news screen: the news content at position 0 and its comments at
 * position 1. Both pages receive the same News object under the "news" argument. Each fragment is
 * created on first request and cached, so getItem and getFragment return the same instance for a
 * position.
 */
package com.ixdador.friend.ui.home.news.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.ixdador.friend.pojo.News;
import com.ixdador.friend.ui.home.news.NewsCommentFragment;
import com.ixdador.friend.ui.home.news.NewsFragment;

public class NewsPagerAdapter extends FragmentStatePagerAdapter
{
	/**
	 * Cache indexed by page position; an entry stays null until getItem has been called for that
	 * position, so getFragment returns null before then.
	 */
	Fragment[] fragments=new Fragment[2];
	News mNews;
	public NewsPagerAdapter(FragmentActivity activity, News news)
	{
		super(activity.getSupportFragmentManager());
		mNews = news;
	}
	
	public Fragment getFragment(int position)
	{
		return fragments[position];
	}

	@Override
	public int getCount()
	{
		return 2;
	}

	@Override
	public Fragment getItem(int arg0)
	{
		// A cached fragment is returned as is, so its arguments are set only once, when it is
		// created.
		if(fragments[arg0]==null)
		{
			Bundle arguments = new Bundle();
			arguments.putSerializable("news", mNews);
			if(arg0==0)
				fragments[arg0] = (Fragment) NewsFragment.newInstance();
			else
				fragments[arg0]=(Fragment) NewsCommentFragment.newInstance();
			
			fragments[arg0].setArguments(arguments);
		}
		return fragments[arg0];
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		 super.destroyItem(container, position, object);
	}
	
}
