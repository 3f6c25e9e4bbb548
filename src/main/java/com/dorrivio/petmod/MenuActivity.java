/*
 * Shows four buttons; each opens LayoutActivity with a "page" extra of 1 to 4, then shows an
 * interstitial if one has loaded. The banner and interstitial take their unit ids from
 * MainActivity's static fields during onCreate, so they match the remote config only if it was
 * applied before this screen was created. The banner is added to lnLayout_2, then paused, resumed
 * and destroyed along with the activity.
 */
package com.dorrivio.petmod;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MenuActivity extends AppCompatActivity implements View.OnClickListener {
    private Button btnWebView1,btnWebView2,btnWebView3,btnWebView4;
    private AdView mAdView;
    private LinearLayout lnLayout_2;
    private InterstitialAd mInterstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        lnLayout_2 = findViewById(R.id.lnLayout_2);
        // lnLayout_2 must be looked up before this call, because initBannerAds adds the banner to
        // it.
        initBannerAds();
        initInterstitialAds();
        init();
    }
    private void initInterstitialAds() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(MainActivity.INTERSTITIAL_ID);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Requests a new ad after each close so a later button press can show one again.
                requestNewInterstitial();
            }
        });
        requestNewInterstitial();
    }
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }
    private void initBannerAds() {
        mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.SMART_BANNER);
        // Reads the id as it is now; a later change to MainActivity.BANNER_ID does not affect this
        // banner.
        mAdView.setAdUnitId(MainActivity.BANNER_ID);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mAdView.setLayoutParams(params1);
        lnLayout_2.addView(mAdView,params1);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }
    private void showInterstitial() {
        // If no ad has finished loading, the click only navigates and shows nothing.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }
    private void init() {
        btnWebView1 = findViewById(R.id.btn_webview1);
        btnWebView2 = findViewById(R.id.btn_webview2);
        btnWebView3 = findViewById(R.id.btn_webview3);
        btnWebView4 = findViewById(R.id.btn_webview4);
        btnWebView1.setOnClickListener(this);
        btnWebView2.setOnClickListener(this);
        btnWebView3.setOnClickListener(this);
        btnWebView4.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        // Each button maps to a fixed page number passed to LayoutActivity: btnWebView1 to 1
        // through btnWebView4 to 4.
        if(v == btnWebView1){
           Intent intent = new Intent(MenuActivity.this,LayoutActivity.class);
            intent.putExtra("page",1);
            startActivity(intent);
            showInterstitial();
        }else if(v == btnWebView2){
            Intent intent = new Intent(MenuActivity.this,LayoutActivity.class);
            intent.putExtra("page",2);
            startActivity(intent);
            showInterstitial();
        }else if(v == btnWebView3){
            Intent intent = new Intent(MenuActivity.this,LayoutActivity.class);
            intent.putExtra("page",3);
            startActivity(intent);
            showInterstitial();
        }else if(v == btnWebView4){
            Intent intent = new Intent(MenuActivity.this,LayoutActivity.class);
            intent.putExtra("page",4);
            startActivity(intent);
            showInterstitial();
        }
    }
    @Override
    public void onPause() {
        // Pauses the banner before the superclass call, mirroring onResume, which resumes it
        // after.
        if(mAdView!=null){
            mAdView.pause();
        }
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
        if(mAdView!=null){
            mAdView.resume();
        }
    }
    @Override
    public void onDestroy() {
        // Destroys the banner before the activity is torn down; the null check covers the case
        // where initBannerAds never ran.
        if(mAdView!=null){
            mAdView.destroy();
        }
        super.onDestroy();
    }
}
