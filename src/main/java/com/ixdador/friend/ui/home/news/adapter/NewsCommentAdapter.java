/*
 * Binds news comments to rows showing the commenter's avatar, nickname, timestamp and comment
 * text. Avatars are loaded through an image fetcher that has a default head image, created once
 * when the adapter is built. New comments can be put at the top one at a time, or a page of
 * comments can be added at the end. Each holder also keeps the comment it is currently showing.
 */
package com.ixdador.friend.ui.home.news.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.pojo.NewsCommentAndUser;
import com.ixdador.friend.tools.CommonTools;

import dev.adapter.DevBaseAdapter;
import dev.tools.bitmapfun.ImageFetcher;

import java.text.SimpleDateFormat;
import java.util.List;

public class NewsCommentAdapter extends DevBaseAdapter<NewsCommentAndUser>
{
	/**
	 * Created in the constructor, which casts the Context to FragmentActivity, so this adapter
	 * must be built with a FragmentActivity.
	 */
	ImageFetcher mImageFetcherHead;
	/**
	 * Shared by every row; the pattern gives month-day and time to the second, with no year.
	 */
	SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm:ss");

	public NewsCommentAdapter(Context context, List<NewsCommentAndUser> list)
	{
		super(context, list);
		mImageFetcherHead = WCApplication.getImageFetcher((FragmentActivity)context, R.drawable.head_default);
	}
	
	/**
	 * Empties the list without notifying the view; the rows change on screen only at the next add
	 * or notify.
	 */
	public void clearDataSource()
	{
		mList.clear();
	}

	/**
	 * Puts a single comment at position 0 so it is shown first, above those already loaded.
	 */
	public void addDataSource(NewsCommentAndUser newsCommentAndUser)
	{
		mList.add(0, newsCommentAndUser);
		notifyDataSetChanged();
	}
	
	/**
	 * Appends a loaded batch after the existing comments.
	 */
	public void addDataSource(List<NewsCommentAndUser> list)
	{
		mList.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		NewsCommentAndUser newsComment = getItem(position);
		NewsCommentViewHolder holder;
		if (convertView == null)
		{
			holder = new NewsCommentViewHolder();
			convertView = mInflater.inflate(R.layout.i_news_comment, null);
			holder.ivAvatar = (ImageView) convertView.findViewById(R.id.i_news_comment_ivAvatar);
			holder.tvNickname = (TextView) convertView.findViewById(R.id.i_news_comment_tvNickName);
			holder.tvCreateTime = (TextView) convertView.findViewById(R.id.i_news_comment_tvCreateTime);
			holder.llFavour = convertView.findViewById(R.id.i_news_comment_llFavour);
			holder.tvFavourCount = (TextView) convertView.findViewById(R.id.i_news_comment_tvFavour);
			holder.tvComment = (TextView) convertView.findViewById(R.id.i_news_comment_tvComment);
			
			convertView.setTag(holder);
		} else
		{
			holder = (NewsCommentViewHolder) convertView.getTag();
		}
		
		// Records the comment this row now shows, replacing whatever a recycled row held before.
		holder.newsComment = newsComment;
		mImageFetcherHead.loadImage(CommonTools.getTimeLineFullPath(newsComment.fullpath), holder.ivAvatar);
		holder.tvNickname.setText(newsComment.userNickname);
		holder.tvCreateTime.setText(mDateFormat.format(newsComment.createtime));
		holder.tvComment.setText(newsComment.commentconetnt);
		
		return convertView;
	}
	
	public class NewsCommentViewHolder
	{
		ImageView ivAvatar;
		TextView tvNickname;
		TextView tvCreateTime;
		TextView tvComment;
		TextView tvFavourCount;
		View llFavour;
		public NewsCommentAndUser newsComment;
		
	}

}
