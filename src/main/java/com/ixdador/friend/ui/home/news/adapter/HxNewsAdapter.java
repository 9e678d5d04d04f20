/*
 * Binds a list of news groups to rows, where each row shows the group's creation time and up to
 * four news entries, each with an image and title. getView reuses a cached holder, hides all four
 * entry slots, then shows and fills one slot per news item. Each slot carries its News object as
 * its view tag, and one shared click listener reads that tag to open the news detail screen. The
 * data list is replaced by calling clearDataSource and then addDataSource, and only the add step
 * redraws.
 */
package com.ixdador.friend.ui.home.news.adapter;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.pojo.News;
import com.ixdador.friend.pojo.Newsgroup;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.tools.imageloader.ImageLoaderUtils;
import com.ixdador.friend.ui.home.news.NewsAty;

import dev.adapter.DevBaseAdapter;

import java.text.SimpleDateFormat;
import java.util.List;

public class HxNewsAdapter extends DevBaseAdapter<Newsgroup> {

	public HxNewsAdapter(FragmentActivity context,List<Newsgroup> list) {
		super(context, list);
	}

	/**
	 * Empties the list without notifying the view, so the rows change on screen only at the next
	 * addDataSource call or another notify.
	 */
	public void clearDataSource(){
		mList.clear();
	}
	
	/**
	 * Appends after any existing groups and then redraws.
	 */
	public void addDataSource(List<Newsgroup> list){
		mList.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Newsgroup ng = getItem(position);
		ViewHolder viewHolder = null;
		// A new row is built once and its slot views are cached in a ViewHolder on the row's tag,
		// so a recycled row skips the inflate and lookups.
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.chat_hx_news_item, null);
			viewHolder.iv1 =(ImageView) convertView.findViewById(R.id.iv1);
			viewHolder.iv2 =(ImageView) convertView.findViewById(R.id.iv2);
			viewHolder.iv3 =(ImageView) convertView.findViewById(R.id.iv3);
			viewHolder.iv4 =(ImageView) convertView.findViewById(R.id.iv4);
			viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
			viewHolder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
			viewHolder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
			viewHolder.tv3 = (TextView) convertView.findViewById(R.id.tv3);
			viewHolder.tv4 = (TextView) convertView.findViewById(R.id.tv4);
			
			viewHolder.news1 =  convertView.findViewById(R.id.news1);
			viewHolder.news2 =  convertView.findViewById(R.id.news2);
			viewHolder.news3 =  convertView.findViewById(R.id.news3);
			viewHolder.news4 =  convertView.findViewById(R.id.news4);
			
			// One listener serves all four slots: it opens whichever News the tapped slot last had
			// set as its tag in the binding code below.
			View.OnClickListener clickNews = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					viewNews((News)v.getTag());
				}
			};
			viewHolder.news1.setOnClickListener(clickNews);
			viewHolder.news2.setOnClickListener(clickNews);
			viewHolder.news3.setOnClickListener(clickNews);
			viewHolder.news4.setOnClickListener(clickNews);
			
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// A recycled row may still show slots from its previous group, so all four are hidden
		// first and then re-shown only for the items present.
		viewHolder.news1.setVisibility(View.GONE);
		viewHolder.news2.setVisibility(View.GONE);
		viewHolder.news3.setVisibility(View.GONE);
		viewHolder.news4.setVisibility(View.GONE);
		
		// Formats the creation time as year, month and day followed by hours and minutes, with
		// Chinese date markers between the parts.
		viewHolder.tvTime.setText(new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(ng.getCreatetime()));
		List<News> newsList = ng.getNewsList();
		// Each check shows one more slot, so a group with two items makes news1 and news2 visible
		// while news3 and news4 stay hidden; a group with more than four items shows only the
		// first four.
		if(newsList.size() >0){
			viewHolder.news1.setVisibility(View.VISIBLE);
			News news = newsList.get(0);
			ImageLoaderUtils.loadImagePhoto(mContext, CommonTools.getSchoolNewsPhotoPath(news.getPicturespath()), viewHolder.iv1);
			viewHolder.tv1.setText(news.getTitle());
			viewHolder.news1.setTag(news);
		}		
		if(newsList.size() >1){
			viewHolder.news2.setVisibility(View.VISIBLE);
			News news = newsList.get(1);
			ImageLoaderUtils.loadImagePhoto(mContext, CommonTools.getSchoolNewsPhotoPath(news.getPicturespath()), viewHolder.iv2);
			viewHolder.tv2.setText(news.getTitle());
			viewHolder.news2.setTag(news);
		}		
		if(newsList.size() >2){
			viewHolder.news3.setVisibility(View.VISIBLE);
			News news = newsList.get(2);
			ImageLoaderUtils.loadImagePhoto(mContext, CommonTools.getSchoolNewsPhotoPath(news.getPicturespath()), viewHolder.iv3);
			viewHolder.tv3.setText(news.getTitle());
			viewHolder.news3.setTag(news);
		}	
		if(newsList.size() >3){
			viewHolder.news4.setVisibility(View.VISIBLE);
			News news = newsList.get(3);
			ImageLoaderUtils.loadImagePhoto(mContext, CommonTools.getSchoolNewsPhotoPath(news.getPicturespath()), viewHolder.iv4);
			viewHolder.tv4.setText(news.getTitle());
			viewHolder.news4.setTag(news);
		}		
		return convertView;
	}
	
	/**
	 * Sends the News under the "news" extra to NewsAty, which displays it.
	 */
	private void viewNews(News news){
		Intent webview = new Intent(mContext, NewsAty.class);
		webview.putExtra("news", news);
		mContext.startActivity(webview);
	}
	
	/**
	 * Holds the row's time label plus four image, title and container views, one set for each news
	 * slot.
	 */
	class ViewHolder{
		TextView tvTime,tv1,tv2,tv3,tv4;
		ImageView iv1,iv2,iv3,iv4;
		View news1,news2,news3,news4;
	}
	
	
}
