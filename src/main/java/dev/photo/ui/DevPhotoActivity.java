/*
 * A photo picker screen. It reads the selection limit and the single or multi mode from the
 * launching intent, loads album buckets through AlbumHelper into a static list, shows the first
 * bucket in a grid, and lets a sliding list switch albums. Selections go into mSelectedList, which
 * starts as the same list object as Bimp.tempSelectBitmap, so DevPreviewActivity reads and edits
 * the same selection. It also reads the static MAX_COUNT and mImageBucketList directly. Preview is
 * started for a result, and a confirm there finishes this screen with RESULT_OK as well.
 */
package dev.photo.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import dev.photo.DevAlbumAdapter;
import dev.photo.PhotoAdapter;
import dev.photo.R;
import dev.photo.helper.AlbumHelper;
import dev.photo.helper.Bimp;
import dev.photo.pojo.ImageBucket;
import dev.photo.pojo.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class DevPhotoActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Used both as the request code for the preview screen and as the result code the preview
     * returns when its OK is tapped.
     */
    public static final int RESULT_CODE_COMPLET = 9520;
    public final static String KEY_MAX_COUNT = "MAX_COUNT";
    public final static String KEY_CHOOSE_MODE = "CHOOSE_MODE";

    PhotoAdapter mAdapter;
    DevAlbumAdapter mAlbumAdapter;
    GridView mGridView;

    TextView tvOK;//确定按钮
    TextView tvAlbum;//相册名称显示
    TextView tvPreview;//预览按钮

    ListView lvAlbum;//相册列表
    View llAlbum;//相册列表外belt布局

    /**
     * Kept static so DevPreviewActivity can enforce the same limit without it being passed in the
     * intent.
     */
    public static int MAX_COUNT;//最多可选择数量
    public static int CHOOSE_MODE = 0;//选择模式  0-多选  1-单选

    /**
     * 用来装载ImageItem图片选择列表的地方
     */
    public ArrayList<ImageItem> mSelectedList = Bimp.tempSelectBitmap;
    private AlbumHelper mHelper;
    /**
     * Static so DevPreviewActivity can look up a bucket by the index it receives as PreviewMode.
     */
    public static List<ImageBucket> mImageBucketList;
    /**
     * Index of the bucket currently shown in the grid, which is sent as PreviewMode when an item
     * is tapped.
     */
    public static int mCurrentBucketPosition = 0;//当前相册位置

    /* (non-Javadoc)
     * @see android.support.v4.app.FragmentActivity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Calls setRequestedOrientation only when the screen is not already locked to portrait.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.a_photo);

        // The defaults are a limit of 9 and multi-select mode when the caller passes no extras.
        MAX_COUNT = getIntent().getIntExtra(KEY_MAX_COUNT, 9);
        CHOOSE_MODE = getIntent().getIntExtra(KEY_CHOOSE_MODE, 0);

        findViewById(R.id.v_title_ivBack).setOnClickListener(this);
        tvOK = (TextView) findViewById(R.id.v_title_tvOK);
        tvOK.setOnClickListener(this);
        tvAlbum = (TextView) findViewById(R.id.a_photo_tvAlbum);
        tvAlbum.setOnClickListener(this);
        tvPreview = (TextView) findViewById(R.id.a_photo_tvPreview);
        tvPreview.setOnClickListener(this);
        mGridView = (GridView) findViewById(R.id.a_photo_gridview);
        llAlbum = findViewById(R.id.a_photo_llAlbum);
        llAlbum.setOnClickListener(this);
        lvAlbum = (ListView) findViewById(R.id.a_photo_lvAlbum);
        View tvEmpty = findViewById(R.id.a_photo_tvEmpty);
        mGridView.setEmptyView(tvEmpty);

        mHelper = AlbumHelper.getHelper();
        mHelper.init(getApplicationContext());
        // The position is static, so it is reset here in case an earlier instance left another
        // album selected.
        mCurrentBucketPosition = 0;
        // onResume and updateAlbum read index 0 of this list, so it must hold at least one bucket.
        mImageBucketList = mHelper.getImagesBucketList(false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.v_title_ivBack) {//返回
            // While the album list is open, back only slides it closed. Otherwise the shared
            // selection is cleared, so a cancelled pick leaves nothing selected.
            if (lvAlbum.isShown()) {
                updateAlbum();
            } else {
                mSelectedList.clear();
                finish();
            }
        } else if (id == R.id.v_title_tvOK) {//确认
            // The chosen images are not put into the result intent; they stay in mSelectedList.
            setResult(RESULT_OK);
            finish();
        } else if (id == R.id.a_photo_llAlbum) {//相册列表外belt布局
            // Tapping the dimmed backdrop or the album name toggles the album list.
            updateAlbum();
        } else if (id == R.id.a_photo_tvAlbum) {//相册名称显示
            updateAlbum();
        } else if (id == R.id.a_photo_tvPreview) {//预览按钮
            // The album list is closed first. toPreview(-1, 0) then opens the selected images,
            // starting from the first one.
            if (lvAlbum.isShown()) {
                updateAlbum();
            }
            toPreview(-1, 0);
        }
    }

    /**
     * 进入预览界面
     *
     * @param previewMode 预览列表指定为  -1,当前用户已选图片   >=0 当前相册选择图片
     * @param position    预览起始位置
     */
    private void toPreview(int previewMode, int position) {
        Intent intent = new Intent(DevPhotoActivity.this, DevPreviewActivity.class);
        intent.putExtra("PreviewMode", previewMode);//-1,当前用户已选图片   >=0 当前相册选择图片
        intent.putExtra("Position", position);
        // onActivityResult checks only the result code, not this request code.
        startActivityForResult(intent, RESULT_CODE_COMPLET);
    }

    /* (non-Javadoc)
     * @see android.support.v4.app.FragmentActivity#onResume()
     */
    @Override
    protected void onResume() {
        super.onResume();

        // The first resume builds the grid adapter. Later resumes only refresh it, so checks
        // changed in the preview appear in the grid.
        if (mAdapter == null) {
            mAdapter = new PhotoAdapter(this, mSelectedList);
            // The grid starts on bucket 0, matching mCurrentBucketPosition, which onCreate set to
            // 0.
            mAdapter.setDataSource(mImageBucketList.get(0).imageList);
            mGridView.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(new PhotoAdapter.OnImageItemClickListener() {
                @Override
                public void onItemClickListener(PhotoAdapter.ImageViewHolder holder, int position) {
                    // In multi mode, a tap opens a preview of the current album at the tapped
                    // image. In single mode, a tap picks that image and finishes at once.
                    if (CHOOSE_MODE == 0) {
                        toPreview(mCurrentBucketPosition, position);
                    } else {
                        mSelectedList.add(holder.imageItem);
                        setResult(RESULT_OK);
                        finish();
                    }
                }

                @Override
                public void onItemCheckListener(PhotoAdapter.ImageViewHolder holder, int position) {
                    // Toggles the image, keeping the list and both selected-state views in step.
                    if (mSelectedList.contains(holder.imageItem)) {
                        mSelectedList.remove(holder.imageItem);
                        holder.vRecover.setSelected(false);
                        holder.ivChoose.setSelected(false);
                    } else {
                        // For example, with MAX_COUNT 9 and 9 images chosen, a tenth check shows
                        // the toast and returns before adding anything or updating the buttons.
                        if (mSelectedList.size() == MAX_COUNT) {
                            Toast.makeText(DevPhotoActivity.this, "\u6700\u591a\u53ea\u80fd\u4e0a\u4f20" + MAX_COUNT
                                    + "\u5f20\u7167\u7247", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        mSelectedList.add(holder.imageItem);
                        holder.vRecover.setSelected(true);
                        holder.ivChoose.setSelected(true);
                    }
                    setOKandPreview();
                }
            });
        } else {
            mAdapter.notifyDataSetChanged();
        }
        // Also runs after returning from the preview, where the selection count may have changed.
        setOKandPreview();
    }

    /*
     *设置button状态
     */
    private void setOKandPreview() {
        // In multi mode with 3 of 9 chosen, the label reads ok_p followed by "(3/9)". OK and
        // preview are disabled while nothing is chosen.
        if (CHOOSE_MODE == 0) {
            if (mSelectedList.size() > 0) {
                tvOK.setText(getString(R.string.ok_p) + "("
                        + mSelectedList.size() + "/"
                        + MAX_COUNT + ")");
                tvOK.setEnabled(true);
                tvPreview.setEnabled(true);
            } else {
                tvOK.setText(getString(R.string.ok_p));
                tvOK.setEnabled(false);
                tvPreview.setEnabled(false);
            }
        } else {
            // Single mode hides confirm, preview and the divider, because a tap finishes the
            // screen itself.
            tvOK.setVisibility(View.INVISIBLE);
            tvPreview.setVisibility(View.INVISIBLE);
            findViewById(R.id.a_photo_tvPreviewDevider).setVisibility(View.INVISIBLE);
        }
    }

    /*
     *是否显示相册
     */
    private void updateAlbum() {
        // Toggles the album list. If bucket 0 has no images, it returns early and the list never
        // opens.
        if (mImageBucketList.get(0).imageList.size() == 0) {
            return;
        }
        if (mAlbumAdapter == null) {
            mAlbumAdapter = new DevAlbumAdapter(this);
            lvAlbum.setAdapter(mAlbumAdapter);
            lvAlbum.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position is stored before calling updateAlbum, which closes the list and
                    // then loads this bucket into the grid.
                    mCurrentBucketPosition = position;
                    updateAlbum();
                }
            });
        } else {
            mAlbumAdapter.notifyDataSetChanged();
        }

        // Closing: the views become GONE only when the slide-out animation ends, so the list stays
        // visible while it slides.
        if (lvAlbum.isShown()) {
            lvAlbum.clearAnimation();
            Animation animation = AnimationUtils.loadAnimation(this,
                    R.anim.anim_bottom_out);
            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    lvAlbum.setVisibility(View.GONE);
                    llAlbum.setVisibility(View.GONE);
                }
            });

            lvAlbum.startAnimation(animation);
        } else {
            // Opening: the views must be visible before the slide-in animation starts.
            llAlbum.setVisibility(View.VISIBLE);
            lvAlbum.setVisibility(View.VISIBLE);
            lvAlbum.clearAnimation();
            Animation animation = AnimationUtils.loadAnimation(this,
                    R.anim.anim_bottom_in);
            lvAlbum.startAnimation(animation);
        }
        // Runs on both open and close, so the grid and title always match mCurrentBucketPosition.
        // It relies on mAdapter, which onResume created.
        ImageBucket iBucket = mImageBucketList.get(mCurrentBucketPosition);
        tvAlbum.setText(iBucket.bucketName);
        mAdapter.setDataSource(iBucket.imageList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the preview's confirm returns this code. A plain back from the preview just shows
        // the grid again, which onResume refreshes.
        if (resultCode == RESULT_CODE_COMPLET) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A hardware back clears the selection like the title back, but only on the first key
        // event, not on repeats. The super call then handles the back.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            mSelectedList.clear();
        }
        return super.onKeyDown(keyCode, event);
    }

    /*
    *释放静态变量
    */
    @Override
    protected void onDestroy() {
        // Static fields outlive the activity, so the position is reset and the bucket list emptied
        // here.
        super.onDestroy();
        mCurrentBucketPosition = 0;
        mImageBucketList.clear();
    }
}
