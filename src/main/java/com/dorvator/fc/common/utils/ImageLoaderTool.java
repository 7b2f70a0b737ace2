/*
 * Loads a network image into an ImageView through xUtils, showing one drawable while loading and
 * on failure.
 */
package com.dorvator.fc.common.utils;

import android.widget.ImageView;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 网络图片加载，加载中和失败时显示默认图
 */
public class ImageLoaderTool {

    public static void loadImage(String url, ImageView imageView, int defaultRes) {
        ImageOptions options = new ImageOptions.Builder()
                .setLoadingDrawableId(defaultRes)
                .setFailureDrawableId(defaultRes)
                .build();
        // bind returns at once; xUtils loads the image in the background and sets it on the view.
        x.image().bind(imageView, url, options);
    }
}
