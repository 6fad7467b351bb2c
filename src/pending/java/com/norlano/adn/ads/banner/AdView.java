/*
 * Public banner view that only passes the context and ad unit id to BaseBannerView, which owns
 * loading and refresh.
 */
package com.norlano.adn.ads.banner;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

import com.norlano.adn.bannercore.BaseBannerView;

@SuppressLint("ViewConstructor")
public class AdView extends BaseBannerView {
    public AdView(@NonNull Context context, String adUnitId) {
        super(context, adUnitId);
    }
}
