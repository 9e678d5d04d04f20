/*
 * Shows the details of one sent message that arrives in the intent extra "msg": its text, send
 * time, status, send mode and total recipients, plus four collapsible grids of recipients who were
 * sent, not sent, read and unread, each headed by a count over the total. Attachments depend on
 * the content type when the message has files: 1 shows a tappable image grid, 2 shows a voice
 * bubble played through AudioPlayManager, and 3 shows a video cover that opens a player.
 * doOnCreate must bind the views before init fills them. The playback callbacks from the manager
 * swap the bubble icon and run or stop its frame animation, and getFullPath turns relative file
 * paths into full URLs.
 */
package com.ixdador.friend.ui.home.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixdador.friend.R;
import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.listener.VoiceBubbleListener;
import com.ixdador.friend.pojo.message.SmsFile;
import com.ixdador.friend.pojo.message.SmsSend;
import com.ixdador.friend.tools.AudioPlayManager;
import com.ixdador.friend.tools.imageloader.ImageLoaderUtils;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.ui.chat.core.DemoUtils;
import com.ixdador.friend.ui.find.timeline.TimeLineImageListActivity;
import com.ixdador.friend.ui.home.message.adapter.MessageSendObjectAdapter;
import com.ixdador.friend.ui.video.PlayVideoActiviy;

