/*
 * Shows one received message taken from the intent extra "msg": its text, its send time and, by
 * contentType, one kind of attachment (a picture grid, a voice clip or a video cover). doOnCreate
 * binds the views and then calls init, which fills them; for pictures init builds mImageList, and
 * initPic gives that same list to both the grid adapter and the full-screen image viewer. Voice
 * playback goes through AudioPlayManager with this activity as its VoiceBubbleListener. Its
 * callbacks swap the iv_voice_play icon and start or stop leftAnimationDrawable, while isPlay and
 * currentVoice carry state from one tap to the next. Every image, voice and video address passes
 * through getFullPath.
 */
package com.ixdador.friend.ui.home.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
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
import com.ixdador.friend.pojo.message.SmsReceive;
import com.ixdador.friend.tools.AudioPlayManager;
import com.ixdador.friend.tools.imageloader.ImageLoaderUtils;
import com.ixdador.friend.ui.SuperFragmentActivity;
import com.ixdador.friend.ui.chat.core.DemoUtils;
import com.ixdador.friend.ui.find.timeline.TimeLineImageListActivity;
import com.ixdador.friend.ui.video.PlayVideoActiviy;

import dev.adapter.DevBaseAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MessageReceiveDetailActivity extends SuperFragmentActivity implements VoiceBubbleListener {


    @BindView(R.id.a_msg_sent_detail_tvContent)
    TextView a_msg_sent_detail_tvContent;

    @BindView(R.id.a_msg_sent_detail_tvSendTime)
    TextView a_msg_sent_detail_tvSendTime;

    @BindView(R.id.textview_voiceTime)
    TextView textview_voiceTime;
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

    @BindView(R.id.ll_enclosure)
    LinearLayout ll_enclosure;


    private ImageListAdapter mAdapter;
    /**
     * The same list object is held by the grid adapter and sent to the image viewer, so it must
     * stay in grid order.
     */
    private ArrayList<String> mImageList = new ArrayList<>();
    AudioPlayManager audioPlayManager = null;
    /**
     * URL last handed to the player; it is empty until the first tap, so the first tap always
     * takes the "different clip" branch.
     */
    private String currentVoice = "";
    /**
     * View last passed to setConvertView; it is null before any playback, so that first tap skips
     * playStoped.
     */
    private View currentConvertView;
    /**
     * Flips on every tap of the voice row. The completion and failure callbacks clear it when
     * playback ends on its own.
     */
    boolean isPlay = false;
    /**
     * Set in playStart and null before it, which is why the stop paths check for null.
     */
    private AnimationDrawable leftAnimationDrawable;

    /**
     * Null when the intent lacks the extra; init then returns and the layout stays as inflated.
     */
    private SmsReceive mSmsReceive;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.a_message_receive_detail);
        initTitleBar("信息详情");
        ButterKnife.bind(this);

        mSmsReceive = getIntent().getParcelableExtra("msg");

        init();
    }

    @OnClick(R.id.iv_video)
    void onPlayVideo() {
        // Only the first attachment is used. The cached copy's name is the md5 of its url plus the
        // extension taken from its local path, inside the message file folder.
        File file = new File(WCApplication.getMsgFilePath(WCApplication.getInstance()), DemoUtils.md5(mSmsReceive.fileList.get(0).url) + "." + DemoUtils.getExtensionName(mSmsReceive.fileList.get(0).path));

        // Play the cached copy if present, otherwise stream from the server
        String vedioPath;
        if (file.exists()) {
            vedioPath = file.getAbsolutePath();
        } else {
            vedioPath = getFullPath(mSmsReceive.fileList.get(0).url);
        }

        Intent intent = new Intent(mContext, PlayVideoActiviy.class);
        intent.putExtra("file_path", vedioPath);
        // A null coverUrl passes through getFullPath unchanged, so the player gets a null
        // thumbnail.
        intent.putExtra("file_thum", getFullPath(mSmsReceive.coverUrl));
        mContext.startActivity(intent);
    }

    @OnClick(R.id.rl_voice)
    void onPlayVoice() {
        // A tap starts playback when isPlay is false and stops it when isPlay is true.
        if (!isPlay) {

            String voice = getFullPath(mSmsReceive.fileList.get(0).url);
            // The same clip reuses the manager as it is. A different clip first resets the
            // previous icon through playStoped, then stops any playback before starting the new
            // one.
            if (currentVoice.equals(voice)) {
                audioPlayManager = AudioPlayManager.getInstance(this,
                        this);
            } else {
                if (currentConvertView != null) {
                    playStoped(currentConvertView);
                }
                audioPlayManager = AudioPlayManager.getInstance(this,
                        this);
                audioPlayManager.stopPlay();
            }
            // The view and the URL must be set before startStopPlay, because that call acts on
            // them.
            audioPlayManager.setConvertView(iv_voice_play);
            audioPlayManager.setURL(voice);
            audioPlayManager.startStopPlay();
            currentVoice = voice;
            currentConvertView = iv_voice_play;
            isPlay = true;
        } else {
            // Only isPlay is cleared here; the icon changes back only if the manager reports back
            // through a callback.
            audioPlayManager.stopPlay();
            isPlay = false;
        }
    }

    private void init() {
        if (mSmsReceive == null){
            return;
        }


        a_msg_sent_detail_tvContent.setText(mSmsReceive.content);
        a_msg_sent_detail_tvSendTime.setText(mSmsReceive.sendTime);


        // contentType: 1 = pictures, 2 = voice, 3 = video
        if (mSmsReceive.contentType == 1) {
            if (mSmsReceive.fileList != null && mSmsReceive.fileList.size() > 0) {
                for (SmsFile smsfile : mSmsReceive.fileList) {
                    mImageList.add(getFullPath(smsfile.url));
                }
                initPic();
            }
        }

        // The attachment area shows for any non-empty fileList. A contentType other than 1, 2 or 3
        // shows the container with no child made visible.
        if (mSmsReceive.fileList != null && mSmsReceive.fileList.size() > 0) {
            ll_enclosure.setVisibility(View.VISIBLE);
            switch (mSmsReceive.contentType) {
                case 1:
                    ll_pic.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    rl_voice.setVisibility(View.VISIBLE);
                    // Concatenating with "" makes a String, so setText never gets a bare int,
                    // which TextView would read as a string resource id.
                    textview_voiceTime.setText("" + mSmsReceive.fileList.get(0).time);
                    break;
                case 3:
                    iv_video.setVisibility(View.VISIBLE);
                    ImageLoaderUtils.loadImageHead(mContext, getFullPath(mSmsReceive.coverUrl), iv_video);
                    break;
            }

        }
    }

    private void initPic() {
        mAdapter = new ImageListAdapter(this, mImageList);
        mGvPhoto.setAdapter(mAdapter);
        // A tap opens the viewer at the tapped index with the whole URL list.
        mGvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(mContext, TimeLineImageListActivity.class);
                intent.putExtra("position", position);
                intent.putStringArrayListExtra("imgList", mImageList);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public void playFail(View animView) {
        // On failure only the flag is cleared, so the next tap tries again; the icon is left as it
        // was.
        isPlay = false;
    }

    @Override
    public void playStoped(View animView) {
        // animView is ignored; the single voice icon of this screen is always reset.
        if (leftAnimationDrawable != null && leftAnimationDrawable.isRunning()) {
            leftAnimationDrawable.stop();
        }
        iv_voice_play
                .setImageResource(R.drawable.chatfrom_voice_playing);
    }

    @Override
    public void playStart(View animView) {
        iv_voice_play
                .setImageResource(R.drawable.receiver_voice_node_playing);
        // The cast needs receiver_voice_node_playing to be an animation-list drawable; any other
        // drawable throws ClassCastException here.
        leftAnimationDrawable = (AnimationDrawable) iv_voice_play
                .getDrawable();
        leftAnimationDrawable.start();
    }

    @Override
    public void playDownload(View animView) {
    }

    @Override
    public void playCompletion(View animView) {
        // Clearing the flag on natural completion makes the next tap start playback again instead
        // of stopping it.
        isPlay = false;
        if (leftAnimationDrawable != null && leftAnimationDrawable.isRunning()) {
            leftAnimationDrawable.stop();
        }
        iv_voice_play
                .setImageResource(R.drawable.chatfrom_voice_playing);
    }

    private class ImageListAdapter extends DevBaseAdapter<String> {
        private List<String> list;

        public ImageListAdapter(Context context, List<String> list) {
            super(context, list);
            // This keeps the list passed in, the same one as mImageList, and getCount reads its
            // size.
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A recycled row reuses the ImageView stored in its tag, so findViewById runs once per
            // row view.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.i_timeline_imagelist, null);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.i_timeline_imagelist_imageView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Entries are already absolute, and a second getFullPath leaves anything starting with
            // "http" unchanged, so applying it again is harmless.
            ImageLoaderUtils.loadImageHead(mContext, getFullPath(list.get(position)), holder.image);

            return convertView;
        }


        public class ViewHolder {
            public ImageView image;
        }

    }

    // Relative paths are prefixed with the image server address
    public String getFullPath(String urlPath) {
        // Returns null as null and keeps any value starting with "http" (which includes "https").
        // Any other value gets the server base from HttpHelperBase.url put in front, with no slash
        // check.
        return (urlPath == null || urlPath.startsWith("http")) ? urlPath
                : com.ixdador.friend.http.HttpHelperBase.url("http://img.example/") + urlPath;
    }

    @Override
    protected void onDestroy() {
        // A manager exists only if the voice row was tapped. destroy is then called on the class,
        // not on the field.
        if (audioPlayManager != null) {
            AudioPlayManager.destroy();
        }
        super.onDestroy();
    }
}
