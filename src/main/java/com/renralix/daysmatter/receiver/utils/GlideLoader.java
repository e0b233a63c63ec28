/*
 * Connects Glide to the image picker's ImageLoader interface. loadImage center-crops to fill the
 * view, loadPreImage keeps Glide's default scaling, and clearMemoryCache empties Glide's memory
 * cache.
 */
package com.renralix.daysmatter.receiver.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.renralix.daysmatter.base.MyApplication;
import com.lcw.library.imagepicker.utils.ImageLoader;

/**
 * 说明：图片选择器的图片加载（Glide）
 */
public class GlideLoader implements ImageLoader {

    @Override
    public void loadImage(ImageView imageView, String imagePath) {
        Glide.with(imageView.getContext()).load(imagePath).centerCrop().into(imageView);
    }

    @Override
    public void loadPreImage(ImageView imageView, String imagePath) {
        Glide.with(imageView.getContext()).load(imagePath).into(imageView);
    }

    @Override
    public void clearMemoryCache() {
        // Glide.get needs only a context to find its singleton; using the application context
        // keeps the call independent of any activity.
        Glide.get(MyApplication.getContext()).clearMemory();
    }
}
