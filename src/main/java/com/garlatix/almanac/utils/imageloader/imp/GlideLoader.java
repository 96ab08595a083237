package com.garlatix.almanac.utils.imageloader.imp;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads images through Glide.
 */
public class GlideLoader {
    public GlideLoader(Context context) {
    }

    public void display(ImageView imageView, int resId, int placeholderResId, int errorResId) {
        Glide.with(imageView).load(resId).placeholder(placeholderResId).error(errorResId).into(imageView);
    }
}
