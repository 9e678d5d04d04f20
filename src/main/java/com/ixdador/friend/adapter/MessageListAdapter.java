/*
 * Turns a list of MessageItem into chat rows for a ListView, with incoming messages drawn as
 * left-hand bubbles and outgoing ones as right-hand bubbles. getView picks the layout from Status
 * and ContentType, builds the bubble once per message ID, and caches it in mMessageViewArray. Each
 * call then re-parents that cached bubble into a recycled i_chat_parent container. The init
 * methods bind the row views into holders, and the display methods fill them, wire clicks to
 * MessageItemClickListener, and hand outgoing items in the wait state to SimpleListener for
 * sending. updateMessageView, showMessageStatus and mResendClickListener later drive the per-row
 * send indicator without rebuilding the bubble.
 */
package com.ixdador.friend.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixdador.friend.R;
import com.ixdador.friend.bean.User;
import com.ixdador.friend.config.AppActivity;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.db.DBHelperUser;
import com.ixdador.friend.listener.SimpleListener;
import com.ixdador.friend.pojo.AgentItem;
import com.ixdador.friend.pojo.Camera;
import com.ixdador.friend.pojo.MessageItem;
import com.ixdador.friend.pojo.SchoolNewsInfo;
import com.ixdador.friend.tools.CommonTools;
import com.ixdador.friend.tools.FileUtils;
import com.ixdador.friend.tools.imageloader.ImageLoaderUtils;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.chat.CCPTextView;
import com.ixdador.friend.ui.chat.ChatBaseAty;
import com.ixdador.friend.ui.chat.core.DemoUtils;
import com.ixdador.friend.ui.chat.emoji.EmojiconTextView;
import com.orhanobut.logger.Logger;

import dev.gson.GsonHelper;
import dev.tools.bitmapfun.ImageFetcher;
import dev.util.DateHelper;
import dev.util.ImageHelper;
import dev.util.StringHelper;
import dev.widget.DevConfirmDialog;
import dev.widget.zoom.imageloader.DisplayImageOptions;
import dev.widget.zoom.imageloader.ImageLoader;
import dev.widget.zoom.imageloader.displayer.MatrixBitmapDisplayer;

import java.util.List;

import org.json.JSONException;

/**
 * 信息的列表adapter
 */
public class MessageListAdapter extends BaseAdapter {
    /**
     * Backing list, kept by reference rather than copied. getView and displayTime index it by
     * position, so the caller must change it only together with notifyDataSetChanged.
     */
    private List<MessageItem> mMessageList;
    /**
     * Receives each outgoing item the adapter moves from the wait state to sending, and each
     * confirmed resend. When it is null, the status still changes but nothing is handed on.
     */
    private SimpleListener mListener;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Used as the Context that showMessageStatus loads the rotating sending animation from.
     */
    private WCApplication mApplication;
    /**
     * Loads cover images for URL (news) bubbles, with ic_collect_url set as its placeholder in the
     * constructor.
     */
    private ImageFetcher mImageFetcherNews;// 学校新闻图片加载
    /**
     * Shared loader for received photos, location snapshots, received video thumbnails and remote
     * fallbacks of sent images, always called with mOptions.
     */
    private ImageLoader mImageLoader;

    /**
     * Read at click time inside every listener and checked for null there, so it can be set or
     * replaced after rows are built and still take effect.
     */
    MessageItemClickListener mOnMessageItemClickListener;
    /**
     * Options built once in the constructor and reused for every mImageLoader call.
     */
    private DisplayImageOptions mOptions;

    /**
     * Accepts null, in which case every click and long press in the rows becomes a no-op.
     */
    public void setOnMessageItemClickListener(
            MessageItemClickListener listener) {
        mOnMessageItemClickListener = listener;
    }

    /**
     * Callbacks raised by views inside the rows. Most receive the MessageItem captured when the
     * bubble was built. The voice callback receives the tapped view instead, the camera callback
     * the parsed Camera, and the agent callback the parsed AgentItem plus the item.
     */
    public interface MessageItemClickListener {
        void onMessagePositionClick(MessageItem mi);

        void onMessageTextClick(MessageItem mi);

        void onMessageImageClick(MessageItem mi);

        /**
         * The view passed here has the MessageItem set as its tag by displayLeftVoice or
         * displayRightVoice, so the receiver can read the item with getTag().
         */
        void onMessageVoiceClick(ImageView iv);

        void onMessageFileClick(MessageItem mi);

        /**
         * Raised by long presses on the content area of every row type. Each of those handlers
         * returns true, so the press never also counts as a click.
         */
        void onMessageItemLongClick(MessageItem mi);

        void onMessageVedioClick(MessageItem mi);

        void onMessageUrlClick(MessageItem mi);

        void onMessageResendClick(MessageItem mi);

        void onMessageSenderClick(MessageItem mi);

        /**
         * ali is parsed from the message Content when the bubble is built, so it reflects the JSON
         * at that moment, not any later edit of the item.
         */
        void onMessageAgentClick(AgentItem ali, MessageItem mi);

        /**
         * Raised only after Content parsed as a Camera; a bubble whose content failed to parse
         * never wires this click.
         */
        void onMessageCameraClick(Camera camera);

    }

    /**
     * The context is cast to AppActivity here and to Activity in the image and location display
     * methods, so it must be both, or a ClassCastException follows.
     */
    public MessageListAdapter(FragmentActivity context,
                              List<MessageItem> list, SimpleListener listener) {
        mMessageList = list;
        mListener = listener;
        mContext = context;
        // The cast throws ClassCastException at construction if the FragmentActivity is not an
        // AppActivity.
        mApplication = ((AppActivity) context).getWcApplication();
        mInflater = LayoutInflater.from(context);
        // Each adapter asks WCApplication for its own fetcher for news covers, passing the
        // placeholder drawable.
        mImageFetcherNews = WCApplication.getImageFetcher(context,
                R.drawable.ic_collect_url);

        // 获得ImageLoader的实例
        mImageLoader = ImageLoader.getInstance(context);
        // Options: fetch from network, show ic_stub while loading and ic_error on failure, cache
        // in memory and on disk, and draw through MatrixBitmapDisplayer.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        mOptions = builder.setFromNet(true)
                .showImageOnLoading(R.drawable.ic_stub)
                .showImageOnFail(R.drawable.ic_error).cacheInMemory(true)
                .cacheOnDisk(true).displayer(new MatrixBitmapDisplayer())
                .build();
    }

    /**
     * A null list gives an empty list view rather than a crash.
     */
    @Override
    public int getCount() {
        return mMessageList == null ? 0 : mMessageList.size();
    }

    @Override
    public Object getItem(int position) {
        // No bounds or null check; the list view calls this only for positions below getCount.
        return mMessageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the ID, so IDs are not stable when messages are inserted or
        // removed.
        return position;
    }

