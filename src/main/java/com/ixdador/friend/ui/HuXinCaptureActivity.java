/*
 * Decodes a QR code from a gallery picture rather than from the live camera. The picker opens on
 * first creation and from a button. onActivityResult loads a downscaled bitmap, decode runs ZXing
 * over its pixels, and handleResult acts on the text. If another screen started this one for a
 * result, the text is returned to it. Otherwise a user card opens a detail screen, a web address
 * opens in a browser, and any other text is only shown.
 */
package com.ixdador.friend.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.ixdador.friend.R;
import com.ixdador.friend.bean.User;
import com.ixdador.friend.config.AppActivity;
import com.ixdador.friend.db.DBHelperUser;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.contacts.DetailFriendAty;
import com.ixdador.friend.ui.contacts.DetailStrangerAty;

import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

/**
 * 扫一扫: reads the QR code in a picture from the gallery. Started for a result, it returns the
 * text as "scanner_result"; else it opens what the code names (a user's card from
 * QRCodeActivity, a web address) or shows the text.
 */
public class HuXinCaptureActivity extends AppActivity {
    /**
     * Extra name under which a calling screen reads the decoded text.
     */
    public static final String KEY_RESULT = "scanner_result";
    private static final int REQUEST_PICK = 1;
    /**
     * Longest side, in pixels, that a picked picture is decoded at, which bounds memory use and
     * decode time.
     */
    private static final int MAX_SIDE = 1024;
    /**
     * Prefix that marks a user card. The rest of the text is split on the separator used in
     * handleResult.
     */
    private static final String USER_CARD = "KingsFriend:";

    private ImageView ivPicture;
    private TextView tvResult;

    @Override
    protected int getResourceId() {
        return R.layout.a_capture;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initTitleBar("扫一扫");
        ivPicture = (ImageView) findViewById(R.id.a_capture_ivPicture);
        tvResult = (TextView) findViewById(R.id.a_capture_tvResult);
        findViewById(R.id.a_capture_btPick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickPicture();
            }
        });
        // The picker opens by itself only on a fresh start, so a restored screen does not open it
        // again.
        if (savedInstanceState == null) {
            pickPicture();
        }
    }

    private void pickPicture() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        try {
            startActivityForResult(intent, REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            showToast("没有可选择图片的应用");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, cancelled picks and results without a content uri are ignored.
        if (requestCode != REQUEST_PICK || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Bitmap bitmap;
        try {
            bitmap = loadBitmap(data.getData());
        } catch (IOException e) {
            bitmap = null;
        }
        if (bitmap == null) {
            tvResult.setText("图片读取失败");
            return;
        }
        ivPicture.setImageBitmap(bitmap);
        String text = decode(bitmap);
        if (text == null) {
            tvResult.setText("未发现二维码");
            return;
        }
        handleResult(text);
    }

    private Bitmap loadBitmap(Uri uri) throws IOException {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first pass reads only the dimensions, so no pixel memory is allocated.
        opts.inJustDecodeBounds = true;
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            return null;
        }
        try {
            BitmapFactory.decodeStream(in, null, opts);
        } finally {
            in.close();
        }
        int sample = 1;
        // The sample size doubles until the longest side fits. For a 4000x3000 picture: 4000/1 and
        // 4000/2 are too big, 4000/4=1000 fits, so the sample is 4 and the decode is about
        // 1000x750.
        while (Math.max(opts.outWidth, opts.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        // New options turn inJustDecodeBounds off for the real decode. The uri is opened a second
        // time because the bounds pass used up the first stream.
        opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        in = getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, opts);
        } finally {
            in.close();
        }
    }

    /** The text of the code in the picture, null when none is found. */
    static String decode(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        // Copies the ARGB pixels row by row, with stride w, into one array for the luminance
        // source.
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // TRY_HARDER spends more time searching the image, and the character set makes byte-mode
        // content decode as UTF-8.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            // No format hint is given, so MultiFormatReader tries every format it supports, and
            // barcodes other than QR can be returned too.
            return new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))), hints).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }

    private void handleResult(String text) {
        // getCallingActivity is non-null only when this screen was started for a result. In that
        // case the text goes back to the caller and nothing is opened here.
        if (getCallingActivity() != null) {
            Intent data = new Intent();
            data.putExtra(KEY_RESULT, text);
            setResult(RESULT_OK, data);
            finish();
            return;
        }
        // The text is shown first, so it stays on screen whichever branch follows, including a
        // card that fails to parse.
        tvResult.setText(text);
        if (text.startsWith(USER_CARD)) {
            // USER_CARD@@##@@<userId>@@##@@<name>
            String[] parts = text.split("@@##@@");
            int userId;
            try {
                // parts[1] is the user id. For example, "KingsFriend:@@##@@42@@##@@x" splits into
                // "KingsFriend:", "42" and "x". A missing or non-numeric id throws here, and the
                // card is left as shown text.
                userId = Integer.parseInt(parts[1]);
            } catch (RuntimeException e) {
                return;
            }
            // Scanning one's own card only shows a toast.
            if (userId == LocalStorageHelper.getUserId()) {
                showToast("这是你自己的二维码");
                return;
            }
            // A stored contact opens the friend detail screen. Anyone else opens the stranger
            // detail screen with a User built from the card.
            User user = DBHelperUser.getContact(this, userId);
            Intent intent = new Intent(this, user == null ? DetailStrangerAty.class : DetailFriendAty.class);
            if (user == null) {
                user = new User();
                user.id = userId;
                // The name part is optional, so a card without it gives an empty name.
                user.name = parts.length > 2 ? parts[2] : "";
            }
            intent.putExtra("user", user);
            startActivity(intent);
        } else if (text.startsWith("http://") || text.startsWith("https://")) {
            try {
                // Web addresses open in whichever app handles ACTION_VIEW. Any other text just
                // stays as shown.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(text)));
            } catch (ActivityNotFoundException e) {
                showToast("没有可打开网页的应用");
            }
        }
    }
}
