package com.garlatix.almanac.utils.imageloader;

import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.garlatix.almanac.utils.imageloader.imp.GlideLoader;

/**
 * The app's image loading entry: a request is built with load/error/placeholder and handed to the
 * global loader by into(). Before a loader is set, the image is set directly.
 */
public class CommonImageLoader {
    private static final CommonImageLoader INSTANCE = new CommonImageLoader();
    private GlideLoader globalImageLoader;

    public static CommonImageLoader getInstance() {
        return INSTANCE;
    }

    public void setGlobalImageLoader(GlideLoader loader) {
        this.globalImageLoader = loader;
    }

    public Request load(@DrawableRes int resId) {
        return new Request(resId);
    }

    public class Request {
        private final int resId;
        private int errorResId;
        private int placeholderResId;

        Request(int resId) {
            this.resId = resId;
        }

        public Request error(@DrawableRes int resId) {
            this.errorResId = resId;
            return this;
        }

        public Request placeholder(@DrawableRes int resId) {
            this.placeholderResId = resId;
            return this;
        }

        public void into(ImageView imageView) {
            if (globalImageLoader == null) {
                imageView.setImageResource(resId);
            } else {
                globalImageLoader.display(imageView, resId, placeholderResId, errorResId);
            }
        }
    }
}