    // mi.Status   0为接收的消息   2发送中   4发送失败
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // t1 and t2 time the whole row build, and the elapsed milliseconds are logged under the
        // tag "adaptermla" on every call.
        long t1 = System.currentTimeMillis();
        // Any exception while building or attaching the bubble lands in the outer catch, which
        // returns a bare container instead of letting the list crash.
        try {
            View messageView = null;
            final MessageItem mi = mMessageList.get(position);
            // Bubbles are cached by message ID, not by position. A hit reuses the view built
            // earlier, with its text, images, separator time and listeners, so later edits to that
            // item's content show only after deleteMessageView drops the entry.
            messageView = mMessageViewArray.get(mi.ID);
            // 若能从视图数组取出则更新状态，不能则创建
            if (messageView != null) {
                // A cached bubble gets only its send indicator refreshed, and only when Status is
                // above zero; everything else keeps what was drawn at first build.
                if (mi.Status > 0) {
                    updateMessageView(mi);
                }
            } else {
                // Only MESSAGE_STATUS_RECEIVED selects a left-hand layout; every other status,
                // including wait, sending, sent and failed, selects the right-hand one.
                if (mi.Status == MessageItem.MESSAGE_STATUS_RECEIVED) {
                    // From the layouts chosen: 0 text, 1 image, 2 voice, 3 video, 4 location, 5
                    // URL, 6 file, 7 camera, 11 agent. Any other value leaves messageView null,
                    // which addView rejects, so such rows end as empty containers.
                    switch (mi.ContentType) {
                        case 0:
                            // Inflated without a parent because the bubble is added to an
                            // i_chat_parent container further down; the layout's root parameters
                            // are resolved there.
                            messageView = mInflater.inflate(R.layout.chat_left_text,
                                    null);
                            ViewHolderLeftText holderLeftText = initLeftText(messageView);
                            displayLeftText(messageView, mi, holderLeftText, position);
                            break;
                        case 1:
                            messageView = mInflater.inflate(
                                    R.layout.chat_left_image, null);
                            ViewHolderLeftImage holderLeftImg = initLeftImg(messageView);
                            displayLeftImage(messageView, mi, holderLeftImg, position);
                            break;
                        case 2:
                            messageView = mInflater.inflate(
                                    R.layout.chat_left_voice, null);
                            ViewHolderLeftVoice holderLeftVoice = initLeftVoice(messageView);
                            displayLeftVoice(messageView, mi, holderLeftVoice, position);
                            break;
                        case 3:
                            messageView = mInflater.inflate(
                                    R.layout.chat_left_vedio, null);
                            ViewHolderLeftVedio holderLeftVedio = initLeftVedio(messageView);
                            displayLeftVedio(messageView, mi, holderLeftVedio, position);
                            break;
                        case 4:
                            messageView = mInflater.inflate(
                                    R.layout.chat_left_location, null);
                            ViewHolderLeftLocation holderLeftLocation = initLeftLocation(messageView);
                            displayLeftLocation(messageView, mi, holderLeftLocation,
                                    position);
                            break;
                        case 6:
                            messageView = mInflater.inflate(
                                    R.layout.chat_left_file, null);
                            ViewHolderLeftFile holderLeftFile = initLeftFile(messageView);
                            displayLeftFile(messageView, mi, holderLeftFile, position);
                            break;
                        case 5:
                            messageView = mInflater.inflate(
                                    R.layout.chat_left_url, null);
                            ViewHolderLeftUrl holderLeftUrl = initLeftUrl(messageView);
                            displayLeftUrl(messageView, mi, holderLeftUrl, position);
                            break;
                        case 7:
                            messageView = mInflater.inflate(
                                    R.layout.chat_left_camera, null);
                            // Unlike the other left holders, this one is bound by ButterKnife and
                            // is not stored as the view's tag.
                            ViewHolderLeftCamera holderLeftCamera = new ViewHolderLeftCamera(messageView);
                            displayLeftCamera(messageView, mi, holderLeftCamera, position);
                            break;
                        case 11:
                            try {
                                // For agent messages Content must be AgentItem JSON. Empty content
                                // is only logged, and the parse is still attempted.
                                String json = mi.Content;
                                if (StringHelper.isNullOrEmpty(json)) {
                                    Logger.e("MessageListAadptermi.Content: " + mi.Content);
                                }
                                // If parsing throws or yields nothing usable, the inner catch
                                // prints it and messageView stays null, so the row falls through
                                // to the empty container.
                                AgentItem ali = GsonHelper.fromJson(json, AgentItem.class);
                                // The status string is passed on to displayLeftAgent, where "0"
                                // selects the request wording and any other value the paid
                                // wording.
                                String status = ali.getStatus();
                                messageView = mInflater.inflate(
                                        R.layout.chat_left_angent, null);
                                // The agent bubble reuses the camera holder, so chat_left_angent
                                // must carry the same view IDs as chat_left_camera.
                                ViewHolderLeftCamera holderLeftAngent = new ViewHolderLeftCamera(messageView);
                                displayLeftAgent(messageView, mi, holderLeftAngent, position, status);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                } else {
                    switch (mi.ContentType) {
                        case 0:
                            messageView = mInflater.inflate(R.layout.chat_right_text,
                                    null);
                            ViewHolderRightText holderRightText = initRightText(messageView);
                            displayRightText(messageView, mi, holderRightText, position);
                            break;
                        case 1:
                            messageView = mInflater.inflate(R.layout.chat_right_image,
                                    null);
                            ViewHolderRightImage holderRightImg = initRightImg(messageView);
                            displayRightImage(messageView, mi, holderRightImg, position);
                            break;
                        case 2:
                            messageView = mInflater.inflate(
                                    R.layout.chat_right_voice, null);
                            ViewHolderRightVoice holderRightVoice = initRightVoice(messageView);
                            displayRightVoice(messageView, mi, holderRightVoice, position);
                            break;
                        case 3:
                            messageView = mInflater.inflate(
                                    R.layout.chat_right_vedio, null);
                            ViewHolderRightVedio holderRightVedio = initRightVedio(messageView);
                            displayRightVedio(messageView, mi, holderRightVedio, position);
                            break;
                        case 4:
                            messageView = mInflater.inflate(
                                    R.layout.chat_right_location, null);
                            ViewHolderRightLocation holderRightLocation = initRightLocation(messageView);
                            displayRightLocation(messageView, mi, holderRightLocation,
                                    position);
                            break;
                        case 6:
                            messageView = mInflater.inflate(
                                    R.layout.chat_right_file, null);
                            ViewHolderRightFile holderRightFile = initRightFile(messageView);
                            displayRightFile(messageView, mi, holderRightFile, position);
                            break;
                        case 5:
                            messageView = mInflater.inflate(R.layout.chat_right_url,
                                    null);
                            ViewHolderRightUrl holderRightUrl = initRightUrl(messageView);
                            displayRightUrl(messageView, mi, holderRightUrl, position);
                            break;
                        case 7:
                            messageView = mInflater.inflate(
                                    R.layout.chat_right_camera, null);
                            // This holder stores itself as the view's tag in its constructor, so
                            // updateMessageView can find its indicator later.
                            ViewHolderRightCamera holderRightCamera = new ViewHolderRightCamera(messageView);
                            displayRightCamera(messageView, mi, holderRightCamera, position);
                            break;
                        case 11:
                            try {
                                String json = mi.Content;
                                if (StringHelper.isNullOrEmpty(json)) {
                                    Logger.e("MessageListAadptermi.Content: " + mi.Content);
                                }
                                final AgentItem ali = GsonHelper.fromJson(json, AgentItem.class);
                                final String status = ali.getStatus();
                                messageView = mInflater.inflate(
                                        R.layout.chat_right_camera, null);
                                // The right-hand agent bubble inflates chat_right_camera, and
                                // initViewHolderRightAgent looks up that layout's IDs by hand.
                                ViewHolderRightAgent holderRightAgent = initViewHolderRightAgent(messageView);
                                displayRightAgent(messageView, mi, holderRightAgent, position, status);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                }
                // Stored even when messageView is null. A null entry reads back as a miss, so that
                // message is rebuilt on the next call.
                mMessageViewArray.put(mi.ID, messageView);
            }

            // The container is the only view recycled through convertView; the bubbles themselves
            // live in the per-ID cache.
            ViewGroup viewGroup;
            // A fresh container is inflated only when the list has nothing to recycle.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.i_chat_parent, null);
                viewGroup = (ViewGroup) convertView;
            } else {
                viewGroup = (ViewGroup) convertView;
                // Clearing the recycled container detaches the bubble it held before, so that
                // bubble can be attached again when its own message comes back on screen.
                viewGroup.removeAllViews();
            }
            // A cached bubble may still sit inside another container the list has not reused yet.
            // A View can have only one parent, so it is detached first or addView would throw.
            if (messageView != null && messageView.getParent() != null) {
                ((ViewGroup) messageView.getParent()).removeView(messageView);
            }
            // A null messageView from an unknown type or failed parse throws here and is handled
            // by the outer catch.
            viewGroup.addView(messageView);
        } catch (Exception e) {
            e.printStackTrace();
            // The list cannot lay out a null row: a row that failed to build stays an empty container.
            return convertView != null ? convertView : mInflater.inflate(R.layout.i_chat_parent, null);
        }
        long t2 = System.currentTimeMillis();
        // Logs the build time for every row, at info level.
        Log.i("adaptermla", (t2 - t1) + "");
        return convertView;
    }

    /**
     * 链接消息的右侧布局
     */
    private void displayRightUrl(View convertView, final MessageItem mi,
                                 ViewHolderRightUrl holder, int position) {
        // holder.mi records the item this holder now shows, for code that reads it back through
        // the view's tag.
        holder.mi = mi;
        // Right-hand bubbles always show the logged-in user's own avatar from local storage, never
        // data from the message.
        String image = LocalStorageHelper.getUser().imageUrl;
        ImageLoaderUtils.loadImageHead(mContext,
                CommonTools.getFullPath(image), holder.rightAvatar);

        // A waiting item is switched to sending and handed to mListener the first time its bubble
        // is built. The status change stops this branch from firing again on later builds.
        if (mi.Status == MessageItem.MESSAGE_STATUS_WAIT) {
            mi.Status = MessageItem.MESSAGE_STATUS_SENDING;
            if (mListener != null)
                mListener.callBack(mi);
        }

        String json = mi.Content;
        // With empty content nothing below runs, so the bubble gets no title, no click handlers,
        // no send indicator and no time separator.
        if (!StringHelper.isNullOrEmpty(json)) {
            try {
                // Content must be SchoolNewsInfo JSON supplying newsCover, newsTitle and
                // newsDigest. Parse failures are swallowed, and the indicator and listeners below
                // are still wired.
                SchoolNewsInfo newsInfo = GsonHelper.fromJson(json,
                        SchoolNewsInfo.class);
                mImageFetcherNews.loadImage(newsInfo.newsCover,
                        holder.rightUrlAvatar);
                holder.rightUrlTitle.setText(newsInfo.newsTitle);
                holder.rightUrlContent.setText(newsInfo.newsDigest);
            } catch (JSONException e) {
            } catch (Exception e) {
            }
            // The status is shown after the wait-to-sending switch above, so a freshly sent URL
            // starts with the spinner.
            showMessageStatus(mi, holder.rightProgress);
            displayTime(position, holder.timeTV);
            // Tagging the indicator with the item lets the one shared mResendClickListener know
            // which message was tapped.
            holder.rightProgress.setTag(mi);
            holder.rightProgress.setOnClickListener(mResendClickListener);
            holder.rightContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if (null != mOnMessageItemClickListener) {
                        mOnMessageItemClickListener.onMessageUrlClick(mi);
                    }
                }
            });
            holder.rightContent
                    .setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            if (null != mOnMessageItemClickListener)
                                mOnMessageItemClickListener
                                        .onMessageItemLongClick(mi);
                            // Returning true consumes the long press, so releasing the finger
                            // does not also fire this view's click listener.
                            return true;
                        }
                    });
        }
    }

    /**
     * 摄像头的右侧布局
     *
     */
    private void displayRightCamera(View convertView, final MessageItem mi,
                                    ViewHolderRightCamera holder, int position) {
        // Same pattern as the other right-hand bubbles: own avatar, wait-to-sending hand-off, then
        // indicator and separator.
        holder.mi = mi;
        String image = LocalStorageHelper.getUser().imageUrl;
        ImageLoaderUtils.loadImageHead(mContext,
                CommonTools.getFullPath(image), holder.ivRightPortrait);

        if (mi.Status == MessageItem.MESSAGE_STATUS_WAIT) {
            mi.Status = MessageItem.MESSAGE_STATUS_SENDING;
            if (mListener != null)
                mListener.callBack(mi);
        }

        // Status and time are set before the content is parsed, so they appear even when the
        // camera JSON is bad.
        showMessageStatus(mi, holder.ivRightProgress);
        displayTime(position, holder.tvRightTime);
        holder.ivRightProgress.setTag(mi);
        holder.ivRightProgress.setOnClickListener(mResendClickListener);

        String json = mi.Content;
        if (!StringHelper.isNullOrEmpty(json)) {
            try {
                final Camera camera = GsonHelper.fromJson(json, Camera.class);
            } catch (JSONException e) {
            } catch (Exception e) {
            }
            // On success the text reads "分享了一个摄像头:" plus the camera name plus ",点击查看", for example
            // a camera named Door gives "分享了一个摄像头:Door,点击查看". On failure the layout's own text
            // stays and no click handlers are set.
            try {
                final Camera camera = GsonHelper.fromJson(json, Camera.class);
                holder.tvRightContent.setText("分享了一个摄像头:" + camera.getCameraName() + ",点击查看");
                holder.rlRightContent.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        if (null != mOnMessageItemClickListener) {
                            mOnMessageItemClickListener
                                    .onMessageCameraClick(camera);
                        }
                    }
                });

                holder.rlRightContent
                        .setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                if (null != mOnMessageItemClickListener)
                                    mOnMessageItemClickListener
                                            .onMessageItemLongClick(mi);
                                return true;
                            }
                        });
            } catch (JSONException e) {
            } catch (Exception e) {
            }
        }
    }

    /**
     * The status argument comes from getView's own parse of the same content, and the content is
     * parsed again here to read the price.
     */
    private void displayRightAgent(View convertView, final MessageItem mi,
                                   ViewHolderRightAgent holder, int position, final String status) {
        holder.mi = mi;
        String image = LocalStorageHelper.getUser().imageUrl;
        ImageLoaderUtils.loadImageHead(mContext,
                CommonTools.getFullPath(image), holder.ivRightPortrait);

        // Waiting agent messages are handed to mListener exactly like the other outgoing types.
        if (mi.Status == MessageItem.MESSAGE_STATUS_WAIT) {
            mi.Status = MessageItem.MESSAGE_STATUS_SENDING;
            if (mListener != null)
                mListener.callBack(mi);
        }

        // rightProgress here is the iv_right_progress view found in initViewHolderRightAgent.
        showMessageStatus(mi, holder.rightProgress);
        displayTime(position, holder.tvRightTime);
        holder.rightProgress.setTag(mi);
        holder.rightProgress.setOnClickListener(mResendClickListener);

        String json = mi.Content;
        if (!StringHelper.isNullOrEmpty(json)) {
            try {
                try {
                    final AgentItem ali = GsonHelper.fromJson(json, AgentItem.class);
                    // "0" gives "请求代付" + price + "点击查看"; any other status gives "已代付" + price +
                    // "点击查看". A null status throws here, is swallowed by the outer catch, and
                    // leaves the bubble without text or listeners.
                    if (status.equals("0")) {
                        holder.tvRightContent.setText("请求代付" + ali.getPrice() + "点击查看");
                    } else {
                        holder.tvRightContent.setText("已代付" + ali.getPrice() + "点击查看");
                    }
                    holder.rlRightContent.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            if (null != mOnMessageItemClickListener) {
                                mOnMessageItemClickListener.onMessageAgentClick(ali, mi);
                            }
                        }
                    });

                    holder.rlRightContent.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            if (null != mOnMessageItemClickListener)
                                mOnMessageItemClickListener
                                        .onMessageItemLongClick(mi);
                            return true;
                        }
                    });
                } catch (JSONException e) {
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 右侧文件
     *
     */
    private void displayRightFile(View convertView, final MessageItem mi,
                                  ViewHolderRightFile holder, int position) {
        // Outgoing file bubbles follow the same order: bind, own avatar, wait-to-sending hand-off,
        // then text, indicator and separator.
        holder.mi = mi;

        String image = LocalStorageHelper.getUser().imageUrl;
        ImageLoaderUtils.loadImageHead(mContext,
                CommonTools.getFullPath(image), holder.rightAvatar);

        if (mi.Status == MessageItem.MESSAGE_STATUS_WAIT) {
            mi.Status = MessageItem.MESSAGE_STATUS_SENDING;
            if (mListener != null)
                mListener.callBack(mi);
        }

        // The right-hand bubble shows only the file name cut from FilePath by
        // DemoUtils.getFilename, while displayLeftFile shows FilePath unchanged.
        holder.rightFile.setText(DemoUtils.getFilename(mi.FilePath));
        showMessageStatus(mi, holder.rightProgress);
        displayTime(position, holder.timeTV);
        holder.rightProgress.setTag(mi);
        holder.rightProgress.setOnClickListener(mResendClickListener);

        // Tap and long press are attached to the file text itself, not to a surrounding layout.
        holder.rightFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (null != mOnMessageItemClickListener) {
                    mOnMessageItemClickListener.onMessageFileClick(mi);
                }
            }
        });

        holder.rightFile.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (null != mOnMessageItemClickListener)
                    mOnMessageItemClickListener.onMessageItemLongClick(mi);
                return true;
            }
        });
    }

    /**
     * One built bubble per message ID, kept for the adapter's lifetime. Entries leave only through
     * deleteMessageView, so the map grows with every distinct message shown.
     */
    private SparseArray<View> mMessageViewArray = new SparseArray<View>();

    /**
     * Called by outside code after an item's Status changes, to restyle its indicator in place
     * without notifyDataSetChanged. Messages with no built bubble are ignored. The view's tag must
     * be the holder whose rightProgress is the indicator.
     */
    public void updateMessageView(MessageItem mi) {
        View messageView = mMessageViewArray.get(mi.ID);
        if (messageView != null) {
            MessageViewHolderBase holder = (MessageViewHolderBase) messageView
                    .getTag();
            showMessageStatus(mi, holder.rightProgress);
        }
    }

    /**
     * Only the cached bubble is dropped. If the item is still in the list, the next getView
     * rebuilds it from its current fields; if the caller also removed it, the row simply
     * disappears.
     */
    public void deleteMessageView(MessageItem mi) {
        mMessageViewArray.remove(mi.ID);
        notifyDataSetChanged();
    }

    /**
     * Shared by every right-hand indicator. It reads the item from the tapped view's tag and acts
     * only on items in the failed state, so taps while sending or after success do nothing.
     */
    private View.OnClickListener mResendClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final MessageItem mi = (MessageItem) v.getTag();
            if (mi != null && mi.Status == MessageItem.MESSAGE_STATUS_FAILED) {
                // Asks "重发此信息？" before resending. Declining leaves the item failed and the fail
                // icon in place.
                DevConfirmDialog confirmDialog = new DevConfirmDialog(mContext, "重发此信息？");
                confirmDialog.setOnConfirmItemClickListener(new DevConfirmDialog.OnConfirmItemClickListener() {
                    @Override
                    public void onConfirmItemClick(boolean isConfirmed) {
                        if (isConfirmed) {
                            // The status is set and the spinner shown before the item reaches
                            // mListener, so the row reflects the resend even if the listener is
                            // slow or missing.
                            mi.Status = MessageItem.MESSAGE_STATUS_SENDING;
                            updateMessageView(mi);
                            if (mListener != null) {
                                mListener.callBack(mi);
                            }
                        }
                    }
                });
                confirmDialog.show();
            }
        }
    };

    /**
     * Bound by ButterKnife from the camera and agent left layouts. Since it is not stored as the
     * view's tag, its bubbles cannot be recovered by tag.
     */
    class ViewHolderLeftCamera extends MessageViewHolderBase {
        @BindView(R.id.tv_left_time)
        TextView tvLeftTime;
        @BindView(R.id.iv_left_portrait)
        ImageView ivLeftPortrait;
        @BindView(R.id.tv_left_name)
        TextView tvLeftName;
        @BindView(R.id.tv_left_content)
        CCPTextView tvLeftContent;
        @BindView(R.id.rl_left_content)
        RelativeLayout rlLeftContent;
        @BindView(R.id.rl_left_all)
        RelativeLayout rlLeftAll;

        ViewHolderLeftCamera(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * mi holds the item last drawn into the holder. rightProgress is the send indicator, assigned
     * only by the right-hand init methods and ViewHolderRightCamera.
     */
    public class MessageViewHolderBase {
        public MessageItem mi;
        ImageView rightProgress;
    }

    public class ViewHolderLeftText extends MessageViewHolderBase {
        ImageView leftAvatar; // 头像
        TextView timeTV; // 时间
        TextView leftNickname; // 名字
        EmojiconTextView leftText; // 内容
    }

    /**
     * leftPhotos is the clickable container around the photo; leftPhoto is the ImageView that gets
     * sized and loaded.
     */
    public class ViewHolderLeftImage extends MessageViewHolderBase {
        ImageView leftAvatar; // 头像
        TextView timeTV; // 时间
        TextView leftNickname; // 名字
        ImageView leftPhoto; // 内容
        View leftPhotos; // 内容

        public ImageView getLeftPhoto() {
            return leftPhoto;
        }
    }

    public class ViewHolderLeftVoice extends MessageViewHolderBase {
        ImageView leftAvatar; // 头像
        TextView timeTV; // 时间
        TextView leftNickname; // 名字
        public ImageView leftVoice; // 内容
        TextView leftVoiceDuration; // 内容
    }

    public class ViewHolderLeftVedio extends MessageViewHolderBase {
        ImageView leftAvatar; // 头像
        TextView timeTV; // 时间
        TextView leftNickname; // 名字
        ImageView leftVedioPlay; // 内容
        ImageView leftVedioImage; // 内容
    }

    public class ViewHolderLeftUrl extends MessageViewHolderBase {
        ImageView leftAvatar; // 头像
        TextView timeTV; // 时间
        TextView leftNickname; // 名字
        RelativeLayout leftContent; // 内容布局
        ImageView leftUrlAvatar; // 链接旁边的图片
        CCPTextView leftUrlTitle; // 链接的标题
        CCPTextView leftUrlContent; // 链接的正文
    }

    public class ViewHolderLeftFile extends MessageViewHolderBase {
        ImageView leftAvatar; // 头像
        TextView timeTV; // 时间
        TextView leftNickname; // 名字
        CCPTextView leftFile; // 内容
    }

    /**
     * locationProgress shows the message Content as the location's description text.
     */
    public class ViewHolderLeftLocation extends MessageViewHolderBase {
        ImageView leftAvatar; // 头像
        TextView timeTV; // 时间
        TextView leftNickname; // 名字
        ImageView leftLocation; // 内容
        View leftLocations; // 内容
        TextView locationProgress; // 位置描述

        public ImageView getLeftLocation() {
            return leftLocation;
        }
    }

    public class ViewHolderRightText extends MessageViewHolderBase {
        ImageView rightAvatar; // 头像
        TextView timeTV; // 时间
        TextView rightNickname; // 名字
        EmojiconTextView rightText; // 内容
    }

    /**
     * rightPhotos is the clickable container, while rightPhoto is sized from calImageSize and
     * receives the bitmap.
     */
    public class ViewHolderRightImage extends MessageViewHolderBase {
        ImageView rightAvatar; // 头像
        TextView timeTV; // 时间
        TextView rightNickname; // 名字
        ImageView rightPhoto; // 内容
        View rightPhotos; // 内容

        public ImageView getRightPhoto() {
            return rightPhoto;
        }
    }

    public class ViewHolderRightVoice extends MessageViewHolderBase {
        ImageView rightAvatar; // 头像
        TextView timeTV; // 时间
        TextView rightNickname; // 名字
        public ImageView rightVoice; // 内容
        TextView rightVoiceDuration; // 内容
    }

    public class ViewHolderRightVedio extends MessageViewHolderBase {
        ImageView rightAvatar; // 头像
        TextView timeTV; // 时间
        TextView rightNickname; // 名字
        ImageView rightVedioPlay; // 内容
        public ImageView rightVedioImage; // 内容
    }

    public class ViewHolderRightLocation extends MessageViewHolderBase {
        ImageView rightAvatar; // 头像
        TextView timeTV; // 时间
        TextView rightNickname; // 名字
        ImageView rightLocation; // 内容
        View rightLocations; // 内容
        TextView locationProgress; // 位置描述

        public ImageView getRightLocation() {
            return rightLocation;
        }
    }

    public class ViewHolderRightFile extends MessageViewHolderBase {
        ImageView rightAvatar; // 头像
        TextView timeTV; // 时间
        TextView rightNickname; // 名字
        CCPTextView rightFile; // 内容
        public ImageView rightVoice;// 内容
    }

    public class ViewHolderRightUrl extends MessageViewHolderBase {
        ImageView rightAvatar; // 头像
        TextView timeTV; // 时间
        TextView rightNickname; // 名字
        RelativeLayout rightContent; // 内容布局
        ImageView rightUrlAvatar; // 链接旁边的图片
        CCPTextView rightUrlTitle; // 链接的标题
        CCPTextView rightUrlContent; // 链接的正文
    }

    /**
     * Bound by ButterKnife. The indicator goes into ivRightProgress and the inherited
     * rightProgress, and the holder is stored as the view's tag.
     */
    public class ViewHolderRightCamera extends MessageViewHolderBase {
        @BindView(R.id.tv_right_time)
        TextView tvRightTime;
        @BindView(R.id.iv_right_portrait)
        ImageView ivRightPortrait;
        @BindView(R.id.tv_right_name)
        TextView tvRightName;
        @BindView(R.id.tv_right_content)
        CCPTextView tvRightContent;
        @BindView(R.id.rl_right_content)
        RelativeLayout rlRightContent;
        @BindView(R.id.iv_right_progress)
        ImageView ivRightProgress;
        @BindView(R.id.tv_right_all)
        RelativeLayout tvRightAll;

        ViewHolderRightCamera(View view) {
            ButterKnife.bind(this, view);
            rightProgress = ivRightProgress;
            view.setTag(this);
        }
    }

    /**
     * Filled by initViewHolderRightAgent with findViewById from chat_right_camera, which then
     * stores this holder as the view's tag.
     */
    public class ViewHolderRightAgent extends MessageViewHolderBase {
        TextView tvRightTime;
        ImageView ivRightPortrait;
        TextView tvRightName;
        CCPTextView tvRightContent;
        RelativeLayout rlRightContent;
        ImageView ivRightProgress;
        RelativeLayout tvRightAll;
    }



    /**
     * 消息左侧界面的处理
     */

    private ViewHolderLeftText initLeftText(View convertView) {
        // Each init method follows the same pattern: look up the layout's views once, then store
        // the holder as the view's tag so it can be found again from the bubble.
        ViewHolderLeftText holderLeftText = new ViewHolderLeftText();
        holderLeftText.timeTV = (TextView) convertView
                .findViewById(R.id.textview_time);
        holderLeftText.leftAvatar = (ImageView) convertView
                .findViewById(R.id.image_portrait_l);
        holderLeftText.leftNickname = (TextView) convertView
                .findViewById(R.id.textview_name_l);
        holderLeftText.leftText = (EmojiconTextView) convertView
                .findViewById(R.id.textview_content_l);
        convertView.setTag(holderLeftText);
        return holderLeftText;
    }

    private void displayLeftText(View convertView, final MessageItem mi,
                                 ViewHolderLeftText holder, int position) {
        // Sender details come first from the local contact table. Its imageUrl is used when
        // non-empty, otherwise the message's FromAvatar, and its name is used as is. With no
        // contact, FromAvatar and FromNickname are used.
        User ud = DBHelperUser.getContact(mContext, mi.FromID); // 详细用户信息在数据库查询
        String name;
        String image;
        if (ud != null) {
            image = ud.imageUrl;
            if (StringHelper.isNullOrEmpty(image)) {
                image = mi.FromAvatar;
            }
            name = ud.name;
        } else {
            image = mi.FromAvatar;
            name = mi.FromNickname;
        }
        holder.mi = mi;
        ImageLoaderUtils.loadImageHead(mContext,
                CommonTools.getFullPath(image), holder.leftAvatar);

        // Only group messages make the nickname visible; for other types it keeps whatever
        // visibility the layout declares.
        if (mi.Type == MessageItem.MESSAGE_TYPE_GROUP) {
            holder.leftNickname.setVisibility(View.VISIBLE);
        }
        holder.leftNickname.setText(name);
        // Content is shown through EmojiconTextView, which handles emoji rendering.
        holder.leftText.setText(mi.Content);
        // Logs every received text's content at error level each time a bubble is built.
        Logger.e("MessageListAadptermi.Content: " + mi.Content);
        // Must run after mMessageList holds this item at position, because displayTime compares it
        // with the entry just before it.
        displayTime(position, holder.timeTV);

        holder.leftText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnMessageItemClickListener) {
                    mOnMessageItemClickListener.onMessageTextClick(mi);
                }
            }
        });
        holder.leftText
                .setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (null != mOnMessageItemClickListener)
                            mOnMessageItemClickListener
                                    .onMessageItemLongClick(mi);
                        return true;
                    }
                });

        // Tapping the sender's avatar reports the message, so the receiver can open that sender
        // from mi.
        holder.leftAvatar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (null != mOnMessageItemClickListener) {
                    mOnMessageItemClickListener.onMessageSenderClick(mi);
                }
            }
        });
    }

    /**
     * Binds the photo view and its clickable container photo_content_ls.
     */
    private ViewHolderLeftImage initLeftImg(View convertView) {
        ViewHolderLeftImage holderLeftImg = new ViewHolderLeftImage();
        holderLeftImg.timeTV = (TextView) convertView
                .findViewById(R.id.textview_time);
        holderLeftImg.leftAvatar = (ImageView) convertView
                .findViewById(R.id.image_portrait_l);
        holderLeftImg.leftNickname = (TextView) convertView
                .findViewById(R.id.textview_name_l);
        holderLeftImg.leftPhoto = (ImageView) convertView
                .findViewById(R.id.photo_content_l);
        holderLeftImg.leftPhotos = convertView
                .findViewById(R.id.photo_content_ls);
        convertView.setTag(holderLeftImg);
        return holderLeftImg;
    }

    private void displayLeftImage(View convertView, final MessageItem mi,
                                  ViewHolderLeftImage holder, int position) {
        User ud = DBHelperUser.getContact(mContext, mi.FromID); // 详细用户信息在数据库查询
        String name;
        String image;
        if (ud != null) {
            image = ud.imageUrl;
            if (StringHelper.isNullOrEmpty(image)) {
                image = mi.FromAvatar;
            }
            name = ud.name;
        } else {
            image = mi.FromAvatar;
            name = mi.FromNickname;
        }
        holder.mi = mi;
        ImageLoaderUtils.loadImageHead(mContext,
                CommonTools.getFullPath(image), holder.leftAvatar);
        if (mi.Type == MessageItem.MESSAGE_TYPE_GROUP) {
            holder.leftNickname.setVisibility(View.VISIBLE);
        }
        // The target size comes from the photo's own PhotoWidth and PhotoHeight and is applied
        // before loading, so the bubble keeps that size while the stub and then the image are
        // shown.
        int[] reqSize = ChatBaseAty.calImageSize((Activity) mContext, mi.PhotoWidth,
                mi.PhotoHeight);
        ViewGroup.LayoutParams lp = holder.leftPhoto.getLayoutParams();
        lp.width = reqSize[0];
        lp.height = reqSize[1];
        holder.leftPhoto.setLayoutParams(lp);

        holder.leftNickname.setText(name);
        // Received photos always come from FileUrl through mImageLoader: ic_stub while loading,
        // ic_error on failure.
        mImageLoader.loadImage(mi.FileUrl, holder.leftPhoto, mOptions);

        displayTime(position, holder.timeTV);

        // Taps are taken on the surrounding container, not only on the image.
        holder.leftPhotos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (null != mOnMessageItemClickListener) {
                    mOnMessageItemClickListener.onMessageImageClick(mi);
                }
            }
        });
        holder.leftPhotos
                .setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (null != mOnMessageItemClickListener)
                            mOnMessageItemClickListener
                                    .onMessageItemLongClick(mi);
                        return true;
                    }
                });

        holder.leftAvatar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (null != mOnMessageItemClickListener) {
                    mOnMessageItemClickListener.onMessageSenderClick(mi);
                }
            }
        });
    }

    /**
     * Binds the voice icon receiverVoiceNode and the duration label.
     */
    private ViewHolderLeftVoice initLeftVoice(View convertView) {
        ViewHolderLeftVoice holderLeftVoice = new ViewHolderLeftVoice();
        holderLeftVoice.timeTV = (TextView) convertView
                .findViewById(R.id.textview_time);
        holderLeftVoice.leftAvatar = (ImageView) convertView
                .findViewById(R.id.image_portrait_l);
        holderLeftVoice.leftNickname = (TextView) convertView
                .findViewById(R.id.textview_name_l);
        holderLeftVoice.leftVoice = (ImageView) convertView
                .findViewById(R.id.receiverVoiceNode);
        holderLeftVoice.leftVoiceDuration = (TextView) convertView
                .findViewById(R.id.textview_voiceTime);
        convertView.setTag(holderLeftVoice);
        return holderLeftVoice;
    }

    /**
     * leftVedioImage is bound to receiverVedioPlay and leftVedioPlay to textview_vedioImage; the
     * display method relies on these two fields exactly as bound.
     */
    private ViewHolderLeftVedio initLeftVedio(View convertView) {
        ViewHolderLeftVedio holderLeftVedio = new ViewHolderLeftVedio();
        holderLeftVedio.timeTV = (TextView) convertView
                .findViewById(R.id.textview_time);
        holderLeftVedio.leftAvatar = (ImageView) convertView
                .findViewById(R.id.image_portrait_l);
        holderLeftVedio.leftNickname = (TextView) convertView
                .findViewById(R.id.textview_name_l);
        holderLeftVedio.leftVedioImage = (ImageView) convertView
                .findViewById(R.id.receiverVedioPlay);
        holderLeftVedio.leftVedioPlay = (ImageView) convertView
                .findViewById(R.id.textview_vedioImage);
        convertView.setTag(holderLeftVedio);
        return holderLeftVedio;
    }

    private void displayLeftVoice(View convertView, final MessageItem mi,
                                  final ViewHolderLeftVoice holder, int position) {
        User ud = DBHelperUser.getContact(mContext, mi.FromID); // 详细用户信息在数据库查询
        String name;
        String image;
        if (ud != null) {
            image = ud.imageUrl;
            if (StringHelper.isNullOrEmpty(image)) {
                image = mi.FromAvatar;
            }
            name = ud.name;
        } else {
            image = mi.FromAvatar;
            name = mi.FromNickname;
        }
        holder.mi = mi;
        ImageLoaderUtils.loadImageHead(mContext,
                CommonTools.getFullPath(image), holder.leftAvatar);
        if (mi.Type == MessageItem.MESSAGE_TYPE_GROUP) {
            holder.leftNickname.setVisibility(View.VISIBLE);
        }
        holder.leftNickname.setText(name);
        // The duration is shown with a trailing apostrophe, so VoiceDuration 5 reads "5'".
        holder.leftVoiceDuration.setText(mi.VoiceDuration + "'");

        displayTime(position, holder.timeTV);
        // The item rides on the voice view's tag because onMessageVoiceClick receives only that
        // view.
        holder.leftVoice.setTag(mi);
        holder.leftVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (null != mOnMessageItemClickListener) {
                    mOnMessageItemClickListener
                            .onMessageVoiceClick(holder.leftVoice);
                }
            }
        });

        holder.leftVoice.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (null != mOnMessageItemClickListener)
                    mOnMessageItemClickListener.onMessageItemLongClick(mi);
                return true;
            }
        });

        holder.leftAvatar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (null != mOnMessageItemClickListener) {
                    mOnMessageItemClickListener.onMessageSenderClick(mi);
                }
            }
        });
    }

    /**
     * 视频的左侧的布局处理
     */
    private void displayLeftVedio(View convertView, final MessageItem mi,
                                  final ViewHolderLeftVedio holder, int position) {
        User ud = DBHelperUser.getContact(mContext, mi.FromID); // 详细用户信息在数据库查询
        String name;
        String image;
        if (ud != null) {
            image = ud.imageUrl;
            if (StringHelper.isNullOrEmpty(image)) {
                image = mi.FromAvatar;
            }
            name = ud.name;
        } else {
            image = mi.FromAvatar;
            name = mi.FromNickname;
        }
        holder.mi = mi;
        ImageLoaderUtils.loadImageHead(mContext,
                CommonTools.getFullPath(image), holder.leftAvatar);
        if (mi.Type == MessageItem.MESSAGE_TYPE_GROUP) {
            holder.leftNickname.setVisibility(View.VISIBLE);
        }
        holder.leftNickname.setText(name);
        // The received video's thumbnail URL videoThum is loaded into leftVedioPlay.
        mImageLoader.loadImage(mi.videoThum, holder.leftVedioPlay, mOptions);// 加载视频的缩略图

        displayTime(position, holder.timeTV);

        holder.leftVedioImage.setTag(mi);
        // Both image views start playback; only leftVedioImage also reacts to a long press.
        holder.leftVedioPlay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (null != mOnMessageItemClickListener) {
                    mOnMessageItemClickListener.onMessageVedioClick(mi);
                }
            }
        });

        holder.leftVedioImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (null != mOnMessageItemClickListener) {
                    mOnMessageItemClickListener.onMessageVedioClick(mi);
                }
            }
        });

        holder.leftVedioImage
                .setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (null != mOnMessageItemClickListener)
                            mOnMessageItemClickListener
                                    .onMessageItemLongClick(mi);
                        return true;
                    }
                });

        holder.leftAvatar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (null != mOnMessageItemClickListener) {
                    mOnMessageItemClickListener.onMessageSenderClick(mi);
                }
            }
        });
    }

    /**
     * Binds the URL bubble's content layout, cover image, title and digest.
     */
    private ViewHolderLeftUrl initLeftUrl(View convertView) {
        ViewHolderLeftUrl holderLeftFile = new ViewHolderLeftUrl();
        holderLeftFile.timeTV = (TextView) convertView
                .findViewById(R.id.textview_time);
        holderLeftFile.leftAvatar = (ImageView) convertView
                .findViewById(R.id.image_portrait_l);
        holderLeftFile.leftNickname = (TextView) convertView
                .findViewById(R.id.textview_name_l);
        holderLeftFile.leftContent = (RelativeLayout) convertView
                .findViewById(R.id.chat_left_url_rlContent);
        holderLeftFile.leftUrlAvatar = (ImageView) convertView
                .findViewById(R.id.chat_left_url_ivUrlAvatar);
        holderLeftFile.leftUrlTitle = (CCPTextView) convertView
                .findViewById(R.id.chat_left_url_tvTitle);
        holderLeftFile.leftUrlContent = (CCPTextView) convertView
                .findViewById(R.id.chat_left_url_tvContent);
        convertView.setTag(holderLeftFile);
        return holderLeftFile;
    }

    private void displayLeftUrl(View convertView, final MessageItem mi,
                                ViewHolderLeftUrl holder, int position) {
        User ud = DBHelperUser.getContact(mContext, mi.FromID); // 详细用户信息在数据库查询
        String name;
        String image;
        if (ud != null) {
            image = ud.imageUrl;
            if (StringHelper.isNullOrEmpty(image)) {
                image = mi.FromAvatar;
            }
            name = ud.name;
        } else {
            image = mi.FromAvatar;
            name = mi.FromNickname;
        }
        holder.mi = mi;
        ImageLoaderUtils.loadImageHead(mContext,
                CommonTools.getFullPath(image), holder.leftAvatar);
        if (mi.Type == MessageItem.MESSAGE_TYPE_GROUP) {
            holder.leftNickname.setVisibility(View.VISIBLE);
        }
        holder.leftNickname.setText(name);

        displayTime(position, holder.timeTV);

        // With empty content nothing below runs, so even the avatar click is left unwired for this
        // bubble.
        String json = mi.Content;
        if (!StringHelper.isNullOrEmpty(json)) {
            try {
                // The same SchoolNewsInfo parse as the right-hand URL bubble, with errors
                // swallowed; the listeners below are attached either way.
                SchoolNewsInfo newsInfo = GsonHelper.fromJson(json,
                        SchoolNewsInfo.class);
                mImageFetcherNews.loadImage(newsInfo.newsCover,
                        holder.leftUrlAvatar);
                holder.leftUrlTitle.setText(newsInfo.newsTitle);
                holder.leftUrlContent.setText(newsInfo.newsDigest);
            } catch (JSONException e) {
            } catch (Exception e) {
            }

            holder.leftContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if (null != mOnMessageItemClickListener) {
                        mOnMessageItemClickListener.onMessageUrlClick(mi);
                    }
                }
            });
            holder.leftContent
                    .setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            if (null != mOnMessageItemClickListener)
                                mOnMessageItemClickListener
                                        .onMessageItemLongClick(mi);
                            return true;
                        }
                    });

            holder.leftAvatar.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (null != mOnMessageItemClickListener) {
                        mOnMessageItemClickListener.onMessageSenderClick(mi);
                    }
                }
            });
        }
    }

    /**
     * Camera bubbles use the ButterKnife-bound holder, so its field names differ from the other
     * left holders.
     */
    private void displayLeftCamera(View convertView, final MessageItem mi,
                                   final ViewHolderLeftCamera holder, int position) {
        User ud = DBHelperUser.getContact(mContext, mi.FromID); // 详细用户信息在数据库查询
        String name;
        String image;
        if (ud != null) {
            image = ud.imageUrl;
            if (StringHelper.isNullOrEmpty(image)) {
                image = mi.FromAvatar;
            }
            name = ud.name;
        } else {
            image = mi.FromAvatar;
            name = mi.FromNickname;
        }
        holder.mi = mi;
        ImageLoaderUtils.loadImageHead(mContext,
                CommonTools.getFullPath(image), holder.ivLeftPortrait);
        // The sender's name is written only for group messages; other left types always write it.
        if (mi.Type == MessageItem.MESSAGE_TYPE_GROUP) {
            holder.tvLeftName.setVisibility(View.VISIBLE);
            holder.tvLeftName.setText(name);
        }

        displayTime(position, holder.tvLeftTime);

        String json = mi.Content;
        if (!StringHelper.isNullOrEmpty(json)) {
            // All listeners, including the avatar click, are set inside the try, so a bad camera
            // JSON leaves the bubble with no click handling at all.
            try {
                final Camera camera = GsonHelper.fromJson(json, Camera.class);
                holder.tvLeftContent.setText("分享了一个摄像头:" + camera.getCameraName()
                        + ",点击查看");

                holder.rlLeftContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        if (null != mOnMessageItemClickListener) {
                            mOnMessageItemClickListener
                                    .onMessageCameraClick(camera);
                        }
                    }
                });
                holder.rlLeftContent
                        .setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                if (null != mOnMessageItemClickListener)
                                    mOnMessageItemClickListener
                                            .onMessageItemLongClick(mi);
                                return true;
                            }
                        });

                holder.ivLeftPortrait.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        if (null != mOnMessageItemClickListener) {
                            mOnMessageItemClickListener.onMessageSenderClick(mi);
                        }
                    }
                });
            } catch (JSONException e) {
            } catch (Exception e) {
            }
        }
    }

    /**
     * Shares the camera holder and its layout IDs. The status argument comes from getView's parse
     * of the same content.
     */
    private void displayLeftAgent(View convertView, final MessageItem mi,
                                  final ViewHolderLeftCamera holder, int position, final String status) {
        User ud = DBHelperUser.getContact(mContext, mi.FromID);//详细用户信息在数据库查询
        String name;
        String image;
        if (ud != null) {
            image = ud.imageUrl;
            if (StringHelper.isNullOrEmpty(image)) {
                image = mi.FromAvatar;
            }
            name = ud.name;
        } else {
            image = mi.FromAvatar;
            name = mi.FromNickname;
        }
        holder.mi = mi;
        ImageLoaderUtils.loadImageHead(mContext, CommonTools.getFullPath(image), holder.ivLeftPortrait);
        if (mi.Type == MessageItem.MESSAGE_TYPE_GROUP) {
            holder.tvLeftName.setVisibility(View.VISIBLE);
            holder.tvLeftName.setText(name);
        }

        displayTime(position, holder.tvLeftTime);

        String json = mi.Content;
        // Empty content is only logged, and the bubble keeps the layout's default text and no
        // listeners.
        if (StringHelper.isNullOrEmpty(json)) {
            Logger.e("MessageListAadptermi.Content: " + mi.Content);
        } else {
            try {
                final AgentItem ali = GsonHelper.fromJson(json, AgentItem.class);
                // "0" selects "请求代付" + price + "点击查看", and any other status "已代付" + price +
                // "点击查看". Failures, including a null status, are printed and leave the bubble
                // unwired.
                if (status.equals("0")) {
                    holder.tvLeftContent.setText("请求代付" + ali.getPrice() + "点击查看");
                } else {
                    holder.tvLeftContent.setText("已代付" + ali.getPrice() + "点击查看");
                }
                holder.rlLeftContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        if (null != mOnMessageItemClickListener) {
                            mOnMessageItemClickListener.onMessageAgentClick(ali, mi);
                        }
                    }
                });

                holder.rlLeftContent.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (null != mOnMessageItemClickListener)
                            mOnMessageItemClickListener.onMessageItemLongClick(mi);
                        return true;
                    }
                });

                holder.ivLeftPortrait.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        if (null != mOnMessageItemClickListener) {
                            mOnMessageItemClickListener.onMessageSenderClick(mi);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Binds the file name text chat_left_file_ctFile.
     */
    private ViewHolderLeftFile initLeftFile(View convertView) {
        ViewHolderLeftFile holderLeftFile = new ViewHolderLeftFile();
        holderLeftFile.timeTV = (TextView) convertView
                .findViewById(R.id.textview_time);
        holderLeftFile.leftAvatar = (ImageView) convertView
                .findViewById(R.id.image_portrait_l);
        holderLeftFile.leftNickname = (TextView) convertView
                .findViewById(R.id.textview_name_l);
        holderLeftFile.leftFile = (CCPTextView) convertView
                .findViewById(R.id.chat_left_file_ctFile);
        convertView.setTag(holderLeftFile);
        return holderLeftFile;
    }

    private void displayLeftFile(View convertView, final MessageItem mi,
                                 ViewHolderLeftFile holder, int position) {
        User ud = DBHelperUser.getContact(mContext, mi.FromID); // 详细用户信息在数据库查询
        String name;
        String image;
        if (ud != null) {
            image = ud.imageUrl;
            if (StringHelper.isNullOrEmpty(image)) {
                image = mi.FromAvatar;
            }
            name = ud.name;
        } else {
            image = mi.FromAvatar;
            name = mi.FromNickname;
        }
        holder.mi = mi;
        ImageLoaderUtils.loadImageHead(mContext,
                CommonTools.getFullPath(image), holder.leftAvatar);
        if (mi.Type == MessageItem.MESSAGE_TYPE_GROUP) {
            holder.leftNickname.setVisibility(View.VISIBLE);
        }
        holder.leftNickname.setText(name);
        // Received file bubbles show FilePath exactly as stored.
        holder.leftFile.setText(mi.FilePath);

        displayTime(position, holder.timeTV);

        holder.leftFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (null != mOnMessageItemClickListener) {
                    mOnMessageItemClickListener.onMessageFileClick(mi);
                }
            }
        });
        holder.leftFile
                .setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (null != mOnMessageItemClickListener)
                            mOnMessageItemClickListener
                                    .onMessageItemLongClick(mi);
                        return true;
                    }
                });

        holder.leftAvatar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (null != mOnMessageItemClickListener) {
                    mOnMessageItemClickListener.onMessageSenderClick(mi);
                }
            }
        });
    }

    /**
     * Binds the snapshot image, its container location_content_ls and the description text.
     */
    private ViewHolderLeftLocation initLeftLocation(View convertView) {
        ViewHolderLeftLocation holderLeftLocation = new ViewHolderLeftLocation();
        holderLeftLocation.timeTV = (TextView) convertView
                .findViewById(R.id.textview_time);
        holderLeftLocation.leftAvatar = (ImageView) convertView
                .findViewById(R.id.image_portrait_l);
        holderLeftLocation.leftNickname = (TextView) convertView
                .findViewById(R.id.textview_name_l);
        holderLeftLocation.leftLocation = (ImageView) convertView
                .findViewById(R.id.location_content_l);
        holderLeftLocation.leftLocations = convertView
                .findViewById(R.id.location_content_ls);
        holderLeftLocation.locationProgress = (TextView) convertView
                .findViewById(R.id.location_content_progress);
        convertView.setTag(holderLeftLocation);
        return holderLeftLocation;
    }

    private void displayLeftLocation(View convertView, final MessageItem mi,
                                     ViewHolderLeftLocation holder, int position) {
        User ud = DBHelperUser.getContact(mContext, mi.FromID); // 详细用户信息在数据库查询
        String name;
        String image;
        if (ud != null) {
            image = ud.imageUrl;
            if (StringHelper.isNullOrEmpty(image)) {
                image = mi.FromAvatar;
            }
            name = ud.name;
        } else {
            image = mi.FromAvatar;
            name = mi.FromNickname;
        }
        holder.mi = mi;
        ImageLoaderUtils.loadImageHead(mContext,
                CommonTools.getFullPath(image), holder.leftAvatar);
        if (mi.Type == MessageItem.MESSAGE_TYPE_GROUP) {
            holder.leftNickname.setVisibility(View.VISIBLE);
        }
        holder.leftNickname.setText(name);
        // Sized from PhotoWidth and PhotoHeight as for photos, so the snapshot keeps its
        // proportions.
        int[] reqSize = ChatBaseAty.calImageSize((Activity) mContext, mi.PhotoWidth,
                mi.PhotoHeight);
        ViewGroup.LayoutParams lp = holder.leftLocation.getLayoutParams();
        lp.width = reqSize[0];
        lp.height = reqSize[1];
        holder.leftLocation.setLayoutParams(lp);
        mImageLoader.loadImage(mi.FileUrl, holder.leftLocation, mOptions);
        // Content holds the human-readable location, shown beneath the snapshot.
        holder.locationProgress.setText(mi.Content);

        displayTime(position, holder.timeTV);

        holder.leftLocations.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (null != mOnMessageItemClickListener) {
                    mOnMessageItemClickListener.onMessagePositionClick(mi);
                }
            }
        });
        holder.leftLocations
                .setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (null != mOnMessageItemClickListener)
                            mOnMessageItemClickListener
                                    .onMessageItemLongClick(mi);
                        return true;
                    }
                });

        holder.leftAvatar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (null != mOnMessageItemClickListener) {
                    mOnMessageItemClickListener.onMessageSenderClick(mi);
                }
            }
        });
    }

    private ViewHolderRightText initRightText(View convertView) {
        ViewHolderRightText holderRightText = new ViewHolderRightText();
        holderRightText.timeTV = (TextView) convertView
                .findViewById(R.id.textview_time);
        holderRightText.rightAvatar = (ImageView) convertView
                .findViewById(R.id.image_portrait_r);
        holderRightText.rightNickname = (TextView) convertView
                .findViewById(R.id.textview_name_r);
        holderRightText.rightText = (EmojiconTextView) convertView
                .findViewById(R.id.textview_content_r);
        // Right-hand init methods also bind view_progress_r as rightProgress, which
        // updateMessageView and mResendClickListener rely on.
        holderRightText.rightProgress = (ImageView) convertView
                .findViewById(R.id.view_progress_r);
        convertView.setTag(holderRightText);
        return holderRightText;
    }

    private void displayRightText(View convertView, final MessageItem mi,
                                  ViewHolderRightText holder, int position) {
        holder.mi = mi;
        String image = LocalStorageHelper.getUser().imageUrl;
        ImageLoaderUtils.loadImageHead(mContext,
                CommonTools.getFullPath(image), holder.rightAvatar);

        // Shows the status before the wait check below, which then shows it again after switching
        // to sending.
        showMessageStatus(mi, holder.rightProgress);

        // Outgoing text has no long-press-only path; tap and long press are both on the text view.
        holder.rightText.setText(mi.Content);

        displayTime(position, holder.timeTV);

        holder.rightProgress.setTag(mi);
        holder.rightProgress.setOnClickListener(mResendClickListener);

        // As with the other right-hand types, Status 1 is switched to 2 and the spinner is shown
        // before the item reaches mListener.
        if (mi.Status == MessageItem.MESSAGE_STATUS_WAIT) {
            mi.Status = MessageItem.MESSAGE_STATUS_SENDING;
            showMessageStatus(mi, holder.rightProgress);
            if (mListener != null)
                mListener.callBack(mi);
        }

        holder.rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnMessageItemClickListener) {
                    mOnMessageItemClickListener.onMessageTextClick(mi);
                }
            }
        });
        holder.rightText
                .setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (null != mOnMessageItemClickListener)
                            mOnMessageItemClickListener
                                    .onMessageItemLongClick(mi);
                        return true;
                    }
                });
    }

    /**
     * Binds the photo, its container photo_content_rs and the indicator.
     */
    private ViewHolderRightImage initRightImg(View convertView) {
        ViewHolderRightImage holderRightImg = new ViewHolderRightImage();
        holderRightImg.timeTV = (TextView) convertView
                .findViewById(R.id.textview_time);
        holderRightImg.rightAvatar = (ImageView) convertView
                .findViewById(R.id.image_portrait_r);
        holderRightImg.rightNickname = (TextView) convertView
                .findViewById(R.id.textview_name_r);
        holderRightImg.rightPhoto = (ImageView) convertView
                .findViewById(R.id.photo_content_r);
        holderRightImg.rightPhotos = convertView
                .findViewById(R.id.photo_content_rs);
        holderRightImg.rightProgress = (ImageView) convertView
                .findViewById(R.id.view_progress_r);
        convertView.setTag(holderRightImg);
        return holderRightImg;
    }

    private void displayRightImage(View convertView, final MessageItem mi,
                                   ViewHolderRightImage holder, int position) {
        holder.mi = mi;
        String image = LocalStorageHelper.getUser().imageUrl;
        ImageLoaderUtils.loadImageHead(mContext,
                CommonTools.getFullPath(image), holder.rightAvatar);

        // The photo's dimensions set the view size first, and the same size is passed to the local
        // decoder so the bitmap is not larger than needed.
        int[] reqSize = ChatBaseAty.calImageSize((Activity) mContext, mi.PhotoWidth,
                mi.PhotoHeight);
        ViewGroup.LayoutParams lp = holder.rightPhoto.getLayoutParams();
        lp.width = reqSize[0];
        lp.height = reqSize[1];
        holder.rightPhoto.setLayoutParams(lp);

        // The local file at FilePath is preferred. When it cannot be decoded, for instance because
        // it is not on this device, the image is fetched from FileUrl instead.
        Bitmap bitmap = ImageHelper.getSmallBitmap(mi.FilePath, reqSize[0],
                reqSize[1]);
        if (bitmap != null) {
            holder.rightPhoto.setImageBitmap(bitmap);
        } else {
            mImageLoader.loadImage(mi.FileUrl, holder.rightPhoto, mOptions);
        }

        // The switch happens before showMessageStatus, so a new outgoing image starts with the
        // spinner.
        if (mi.Status == MessageItem.MESSAGE_STATUS_WAIT) {
            mi.Status = MessageItem.MESSAGE_STATUS_SENDING;
            if (mListener != null)
                mListener.callBack(mi);
        }

        showMessageStatus(mi, holder.rightProgress);

        displayTime(position, holder.timeTV);

        holder.rightProgress.setTag(mi);
        holder.rightProgress.setOnClickListener(mResendClickListener);

        holder.rightPhotos.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (null != mOnMessageItemClickListener) {
                    mOnMessageItemClickListener.onMessageImageClick(mi);
                }
            }
        });
        holder.rightPhotos.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (null != mOnMessageItemClickListener)
                    mOnMessageItemClickListener.onMessageItemLongClick(mi);
                return true;
            }
        });
    }

    /**
     * Binds senderVoiceNode, the duration label and the indicator.
     */
    private ViewHolderRightVoice initRightVoice(View convertView) {
        ViewHolderRightVoice holderRightVoice = new ViewHolderRightVoice();
        holderRightVoice.timeTV = (TextView) convertView
                .findViewById(R.id.textview_time);
        holderRightVoice.rightAvatar = (ImageView) convertView
                .findViewById(R.id.image_portrait_r);
        holderRightVoice.rightNickname = (TextView) convertView
                .findViewById(R.id.textview_name_r);
        holderRightVoice.rightVoice = (ImageView) convertView
                .findViewById(R.id.senderVoiceNode);
        holderRightVoice.rightVoiceDuration = (TextView) convertView
                .findViewById(R.id.textview_voiceTime);
        holderRightVoice.rightProgress = (ImageView) convertView
                .findViewById(R.id.view_progress_r);
        convertView.setTag(holderRightVoice);
        return holderRightVoice;
    }

    /**
     * Binds the play icon, the thumbnail view and the indicator.
     */
    private ViewHolderRightVedio initRightVedio(View convertView) {

        ViewHolderRightVedio holderRightVedio = new ViewHolderRightVedio();
        holderRightVedio.timeTV = (TextView) convertView
                .findViewById(R.id.textview_time);
        holderRightVedio.rightAvatar = (ImageView) convertView
                .findViewById(R.id.image_portrait_r);
        holderRightVedio.rightNickname = (TextView) convertView
                .findViewById(R.id.textview_name_r);
        holderRightVedio.rightVedioPlay = (ImageView) convertView
                .findViewById(R.id.senderVedioPlay);
        holderRightVedio.rightVedioImage = (ImageView) convertView
                .findViewById(R.id.iv_vedioImage);
        holderRightVedio.rightProgress = (ImageView) convertView
                .findViewById(R.id.view_progress_r);
        convertView.setTag(holderRightVedio);
        return holderRightVedio;
    }

    /**
     * Binds the file name text and the indicator.
     */
    private ViewHolderRightFile initRightFile(View convertView) {

        ViewHolderRightFile holderRightFile = new ViewHolderRightFile();
        holderRightFile.timeTV = (TextView) convertView
                .findViewById(R.id.textview_time);
        holderRightFile.rightAvatar = (ImageView) convertView
                .findViewById(R.id.image_portrait_r);
        holderRightFile.rightNickname = (TextView) convertView
                .findViewById(R.id.textview_name_r);
        holderRightFile.rightFile = (CCPTextView) convertView
                .findViewById(R.id.chat_right_file_ctFile);
        holderRightFile.rightProgress = (ImageView) convertView
                .findViewById(R.id.view_progress_r);
        convertView.setTag(holderRightFile);
        return holderRightFile;
    }

    /**
     * Binds layout_content_r as the clickable content plus the cover, title, digest and indicator.
     */
    private ViewHolderRightUrl initRightUrl(View convertView) {
        ViewHolderRightUrl holderRightUrl = new ViewHolderRightUrl();
        holderRightUrl.timeTV = (TextView) convertView
                .findViewById(R.id.textview_time);
        holderRightUrl.rightAvatar = (ImageView) convertView
                .findViewById(R.id.image_portrait_r);
        holderRightUrl.rightNickname = (TextView) convertView
                .findViewById(R.id.textview_name_r);
        holderRightUrl.rightContent = (RelativeLayout) convertView
                .findViewById(R.id.layout_content_r);
        holderRightUrl.rightUrlAvatar = (ImageView) convertView
                .findViewById(R.id.chat_right_url_ivUrlAvatar);
        holderRightUrl.rightUrlTitle = (CCPTextView) convertView
                .findViewById(R.id.chat_right_url_tvTitle);
        holderRightUrl.rightUrlContent = (CCPTextView) convertView
                .findViewById(R.id.chat_right_url_tvContent);
        holderRightUrl.rightProgress = (ImageView) convertView
                .findViewById(R.id.view_progress_r);
        convertView.setTag(holderRightUrl);
        return holderRightUrl;
    }

    /**
     * Uses chat_right_camera's IDs. rightProgress takes iv_right_progress, the same view
     * ViewHolderRightCamera uses, so resend and updateMessageView behave alike for both.
     */
    private ViewHolderRightAgent initViewHolderRightAgent(View convertView) {
        ViewHolderRightAgent holderRightAgent = new ViewHolderRightAgent();
        holderRightAgent.tvRightTime = (TextView) convertView
                .findViewById(R.id.tv_right_time);
        holderRightAgent.ivRightPortrait = (ImageView) convertView
                .findViewById(R.id.iv_right_portrait);
        holderRightAgent.tvRightName = (TextView) convertView
                .findViewById(R.id.tv_right_name);
        holderRightAgent.tvRightContent = (CCPTextView) convertView
                .findViewById(R.id.tv_right_content);
        holderRightAgent.rlRightContent = (RelativeLayout) convertView
                .findViewById(R.id.rl_right_content);
        holderRightAgent.tvRightAll = (RelativeLayout) convertView
                .findViewById(R.id.tv_right_all);
        holderRightAgent.rightProgress = (ImageView) convertView
                .findViewById(R.id.iv_right_progress);
        convertView.setTag(holderRightAgent);
        return holderRightAgent;
    }

    private void displayRightVoice(View convertView, final MessageItem mi,
                                   final ViewHolderRightVoice holder, int position) {
        holder.mi = mi;
        String image = LocalStorageHelper.getUser().imageUrl;
        ImageLoaderUtils.loadImageHead(mContext,
                CommonTools.getFullPath(image), holder.rightAvatar);

        if (mi.Status == MessageItem.MESSAGE_STATUS_WAIT) {
            mi.Status = MessageItem.MESSAGE_STATUS_SENDING;
            if (mListener != null)
                mListener.callBack(mi);
        }
        // Same apostrophe format as received voice, so 12 seconds reads "12'".
        holder.rightVoiceDuration.setText(mi.VoiceDuration + "'");
        showMessageStatus(mi, holder.rightProgress);
        displayTime(position, holder.timeTV);
        holder.rightProgress.setTag(mi);
        holder.rightProgress.setOnClickListener(mResendClickListener);

        // The voice view carries the item so onMessageVoiceClick can recover it from the view
        // alone.
        holder.rightVoice.setTag(mi);
        holder.rightVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (null != mOnMessageItemClickListener) {
                    mOnMessageItemClickListener
                            .onMessageVoiceClick(holder.rightVoice);
                }
            }
        });

        holder.rightVoice.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (null != mOnMessageItemClickListener)
                    mOnMessageItemClickListener.onMessageItemLongClick(mi);
                return true;
            }
        });
    }

    /**
     * 视频的右侧布局处理
     */
    private void displayRightVedio(View convertView, final MessageItem mi,
                                   final ViewHolderRightVedio holder, int position) {
        holder.mi = mi;
        String image = LocalStorageHelper.getUser().imageUrl;
        ImageLoaderUtils.loadImageHead(mContext,
                CommonTools.getFullPath(image), holder.rightAvatar);

        if (mi.Status == MessageItem.MESSAGE_STATUS_WAIT) {
            mi.Status = MessageItem.MESSAGE_STATUS_SENDING;
            if (mListener != null)
                mListener.callBack(mi);
        }

        // The thumbnail is generated from the local video file on each build. When that yields
        // null, the layout's default image stays.
        Bitmap bitmap = FileUtils.createVideoThumbnail(mi.FilePath);
        if (bitmap != null) {
            holder.rightVedioImage.setImageBitmap(bitmap);
        }

        showMessageStatus(mi, holder.rightProgress);
        displayTime(position, holder.timeTV);
        holder.rightProgress.setTag(mi);
        holder.rightProgress.setOnClickListener(mResendClickListener);

        // Tapping either the play icon or the thumbnail opens the video; only the thumbnail has
        // the long press.
        holder.rightVedioImage.setTag(mi);
        holder.rightVedioPlay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (null != mOnMessageItemClickListener) {
                    mOnMessageItemClickListener.onMessageVedioClick(mi);
                }
            }
        });

        holder.rightVedioImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (null != mOnMessageItemClickListener) {
                    mOnMessageItemClickListener.onMessageVedioClick(mi);
                }
            }
        });

        holder.rightVedioImage
                .setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (null != mOnMessageItemClickListener)
                            mOnMessageItemClickListener
                                    .onMessageItemLongClick(mi);
                        return true;
                    }
                });
    }

    /**
     * Binds the snapshot, its container location_content_rs, the description and the indicator.
     */
    private ViewHolderRightLocation initRightLocation(View convertView) {
        ViewHolderRightLocation holderRightLocation = new ViewHolderRightLocation();
        holderRightLocation.timeTV = (TextView) convertView
                .findViewById(R.id.textview_time);
        holderRightLocation.rightAvatar = (ImageView) convertView
                .findViewById(R.id.image_portrait_r);
        holderRightLocation.rightNickname = (TextView) convertView
                .findViewById(R.id.textview_name_r);
        holderRightLocation.rightLocation = (ImageView) convertView
                .findViewById(R.id.location_content_r);
        holderRightLocation.rightLocations = convertView
                .findViewById(R.id.location_content_rs);
        holderRightLocation.locationProgress = (TextView) convertView
                .findViewById(R.id.location_content_progress);
        holderRightLocation.rightProgress = (ImageView) convertView
                .findViewById(R.id.view_progress_r);
        convertView.setTag(holderRightLocation);
        return holderRightLocation;
    }

    private void displayRightLocation(View convertView, final MessageItem mi,
                                      ViewHolderRightLocation holder, int position) {
        holder.mi = mi;
        String image = LocalStorageHelper.getUser().imageUrl;
        ImageLoaderUtils.loadImageHead(mContext,
                CommonTools.getFullPath(image), holder.rightAvatar);

        int[] reqSize = ChatBaseAty.calImageSize((Activity) mContext, mi.PhotoWidth,
                mi.PhotoHeight);
        ViewGroup.LayoutParams lp = holder.rightLocation.getLayoutParams();
        lp.width = reqSize[0];
        lp.height = reqSize[1];
        holder.rightLocation.setLayoutParams(lp);

        // As for sent photos, the local snapshot is decoded at the target size first, and FileUrl
        // is used only when that fails.
        Bitmap bitmap = ImageHelper.getSmallBitmap(mi.FilePath, reqSize[0],
                reqSize[1]);
        if (bitmap != null) {
            holder.rightLocation.setImageBitmap(bitmap);
        } else {
            mImageLoader.loadImage(mi.FileUrl, holder.rightLocation, mOptions);
        }

        if (mi.Status == MessageItem.MESSAGE_STATUS_WAIT) {
            mi.Status = MessageItem.MESSAGE_STATUS_SENDING;
            if (mListener != null)
                mListener.callBack(mi);
        }

        // Content is the description shown under the snapshot.
        holder.locationProgress.setText(mi.Content);
        showMessageStatus(mi, holder.rightProgress);

        displayTime(position, holder.timeTV);

        holder.rightProgress.setTag(mi);
        holder.rightProgress.setOnClickListener(mResendClickListener);

        holder.rightLocations.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (null != mOnMessageItemClickListener) {
                    mOnMessageItemClickListener.onMessagePositionClick(mi);
                }
            }
        });

        holder.rightLocations.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (null != mOnMessageItemClickListener)
                    mOnMessageItemClickListener.onMessageItemLongClick(mi);
                return true;
            }
        });
    }

    /**
     * The time separator depends on the gap to the previous item in the list. Because bubbles are
     * cached, the decision is made only when a bubble is first built and is not recomputed if
     * neighbours change later.
     */
    private void displayTime(int position, TextView timeTV) {
        // 获取消息当前时间和前面消息的时间，
        String currentTime = mMessageList.get(position).CreateTime;
        // CreateTime is stored as a string and is expected to hold epoch milliseconds, since it is
        // parsed with Long.valueOf below.
        String previewTime;
        // 第一条默认为0， 否则为前面消息的时间
        if (position - 1 >= 0) {
            // Position 0 has no predecessor and compares against "0", so its separator shows for
            // any timestamp of at least five minutes in milliseconds.
            previewTime = mMessageList.get(position - 1).CreateTime;
        } else {
            previewTime = "0";
        }

        // 若两条消息的发送时间超过5分钟，则在消息上方显示分隔时间
        try {
            // The threshold is 5 * 60 * 1000 = 300000 ms. For example, previous "1000000" and
            // current "1300000" give exactly 300000, so the time shows; "1299999" gives 299999, so
            // it hides. A non-numeric value throws, is swallowed, and leaves the layout's
            // visibility.
            if (Long.valueOf(currentTime) - Long.valueOf(previewTime) >= 5 * 60 * 1000L) {
                timeTV.setVisibility(View.VISIBLE);
                // DateHelper.wechat_time formats the current message's time string for the
                // separator.
                timeTV.setText(DateHelper.wechat_time(currentTime));
            } else {
                timeTV.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Only sending, sent and failed change the indicator. Any other status, such as wait or
     * received, leaves the view exactly as it was.
     */
    private void showMessageStatus(MessageItem mi, ImageView imageView) {
        switch (mi.Status) {
            case MessageItem.MESSAGE_STATUS_SENDING:
                // The rotation uses a LinearInterpolator so the spinner turns at a constant speed
                // instead of easing in and out each cycle.
                Animation anim = AnimationUtils.loadAnimation(mApplication, R.anim.anim_loading_rotate);
                LinearInterpolator lin = new LinearInterpolator();
                anim.setInterpolator(lin);
                imageView.startAnimation(anim);
                imageView.setImageResource(R.drawable.ic_msg_sending);
                imageView.setVisibility(View.VISIBLE);
                break;
            case MessageItem.MESSAGE_STATUS_SENDED:
                // The animation must be cleared or the hidden view would keep spinning. INVISIBLE,
                // rather than GONE, keeps the bubble's layout width unchanged.
                imageView.clearAnimation();
                imageView.setVisibility(View.INVISIBLE);
                break;
            case MessageItem.MESSAGE_STATUS_FAILED:
                // The fail icon stays visible and tappable, and a tap on it reaches
                // mResendClickListener through the tag set in each right-hand display method.
                imageView.clearAnimation();
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.drawable.ic_msg_sendfail);
                break;
        }
    }


    private void isPaid(final MessageItem mi) {
    }




}
