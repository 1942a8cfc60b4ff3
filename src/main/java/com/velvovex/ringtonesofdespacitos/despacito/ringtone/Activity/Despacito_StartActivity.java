/*
 * A full-screen start screen that begins loading a native ad, a banner and an interstitial when it
 * is created. Tapping the start layout opens the main activity and then shows the interstitial if
 * one has loaded. The more-apps layout opens a publisher search, trying market: first with an
 * https fallback. Back has to be pressed twice within 2000 ms to call AppExit.exit().
 */
package com.velvovex.ringtonesofdespacitos.despacito.ringtone.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.velvovex.ringtonesofdespacitos.despacito.ringtone.R;

import unnamed.NativeAdListenerStart;
import unnamed.StartInterstitialAdListener;
import unnamed.StringBuilderUtil;

public class Despacito_StartActivity extends AppCompatActivity {
    public LinearLayout moreAppsLayout;
    public NativeAd nativeAd;
    public LinearLayout nativeAdContainer, bannerContainer;
    public LinearLayout startLayout;
    public InterstitialAd interstitialAd;
    /**
     * Set by the first back press and cleared by a delayed runnable 2000 ms later. While it is
     * true, the next back press exits.
     */
    public boolean exitPending = false;

    /**
     * For example, a press at 0 s sets the flag and shows a toast, and a second press at 1.5 s
     * calls AppExit.exit(). A second press at 2.5 s instead finds the flag cleared, so it only
     * shows the toast again.
     */
    public void onBackPressed() {
        if (this.exitPending) {
            AppExit.exit();
            return;
        }
        this.exitPending = true;
        Toast.makeText(this, "Please Press BACK again to exit", Toast.LENGTH_SHORT).show();
        // The no-argument Handler binds to the current thread's looper. onBackPressed runs on the
        // main thread, so the reset also runs there.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                Despacito_StartActivity.this.exitPending = false;
            }
        }, 2000);
    }

    /**
     * Loads only when the interstitial exists and is not already loaded, so an ad that is ready is
     * not requested again.
     */
    public static void loadInterstitialIfNeeded(Despacito_StartActivity activity) {
        if (activity.interstitialAd != null && !activity.interstitialAd.isAdLoaded()) {
            activity.interstitialAd.loadAd();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar on this screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.despacito_start);
        this.nativeAd = new NativeAd(this, getString(R.string.native_fb1));
        this.nativeAd.setAdListener(new NativeAdListenerStart(this));
        this.nativeAd.loadAd();
        loadBannerAd();
        this.interstitialAd = new InterstitialAd(this, getResources().getString(R.string.interstitial_fb1));
        // The listener is attached before the first load call on the next line, so it receives
        // that load's callbacks.
        this.interstitialAd.setAdListener(new StartInterstitialAdListener(this));
        loadInterstitialIfNeeded(this);
        this.startLayout = findViewById(R.id.start);
        this.startLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The main activity is started first and the interstitial is shown over it. If no
                // ad has loaded, the user simply reaches the main screen.
                Despacito_StartActivity.this.startActivity(new Intent(Despacito_StartActivity.this, Despacito_MainActivity.class));
                Despacito_StartActivity.this.showInterstitial();
            }
        });
        this.moreAppsLayout = findViewById(R.id.more);
        this.moreAppsLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    Despacito_StartActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(StringBuilderUtil.newBuilder("market://search?q=pub:").append(Despacito_StartActivity.this.getResources().getString(R.string.account_name)).toString())));
                } catch (ActivityNotFoundException e) {
                    Despacito_StartActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(StringBuilderUtil.newBuilder("https://play.google.com/store/search?q=pub:").append(Despacito_StartActivity.this.getResources().getString(R.string.account_name)).toString())));
                }
            }
        });
    }

    /**
     * Does nothing when the ad is missing or not yet loaded, so callers need no check of their
     * own.
     */
    public void showInterstitial() {
        if (this.interstitialAd != null && this.interstitialAd.isAdLoaded()) {
            this.interstitialAd.show();
        }
    }

    /**
     * Uses banner_container1 from this screen's layout, so it must run after setContentView, as it
     * does in onCreate.
     */
    public void loadBannerAd() {
        AdView adView = new AdView(this, getString(R.string.banner_fb2), AdSize.BANNER_HEIGHT_50);
        ((LinearLayout) findViewById(R.id.banner_container1)).addView(adView);
        adView.setAdListener(new AdListener() {
            public void onError(Ad ad, AdError adError) {
                StringBuilder message = StringBuilderUtil.newBuilder("");
                message.append(adError.getErrorMessage());
                message.toString();
            }

            public void onAdLoaded(Ad ad) {
            }

            public void onAdClicked(Ad ad) {
            }

            public void onLoggingImpression(Ad ad) {
            }
        });
        adView.loadAd();
    }
}
