/*
 * Shared flow for getting one picture from the camera or the album, optionally through the system
 * crop screen, and then delivering a downscaled bitmap. startCamera and startAlbum begin the flow.
 * onActivityResult routes each returning request to onPicked, which either delivers the picture
 * directly or launches the crop, and the crop result is delivered from mCropFile. The target files
 * are kept in fields that are saved and restored across recreation, because the camera and crop
 * apps write to them while this screen may be gone.
 */
package com.ixdador.friend.ui;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.ixdador.friend.config.AppActivity;
import com.ixdador.friend.config.WCApplication;

import dev.photo.helper.Bimp;
import dev.tools.camera.CropOption;
import dev.util.ImageHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Screen that takes a picture or picks one from the album, crops it when mCropOption is set, and
 * hands the result to onReceiveBitmap. Subclasses open the album in startAlbum: a single pick
 * started with request code REQUEST_ALBUM comes back here; other codes are theirs to handle.
 */
public abstract class RichCameraAty extends AppActivity {

    /** 相册单选, 0x450 */
    public static final int REQUEST_ALBUM = 1104;
    /**
     * Only these codes and REQUEST_ALBUM are handled in onActivityResult. Any other code is left
     * to subclasses.
     */
    private static final int REQUEST_CAMERA = 1101;
    private static final int REQUEST_CROP = 1102;
    private static final String KEY_CAMERA_FILE = "rich_camera_file";
    private static final String KEY_CROP_FILE = "rich_crop_file";
    /**
     * Longest side, in pixels, of the bitmap handed to onReceiveBitmap.
     */
    private static final int MAX_SIDE = 1280;

    /** Crop settings; null hands the picture back uncropped. */
    protected CropOption mCropOption;
    /**
     * File the camera app writes the shot into. It is set in startCamera.
     */
    private File mCameraFile;
    /**
     * File the crop screen writes into. It is set in onPicked.
     */
    private File mCropFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The paths are restored before super.onCreate runs, so they are already set when the
        // pending camera or crop result arrives.
        if (savedInstanceState != null && savedInstanceState.getString(KEY_CAMERA_FILE) != null) {
            mCameraFile = new File(savedInstanceState.getString(KEY_CAMERA_FILE));
        }
        if (savedInstanceState != null && savedInstanceState.getString(KEY_CROP_FILE) != null) {
            mCropFile = new File(savedInstanceState.getString(KEY_CROP_FILE));
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera app may push this screen out of memory before the shot comes back.
        if (mCameraFile != null) {
            outState.putString(KEY_CAMERA_FILE, mCameraFile.getPath());
        }
        if (mCropFile != null) {
            outState.putString(KEY_CROP_FILE, mCropFile.getPath());
        }
    }

    protected abstract void startAlbum();

    protected abstract void onReceiveBitmap(Uri uri, Bitmap bitmap);

    /**
     * 拍照 / 从相册选择
     */
    protected void showDefaultCameraMenu() {
        new AlertDialog.Builder(this)
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            startCamera();
                        } else {
                            startAlbum();
                        }
                    }
                }).show();
    }

    protected void startCamera() {
        // Each shot gets a new timestamped file, so an earlier picture is not overwritten.
        mCameraFile = newImageFile("camera_");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full-size image to this uri instead of returning a thumbnail. The
        // write grant lets the camera app write through it.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, shareUri(mCameraFile));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // When no camera app exists, the flow stops with a toast instead of starting a request.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, REQUEST_CAMERA);
        } else {
            showShortToast("没有可用的相机");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed returns are dropped, and the stored files are left as they are.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CAMERA:
                if (mCameraFile != null) {
                    onPicked(mCameraFile);
                }
                break;
            case REQUEST_ALBUM:
                // The album screen leaves its choices in the shared Bimp.tempSelectBitmap list.
                // Only the first is taken, and the list is cleared so the next pick starts empty.
                if (Bimp.tempSelectBitmap.size() > 0) {
                    File picked = new File(Bimp.tempSelectBitmap.get(0).imagePath);
                    Bimp.tempSelectBitmap.clear();
                    onPicked(picked);
                }
                break;
            case REQUEST_CROP:
                // mCropFile must have been set by onPicked or restored from saved state before the
                // crop returns.
                deliver(mCropFile);
                break;
        }
    }

    private void onPicked(File file) {
        if (mCropOption == null) {
            deliver(file);
            return;
        }
        // A cropName gives a fixed file in the image directory, so repeated crops reuse it.
        // Without one, a new timestamped file is made.
        mCropFile = mCropOption.cropName != null
                ? new File(WCApplication.getImageFilePath(this), mCropOption.cropName)
                : newImageFile("crop_");
        Intent intent = new Intent("com.android.camera.action.CROP");
        Uri output = shareUri(mCropFile);
        intent.setDataAndType(shareUri(file), "image/*");
        // The output uri is also put in ClipData so the grant flags cover it, not only the input
        // uri set by setDataAndType.
        intent.setClipData(ClipData.newRawUri(null, output));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", mCropOption.aspectX);
        intent.putExtra("aspectY", mCropOption.aspectY);
        // An output size is requested only when both sides are positive. Otherwise the crop screen
        // decides the size.
        if (mCropOption.outputX > 0 && mCropOption.outputY > 0) {
            intent.putExtra("outputX", mCropOption.outputX);
            intent.putExtra("outputY", mCropOption.outputY);
        }
        intent.putExtra("scale", true);
        // With return-data false, the crop screen writes to EXTRA_OUTPUT instead of putting a
        // bitmap in the result intent.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, REQUEST_CROP);
        } else {
            // No crop screen on this device: the picture goes back as it is.
            deliver(file);
        }
    }

    private void deliver(File file) {
        // Asks ImageHelper for a bitmap limited to MAX_SIDE by MAX_SIDE.
        Bitmap bitmap = ImageHelper.getSmallBitmap(file.getPath(), MAX_SIDE, MAX_SIDE);
        if (bitmap == null) {
            showShortToast("图片读取失败");
            return;
        }
        // The file uri goes along with the bitmap, so the subclass can also use the file itself.
        onReceiveBitmap(Uri.fromFile(file), bitmap);
    }

    /**
     * The full-size image behind the uri, or null when it cannot be read.
     */
    protected Bitmap decodeUriAsBitmap(Uri uri) {
        try {
            // Unlike deliver, this decodes at full size with no sampling.
            InputStream is = getContentResolver().openInputStream(uri);
            try {
                return BitmapFactory.decodeStream(is);
            } finally {
                is.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private File newImageFile(String prefix) {
        File dir = new File(WCApplication.getImageFilePath(this));
        dir.mkdirs();
        // Names look like camera_<millis>.jpg or crop_<millis>.jpg.
        return new File(dir, prefix + System.currentTimeMillis() + ".jpg");
    }
}
