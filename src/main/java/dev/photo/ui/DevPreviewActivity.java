/*
 * A full-screen pager over either the current selection or one album, where each image can be
 * checked or unchecked and the choice confirmed. PreviewMode -1 copies Bimp.tempSelectBitmap into
 * a new list. Any other value is an index into DevPhotoActivity.mImageBucketList, and that
 * bucket's list is used directly. Checks edit Bimp.tempSelectBitmap up to
 * DevPhotoActivity.MAX_COUNT. OK returns RESULT_CODE_COMPLET so the picker closes too.
 */
package dev.photo.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import dev.photo.PreviewAdapter;
import dev.photo.R;
import dev.photo.helper.Bimp;
import dev.photo.pojo.ImageBucket;
import dev.photo.pojo.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class DevPreviewActivity extends FragmentActivity implements View.OnClickListener {
    List<ImageItem> mImageList;
    int mImageCount;
    PreviewAdapter mAdapter;

    private ViewPager mViewPager;
    private TextView tvTitle;
    private TextView tvOK;

    private ImageView ivChoose;

    /**
     * Index of the page shown, read by the title, the check mark and the choose tap.
     */
    int mPosition = 0;

    /*
     * (non-Javadoc)
     * @see
     * android.support.v4.app.FragmentActivity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.a_preview);
        //预览列表指定为  -1,当前用户已选图片   >=0 当前相册选择图片
        int mode = getIntent().getIntExtra("PreviewMode", -1);
        mPosition = getIntent().getIntExtra("Position", 0);

        findViewById(R.id.v_title_ivBack).setOnClickListener(this);
        findViewById(R.id.a_preview_llChoose).setOnClickListener(this);
        ivChoose = (ImageView) findViewById(R.id.a_preview_ivChoose);

        tvTitle = (TextView) findViewById(R.id.v_title_tvTitle);
        tvOK = (TextView) findViewById(R.id.v_title_tvOK);
        tvOK.setOnClickListener(this);
        mViewPager = (ViewPager) findViewById(R.id.a_preview_viewPager);
        switch (mode) {
            case -1://当前用户已选图片
                // A copy is taken so unchecking an image here removes it from the selection but
                // not from the pages. The page count stays fixed and the image can be checked
                // again.
                mImageList = new ArrayList<>();
                for (ImageItem imageItem : Bimp.tempSelectBitmap) {
                    mImageList.add(imageItem);
                }
                break;
            default://当前相册选择图片

                // Here mode is a bucket index, as sent from DevPhotoActivity.
                ImageBucket bucket = DevPhotoActivity.mImageBucketList.get(mode);
                mImageList = bucket.imageList;
                break;
        }
        // Counted once. Later selection changes do not alter the pages, so the count stays
        // correct.
        mImageCount = mImageList.size();
        setTitile();
        setOK();
        setChoose();

        mAdapter = new PreviewAdapter(this, mImageList);
        mViewPager.setAdapter(mAdapter);
        // The starting page is set only after the adapter is attached.
        mViewPager.setCurrentItem(mPosition);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // The title and check mark follow the new page.
                mPosition = position;
                setTitile();
                setChoose();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.v_title_ivBack) {//返回
            finish();
        } else if (id == R.id.v_title_tvOK) {//确认
            // DevPhotoActivity.onActivityResult sees this code and finishes with RESULT_OK.
            setResult(DevPhotoActivity.RESULT_CODE_COMPLET);
            finish();
        } else if (id == R.id.a_preview_llChoose) {//图片选择
            // The check mark's current state decides whether to remove or add.
            ImageItem item = mImageList.get(mPosition);
            if (ivChoose.isSelected()) {
                ivChoose.setSelected(false);
                Bimp.tempSelectBitmap.remove(item);
            } else {
                // At the limit, the tap changes nothing and shows no message.
                if (Bimp.tempSelectBitmap.size() < DevPhotoActivity.MAX_COUNT) {
                    ivChoose.setSelected(true);
                    Bimp.tempSelectBitmap.add(item);
                }
            }
            setOK();
        }
    }

    private void setTitile() {
        // For example, the first of 5 images shows "1/5".
        tvTitle.setText((mPosition + 1) + "/" + mImageCount);
    }

    private void setOK() {
        if (Bimp.tempSelectBitmap.size() > 0) {
            tvOK.setText(getString(R.string.ok_p) + "("
                    + Bimp.tempSelectBitmap.size() + "/"
                    + DevPhotoActivity.MAX_COUNT + ")");
            tvOK.setEnabled(true);
        } else {
            tvOK.setText(getString(R.string.ok_p));
            tvOK.setEnabled(false);
        }
    }

    private void setChoose() {
        ImageItem item = mImageList.get(mPosition);
        // contains compares by reference, since ImageItem does not override equals. This works
        // because both lists hold the same ImageItem objects.
        if (Bimp.tempSelectBitmap.contains(item)) {
            ivChoose.setSelected(true);
        } else {
            ivChoose.setSelected(false);
        }
    }
}
