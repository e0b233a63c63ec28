/*
 * Stand-in for the ImagePicker library (not served). The app uses it only below Android 13, and a
 * gallery would outgrow its one caller: it keeps the settings and opens nothing.
 */
package com.lcw.library.imagepicker;

import android.app.Activity;

import com.lcw.library.imagepicker.utils.ImageLoader;

import java.util.ArrayList;

public class ImagePicker {
    public static final String EXTRA_SELECT_IMAGES = "selectItems";
    private static final ImagePicker instance = new ImagePicker();

    private String title;
    private boolean showCamera;
    private boolean showImage;
    private boolean showVideo;
    private boolean singleType;
    private int maxCount;
    private ArrayList<String> imagePaths;
    private ImageLoader imageLoader;

    public static ImagePicker getInstance() {
        return instance;
    }

    public ImagePicker setTitle(String title) {
        this.title = title;
        return this;
    }

    public ImagePicker showCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    public ImagePicker showImage(boolean showImage) {
        this.showImage = showImage;
        return this;
    }

    public ImagePicker showVideo(boolean showVideo) {
        this.showVideo = showVideo;
        return this;
    }

    public ImagePicker setSingleType(boolean singleType) {
        this.singleType = singleType;
        return this;
    }

    public ImagePicker setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public ImagePicker setImagePaths(ArrayList<String> imagePaths) {
        this.imagePaths = imagePaths;
        return this;
    }

    public ImagePicker setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    /**
     * start() has an empty body here, so no screen opens and no result for requestCode ever comes
     * back, unlike the library, whose start launches its picker for that request code.
     */
    public void start(Activity activity, int requestCode) {
    }
}
