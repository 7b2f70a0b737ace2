/*
 * Small helpers. The network check delegates to NetworkUtils, and the keyboard helper hides the
 * soft input of the focused view. The image helpers do three things: comp decodes a photo scaled
 * down to fit 480 by 800, saveBitmap2file writes a Bitmap to a PNG file, and ToBase64 turns a
 * Bitmap into JPEG Base64 text.
 */
package com.dorvator.fc.common.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 网络、键盘和图片工具
 */
public class Tools {

    /** 最大边长，超过则按 2 的倍数缩小 */
    private static final int MAX_WIDTH = 480;
    /**
     * Height limit paired with MAX_WIDTH; comp keeps doubling the sample size until both sides
     * fit.
     */
    private static final int MAX_HEIGHT = 800;

    public static boolean isNetWorkAvailable(Context context) {
        return NetworkUtils.isNetworkConnected(context);
    }

    /** 隐藏软键盘 */
    public static void hindSoftKeyBoard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // Without a focused view there is no window token to hide the keyboard from.
        if (focus == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /** 把图片存成 PNG 文件（SD 卡 fc 目录），返回该文件 */
    public static File saveBitmap2file(Bitmap bitmap) throws IOException {
        // Writes under the shared external storage root, which needs storage permission; mkdirs
        // creates the fc folder if it is missing.
        File dir = new File(Environment.getExternalStorageDirectory(), "fc");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The fixed name means each call replaces the previous file.
        File file = new File(dir, "header.png");
        FileOutputStream out = new FileOutputStream(file);
        try {
            // PNG is lossless, so the quality value 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } finally {
            // Closed in finally so the file handle is released even if compress or flush throws.
            out.close();
        }
        return file;
    }

    /** 读入图片文件并按比例缩小 */
    public static Bitmap comp(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, the first decode reads only the size into outWidth and
        // outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Example: a 2000 by 1500 photo tries 1, 2 and 4 (500 is still over 480) and stops at 8,
        // about 250 by 187. An unreadable file leaves outWidth at -1, so the loop stops at 1.
        while (options.outWidth / sampleSize > MAX_WIDTH || options.outHeight / sampleSize > MAX_HEIGHT) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        // This second decode returns null if the file cannot be decoded.
        return BitmapFactory.decodeFile(path, options);
    }

    /** 图片转 Base64（JPEG） */
    public static String ToBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 80 drops any transparency; NO_WRAP keeps the Base64 text on one line.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