import dev.adapter.DevBaseAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MessageDetailActivity extends SuperFragmentActivity implements VoiceBubbleListener {

    @BindView(R.id.a_msg_sent_detail_tvContent)
    TextView a_msg_sent_detail_tvContent;
    @BindView(R.id.a_msg_sent_detail_tvSendTime)
    TextView a_msg_sent_detail_tvSendTime;

    @BindView(R.id.a_msg_sent_detail_tvSendStatus)
    TextView a_msg_sent_detail_tvSendStatus;

    @BindView(R.id.a_msg_sent_detail_tvSentType)
    TextView a_msg_sent_detail_tvSentType;

    @BindView(R.id.a_msg_sent_detail_tvReceiver)
    TextView a_msg_sent_detail_tvReceiver;

    @BindView(R.id.textview_voiceTime)
    TextView textview_voiceTime;

    @BindView(R.id.rv_send)
    RecyclerView rv_send;

    @BindView(R.id.rv_unsend)
    RecyclerView rv_unsend;

    @BindView(R.id.rv_read)
    RecyclerView rv_read;

    @BindView(R.id.rv_unread)
    RecyclerView rv_unread;

    @BindView(R.id.a_album_photo_upload_gvPhoto)
    GridView mGvPhoto;

    @BindView(R.id.iv_voice_play)
    ImageView iv_voice_play;

    @BindView(R.id.ll_pic)
    LinearLayout ll_pic;

    @BindView(R.id.rl_voice)
    RelativeLayout rl_voice;

    @BindView(R.id.iv_video)
    ImageView iv_video;


    @BindView(R.id.iv_send) ImageView iv_send;

    @BindView(R.id.iv_unsend) ImageView iv_unsend;

    @BindView(R.id.iv_read) ImageView iv_read;

    @BindView(R.id.iv_unread) ImageView iv_unread;


    @BindView(R.id.tv_send_num)
    TextView tv_send_num;
    @BindView(R.id.tv_unsend_num)
    TextView tv_unsend_num;

    @BindView(R.id.tv_read_num)
    TextView tv_read_num;
    @BindView(R.id.tv_unread_num)
    TextView tv_unread_num;

    @BindView(R.id.ll_enclosure)
    LinearLayout ll_enclosure;


    /**
     * Message being shown; when the intent carries no "msg" it stays null and init leaves every
     * view as the layout defines it.
     */
    private SmsSend mSmsSend;

    private MessageSendObjectAdapter mSendAdapter;
    private MessageSendObjectAdapter mUnSendAdapter;
    private MessageSendObjectAdapter mReadAdapter;
    private MessageSendObjectAdapter mUnReadAdapter;

    /**
     * Full URLs of the image attachments, filled by init only for content type 1; the same list
     * backs the grid adapter and is handed to the image viewer on a tap.
     */
    private ArrayList<String> mImageList = new ArrayList<String>();
    private ImageListAdapter mAdapter;

    /**
     * URL of the last voice clip started, compared in onPlayVoice to tell a repeat tap on the same
     * clip from a new clip; it starts empty, so the first tap takes the new-clip branch.
     */
    private String currentVoice = "";
    /**
     * Frame animation taken from the bubble in playStart, kept so playStoped and playCompletion
     * can stop it later.
     */
    private AnimationDrawable leftAnimationDrawable;

    /**
     * Set on the first voice tap; onDestroy releases the shared player only when this is non-null.
     */
    AudioPlayManager audioPlayManager = null;
    boolean isPlay = false;
    /**
     * Bubble of the clip last started, reset through playStoped when a different clip is chosen.
     */
    private View currentConvertView;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.a_message_detail);
        initTitleBar("信息详情");
        // Binding has to follow setContentView because the views are looked up in the inflated
        // layout, and init runs after it so the bound fields are already set.
        ButterKnife.bind(this);

        mSmsSend = getIntent().getParcelableExtra("msg");
        init();
    }


    /**
     * Toggles the grid of sent recipients; the other three handlers follow the same pattern for
     * their own grid and arrow.
     */
    @OnClick(R.id.ll_send)
    void OnSendVisable() {

        // The arrow is chosen from the visibility before the toggle, so a visible grid gets the up
        // arrow and is then hidden, and a hidden grid gets the down arrow and is then shown;
        // swapping these two lines would invert the arrows.
        iv_send.setImageResource(rv_send.getVisibility() == View.VISIBLE ?R.drawable.ic_message_up :R.drawable.ic_message_down);
        rv_send.setVisibility(rv_send.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.ll_unsend)
    void OnUnSendVisable() {

        iv_unsend.setImageResource(rv_unsend.getVisibility() == View.VISIBLE ?R.drawable.ic_message_up :R.drawable.ic_message_down);
        rv_unsend.setVisibility(rv_unsend.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.ll_read)
    void OnReadVisable() {

        iv_read.setImageResource(rv_read.getVisibility() == View.VISIBLE ?R.drawable.ic_message_up :R.drawable.ic_message_down);
        rv_read.setVisibility(rv_read.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.ll_unread)
    void OnUnReadVisable() {

        iv_unread.setImageResource(rv_unread.getVisibility() == View.VISIBLE ?R.drawable.ic_message_up :R.drawable.ic_message_down);
        rv_unread.setVisibility(rv_unread.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.iv_video)
    void onPlayVideo() {
        // Prefer the locally cached copy of the video, otherwise stream it
        String vedioPath;
        // The cached copy is named by the MD5 of the first file's remote url plus the extension of
        // its path, inside the message file folder; the first entry of the file list is assumed to
        // exist.
        File saveFile = new File(WCApplication.getMsgFilePath(WCApplication.getInstance()), DemoUtils.md5(mSmsSend.fileList.get(0).url) + "." + DemoUtils.getExtensionName(mSmsSend.fileList.get(0).path));
        if (saveFile.exists()) {
            vedioPath = saveFile.getAbsolutePath();
        } else {
            vedioPath = getFullPath(mSmsSend.fileList.get(0).url);
        }
        Intent intent = new Intent(mContext, PlayVideoActiviy.class);
        intent.putExtra("file_path", vedioPath);
        // The cover is passed to the player as the thumbnail, resolved with getFullPath in the
        // same way as the video.
        String thumUrl = getFullPath(mSmsSend.coverUrl);
        intent.putExtra("file_thum", thumUrl);
        mContext.startActivity(intent);

    }
    @OnClick(R.id.rl_voice)
    void onPlayVoice() {
        String urlpath = getFullPath(mSmsSend.fileList.get(0).url);
        // A repeat tap on the same clip reuses the manager without stopping it; a new clip first
        // resets the previous bubble and stops any playback before the new URL is set.
        if (currentVoice.equals(urlpath)) {

            audioPlayManager = AudioPlayManager.getInstance(this, this);
        } else {
            if (currentConvertView != null)
                playStoped(currentConvertView);
            audioPlayManager = AudioPlayManager.getInstance(this, this);
            audioPlayManager.stopPlay();
        }
        audioPlayManager.setConvertView(iv_voice_play);
        audioPlayManager.setURL(urlpath);

        // Both branches end with this call; only the new-clip branch has stopped playback before
        // it.
        audioPlayManager.startStopPlay();
        currentVoice = urlpath;


        currentConvertView = iv_voice_play;
    }

    private void init() {
        if (mSmsSend != null) {
            a_msg_sent_detail_tvContent.setText(mSmsSend.content);
            a_msg_sent_detail_tvSendTime.setText(mSmsSend.sendTime);
            // A result of 0 gives the success label; any other value gives the failure label,
            // shown in red.
            if (mSmsSend.result == 0) {
                a_msg_sent_detail_tvSendStatus.setText("发送成功");
            } else {
                a_msg_sent_detail_tvSendStatus.setText("发送失败");
                a_msg_sent_detail_tvSendStatus.setTextColor(getResources().getColor(R.color.red));
            }
            // An isRealTime of 0 gives the delayed-send label; any other value gives the real-time
            // label.
            if (mSmsSend.isRealTime == 0) {
                a_msg_sent_detail_tvSentType.setText("延时发送");
            } else {
                a_msg_sent_detail_tvSentType.setText("实时发送");
            }
            // The total recipient count is shown here and also used as the denominator of the four
            // counters below, so 3 read out of 5 shows "3/5".
            a_msg_sent_detail_tvReceiver.setText(String.valueOf(mSmsSend.count));
            // Each recipient grid has five columns and its own adapter over the matching list from
            // the message.
            rv_send.setLayoutManager(new GridLayoutManager(mContext, 5));
            mSendAdapter = new MessageSendObjectAdapter(mSmsSend.sent);
            rv_send.setAdapter(mSendAdapter);
            tv_send_num.setText(mSmsSend.sentCount+"/"+mSmsSend.count);

            rv_unsend.setLayoutManager(new GridLayoutManager(mContext, 5));
            mUnSendAdapter = new MessageSendObjectAdapter(mSmsSend.unsent);
            rv_unsend.setAdapter(mUnSendAdapter);
            tv_unsend_num.setText(mSmsSend.unsentCount+"/"+mSmsSend.count);

            rv_read.setLayoutManager(new GridLayoutManager(mContext, 5));
            mReadAdapter = new MessageSendObjectAdapter(mSmsSend.read);
            rv_read.setAdapter(mReadAdapter);
            tv_read_num.setText(mSmsSend.readCount+"/"+mSmsSend.count);

            rv_unread.setLayoutManager(new GridLayoutManager(mContext, 5));
            mUnReadAdapter = new MessageSendObjectAdapter(mSmsSend.unread);
            rv_unread.setAdapter(mUnReadAdapter);
            tv_unread_num.setText(mSmsSend.unreadCount+"/"+mSmsSend.count);

            // Image URLs are collected only for content type 1 with at least one file, and each
            // url is resolved to a full URL before it is stored.
            if (mSmsSend.contentType == 1 && (mSmsSend.fileList != null && mSmsSend.fileList.size() > 0)) {
                for (SmsFile smsFile : mSmsSend.fileList) {
                    mImageList.add(getFullPath(smsFile.url));
                }
                initPic();
            } 

            // The attachment area is shown for any message with files, but only types 1 to 3
            // reveal a child in it; any other type leaves the area visible with no child shown.
            if(mSmsSend.fileList != null && mSmsSend.fileList.size() > 0) {
                ll_enclosure.setVisibility(View.VISIBLE); 
                switch (mSmsSend.contentType) {
                    case 1:
                        ll_pic.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        rl_voice.setVisibility(View.VISIBLE);
                        // The voice length is the time of the first file, shown as a bare number.
                        textview_voiceTime.setText("" + mSmsSend.fileList.get(0).time);
                        break;
                    case 3:
                        iv_video.setVisibility(View.VISIBLE);
                        ImageLoaderUtils.loadImageHead(mContext, getFullPath(mSmsSend.coverUrl), iv_video);
                        break;
                    default:
                        break;
                } 
            }

        }
    }


    /**
     * Binds the image grid to mImageList; tapping an item opens the image list screen at the
     * tapped position with every URL.
     */
    private void initPic() {
        mAdapter = new ImageListAdapter(this, mImageList);
        mGvPhoto.setAdapter(mAdapter);
        mGvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, TimeLineImageListActivity.class);
                intent.putExtra("position", position);
                intent.putStringArrayListExtra("imgList", mImageList);
                mContext.startActivity(intent);
            }
        });

    }


    /**
     * Grid adapter over the image URLs; rows are recycled, and each row keeps a ViewHolder in its
     * tag.
     */
    private class ImageListAdapter extends DevBaseAdapter<String> {

        private List<String> list;

        public class ViewHolder {
            public ImageView image;
        }

        public ImageListAdapter(Context context, List<String> list) {
            super(context, list);
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            // A row is inflated only when no recycled view is offered, and its holder is stored in
            // the tag so later calls skip findViewById.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.i_timeline_imagelist, null);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.i_timeline_imagelist_imageView);
                convertView.setTag(holder);
            } else {

                holder = (ViewHolder) convertView.getTag();
            }

            // The entries were already resolved in init and are passed through getFullPath again
            // before loading.
            String url = getFullPath(list.get(position));
            ImageLoaderUtils.loadImageHead(mContext, url, holder.image);
            return convertView;
        }
    }


    @Override
    public void playFail(View messageBubble) {

    }

    /**
     * Stops the animation only when one is running, then restores the still icon; playCompletion
     * does the same.
     */
    @Override
    public void playStoped(View messageBubble) {
        if (leftAnimationDrawable != null && leftAnimationDrawable.isRunning()) {
            leftAnimationDrawable.stop();

        }
        iv_voice_play.setImageResource(R.drawable.chatfrom_voice_playing);
    }

    /**
     * Swaps in the animated drawable and starts it; the cast requires that resource to be an
     * AnimationDrawable.
     */
    @Override
    public void playStart(View messageBubble) {
        iv_voice_play.setImageResource(R.drawable.receiver_voice_node_playing);
        leftAnimationDrawable = (AnimationDrawable) iv_voice_play
                .getDrawable();
        leftAnimationDrawable.start();
    }

    @Override
    public void playDownload(View messageBubble) {

    }


    @Override
    public void playCompletion(View messageBubble) {
        if (leftAnimationDrawable != null && leftAnimationDrawable.isRunning()) {
            leftAnimationDrawable.stop();
        }
        iv_voice_play.setImageResource(R.drawable.chatfrom_voice_playing);
    }


    // Relative paths are resolved against the image server
    public String getFullPath(String urlPath) {
        // A null path is returned as is. A path not starting with "http" (a test that also matches
        // "https") gets the image server base put in front, so "a/b.jpg" becomes the base followed
        // by "a/b.jpg"; full URLs are returned unchanged.
        if (urlPath == null) {
            return urlPath;
        }

        if (!urlPath.startsWith("http")) {
            return com.ixdador.friend.http.HttpHelperBase.url("http://img-ad.example/") + urlPath;
        } else {
            return urlPath;
        }
    }

    /**
     * The shared player is released only if this screen started one.
     */
    @Override
    protected void onDestroy() {
        if (audioPlayManager != null)
            AudioPlayManager.destroy();
        super.onDestroy();
    }
}
