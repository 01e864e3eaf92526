/*
 * Fills each banner page by loading its image address with Glide into the page's ImageView,
 * center-cropped, with a placeholder image.
 */
package com.norvinex.eliveapp.adapter;

import android.content.Context;
import android.widget.ImageView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.norvinex.eliveapp.R;

/**
 * 首页广告轮播的图片加载，model为图片地址
 */
public class BGABannerAdapter implements BGABanner.Adapter<ImageView, String> {

    /**
     * Passed to Glide.with; when it is an Activity, Glide ties the banner loads to that Activity's
     * lifecycle.
     */
    private Context context;

    public BGABannerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
        // The placeholder shows until the picture loads, and stays when it fails.
        Glide.with(context)
                .load(model)
                .placeholder(R.mipmap.home_load_error)
                .centerCrop()
                .into(itemView);
    }
}
