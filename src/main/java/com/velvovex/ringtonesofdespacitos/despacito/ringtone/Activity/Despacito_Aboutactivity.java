/*
 * An about screen that loads a banner ad and a native ad when it is created, then wires each
 * tappable layout or button to an outgoing intent. The targets are a share chooser with the store
 * link, the store listing, a publisher search, a privacy page, an email chooser for feedback, and
 * finishing the activity. Handlers that open the store try a market: URI first and fall back to
 * the https store page when no activity can handle that scheme. Feedback is offered only when
 * mobile or Wi-Fi reports a connected state; otherwise a toast is shown.
 */
package com.velvovex.ringtonesofdespacitos.despacito.ringtone.Activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAd;
import com.velvovex.ringtonesofdespacitos.despacito.ringtone.R;

import unnamed.NativeAdListenerAbout;
import unnamed.StringBuilderUtil;

public class Despacito_Aboutactivity extends AppCompatActivity {
    public LinearLayout bannerContainer;
    public Button feedbackButton;
    public ImageView backButton;
    public LinearLayout moreAppsLayout, privacyLayout, shareLayout, rateAppLayout, nativeAdContainer;
    public NativeAd nativeAd;
    public Button updateButton;

    /**
     * The device counts as connected if either network reports CONNECTED. For example, Wi-Fi
     * CONNECTED with no mobile info still opens the email chooser.
     */
    public static void sendFeedback(Despacito_Aboutactivity activity) {
        ConnectivityManager conMgr = (ConnectivityManager) activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Either network type may be missing on the device
        NetworkInfo mobileInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        boolean connected = (mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED)
                || (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED);
        if (connected) {
            Intent emailIntent = new Intent();
            emailIntent.setAction("android.intent.action.SEND");
            emailIntent.putExtra("android.intent.extra.EMAIL", new String[]{"feedback@example.com"});
            emailIntent.putExtra("android.intent.extra.SUBJECT", "Send app Feedback For Despacito Ringtone");
            emailIntent.setType("plain/text");
            // The chooser makes the user pick a mail app, and the return keeps the no-connection
            // toast from also showing.
            activity.startActivity(Intent.createChooser(emailIntent, "Report an issue, suggest a feature and new sound , or send feedback"));
            return;
        }
        // Reached only when neither network reports CONNECTED, including when both infos are null.
        Toast.makeText(activity.getApplicationContext(), "Your device is not connected to the Internet", Toast.LENGTH_LONG).show();
    }

    /**
     * A static wrapper that the update button's handler calls; the store-opening logic lives in
     * openStoreListing.
     */
    public static void updateApp(Despacito_Aboutactivity activity) {
        activity.openStoreListing();
    }

    /**
     * A non-static inner class, so it can reach the enclosing activity and finish it, which
     * returns to the previous screen.
     */
    public class BackClickListener implements View.OnClickListener {
        public BackClickListener() {
        }

        public void onClick(View view) {
            Despacito_Aboutactivity.this.finish();
        }
    }

    /**
     * setContentView must run before loadBannerAd and the findViewById calls, because they look up
     * views in this layout. Each id must exist in the layout, or the following setOnClickListener
     * call throws.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.despacito_aboutactivity);
        loadBannerAd();
        this.nativeAd = new NativeAd(this, getString(R.string.native_fb2));
        // The listener is set before loadAd so it is already attached when load callbacks arrive.
        this.nativeAd.setAdListener(new NativeAdListenerAbout(this));
        this.nativeAd.loadAd();
        this.shareLayout = findViewById(R.id.Share);
        this.shareLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent shareIntent = new Intent();
                shareIntent.setAction("android.intent.action.SEND");
                StringBuilder builder = StringBuilderUtil.newBuilder("https://play.google.com/store/apps/details?id=");
                builder.append(Despacito_Aboutactivity.this.getPackageName());
                shareIntent.putExtra("android.intent.extra.TEXT", builder.toString());
                shareIntent.setType("text/plain");
                Despacito_Aboutactivity.this.startActivity(Intent.createChooser(shareIntent, "Share using"));
            }
        });
        this.rateAppLayout = findViewById(R.id.RateApp);
        this.rateAppLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Opens the https store page for the application context's package name directly,
                // without trying a market: URI first.
                Despacito_Aboutactivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(StringBuilderUtil.newBuilder("https://play.google.com/store/apps/details?id=").append(Despacito_Aboutactivity.this.getApplicationContext().getPackageName()).toString())));
            }
        });
        this.moreAppsLayout = findViewById(R.id.more);
        this.moreAppsLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Searches the store by the publisher name in the account_name string resource. If
                // no installed activity handles market:, the ActivityNotFoundException leads to
                // the same search on the https store site.
                try {
                    Despacito_Aboutactivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(StringBuilderUtil.newBuilder("market://search?q=pub:").append(Despacito_Aboutactivity.this.getResources().getString(R.string.account_name)).toString())));
                } catch (ActivityNotFoundException e) {
                    Despacito_Aboutactivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(StringBuilderUtil.newBuilder("https://play.google.com/store/search?q=pub:").append(Despacito_Aboutactivity.this.getResources().getString(R.string.account_name)).toString())));
                }
            }
        });
        this.privacyLayout = findViewById(R.id.Privacy);
        this.privacyLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Despacito_Aboutactivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://privacy-policy.example/home")));
            }
        });
        this.backButton = findViewById(R.id.back);
        this.backButton.setOnClickListener(new BackClickListener());
        this.feedbackButton = findViewById(R.id.feedback);
        this.feedbackButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Despacito_Aboutactivity.sendFeedback(Despacito_Aboutactivity.this);
            }
        });
        this.updateButton = findViewById(R.id.update);
        this.updateButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Despacito_Aboutactivity.updateApp(Despacito_Aboutactivity.this);
            }
        });
    }

    /**
     * Unlike the share and rate handlers, the package id here is written out in full rather than
     * read from getPackageName(). The market: listing is tried first, with the https page as the
     * fallback.
     */
    public final void openStoreListing() {
        try {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.velvovex.ringtonesofdespacitos.despacito.ringtone")));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.velvovex.ringtonesofdespacitos.despacito.ringtone")));
        }
    }

    /**
     * Needs the layout to be set, because it looks up banner_container. The AdView is added to the
     * container and given its listener before loadAd starts the request.
     */
    public void loadBannerAd() {
        AdView adView = new AdView(this, getString(R.string.banner_fb1), AdSize.BANNER_HEIGHT_50);
        ((LinearLayout) findViewById(R.id.banner_container)).addView(adView);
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
