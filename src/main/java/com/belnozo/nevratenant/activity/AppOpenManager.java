/*
 * isShowingAd is static, so every instance shares it. appOpenAd starts as null. Each loadAd call
 * replaces adRequest with a newly built AdRequest.
 */
package com.belnozo.nevratenant.activity;

import android.app.Application;

import com.google.android.gms.ads.AdRequest;

/**
 * Keeps the app-open ad and whether one is on screen. loadAd asks for the next ad.
 */
public class AppOpenManager {
    public static boolean isShowingAd = false;

    public final Application application;
    public Object appOpenAd = null;
    public AdRequest adRequest;

    public AppOpenManager(Application application) {
        this.application = application;
    }

    public void loadAd() {
        adRequest = new AdRequest.Builder().build();
    }
}
