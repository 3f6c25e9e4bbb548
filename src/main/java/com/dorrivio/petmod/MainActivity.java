/*
 * Shows a splash image for five seconds while fetching a remote JSON config, then sets the main
 * button's label and the ad unit ids from it before creating the banner and interstitial ads. On
 * the first launch whose config parses, the button shows the rating text when sts is "1" and the
 * random divisor is 3. Clicking that label opens the pg target; on return, onRestart switches the
 * label and clicks through to MenuActivity. Clicking the other label opens MenuActivity and shows
 * an interstitial if one is loaded. MenuActivity reads the static ad ids set here.
 */
package com.dorrivio.petmod;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    private Button btnWebView1;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    private RelativeLayout parent_layout;
    /**
     * Replaced by the config's "banner" and "full" values; MenuActivity reads these statics, so
     * opening it before the config arrives uses the initial values.
     */
    public static String BANNER_ID = "fake";
    public static String INTERSTITIAL_ID = "fake";
    private final String ST_TXT = "rate 5 star for unlock";
    private final String ND_TXT = "Pet mod";
    /**
     * Stays null if the fetch or parse fails; onClick checks for null before reading pg.
     */
    private JSONObject jsonObject = null;
    /**
     * Set after the rating link is clicked so onRestart can move on to the menu.
     */
    private boolean isClicked = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        parent_layout = findViewById(R.id.parent_layout);
        init();
        runSplashPage(5000);
    }
    /**
     * Must run after BANNER_ID and INTERSTITIAL_ID are set from the config, since setAdUnitId
     * takes their values at this point.
     */
    private void adInitialize(){
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(INTERSTITIAL_ID);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Reloads after each close so a fresh interstitial can be ready for the next
                // click.
                loadNewInterstitial();
            }
        });
        loadNewInterstitial();
        initBannerAds();
    }
    private void loadNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }
    private void initBannerAds() {
        mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId(BANNER_ID);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Pins the banner to the bottom of the parent RelativeLayout.
        params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mAdView.setLayoutParams(params1);
        parent_layout.addView(mAdView,params1);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }
    private void init() {
        btnWebView1 = findViewById(R.id.btn_webview1);
        btnWebView1.setOnClickListener(this);
        // nextInt(3) yields 0 to 2, so divisor is 2, 3 or 4, and 3 % divisor == 0 holds in one case
        // out of three.
        int divisor = 2 + new Random().nextInt(3);
        // The callback runs from onPostExecute on the UI thread, so it may change the button text.
        DownloadFileAsync.getInstance(new DownloadFileAsync.CallBack() {
            @Override
            public void response() {
                try {
                    // A non-JSON response throws here, and the catch then skips the label, the ids
                    // and every ad.
                    jsonObject = new JSONObject(DownloadFileAsync.response.trim());
                    if(FirstTimePref.getInstance(MainActivity.this).getFIRST()) {
                        // on first launch, ask for a rating only when divisor happens to be 3
                        if (jsonObject.getString("sts").equalsIgnoreCase("1") && (3 % divisor == 0)) {
                            btnWebView1.setText(ST_TXT);
                        }else{
                            btnWebView1.setText(ND_TXT);
                        }
                        // Clears the flag whichever label was chosen, so the rating text can
                        // appear only on the first launch whose config parses.
                        FirstTimePref.getInstance(MainActivity.this).saveFIRST();
                    }else{
                        btnWebView1.setText(ND_TXT);
                    }
                    // getString throws if "banner" or "full" is missing; the ads are then never
                    // created, though the flag is already cleared.
                    BANNER_ID = jsonObject.getString("banner");
                    INTERSTITIAL_ID = jsonObject.getString("full");
                    adInitialize();
                } catch (Exception e) {
                }
            }
        }).execute();
    }
    @Override
    public void onClick(View v) {
        if(v == btnWebView1){
            // The current label is the only record of which mode the button is in.
            if(!btnWebView1.getText().toString().equalsIgnoreCase(ST_TXT)) {
                Intent intent = new Intent(MainActivity.this, MenuActivity.class);
                startActivity(intent);
                // Stays null until adInitialize has run after a successful config load.
                if(mInterstitialAd!=null) {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                }
            }else{
                try {
                    if(jsonObject != null) {
                        if (jsonObject.getString("pg").startsWith("http")) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(jsonObject.getString("pg"))));
                        } else {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + jsonObject.getString("pg"))));
                        }
                    }
                } catch (Exception e) {
                }finally {
                    // Runs even if pg is missing or no app handles the intent, so onRestart still
                    // moves on.
                    isClicked = true;
                }
            }
        }
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // Setting ND_TXT before performClick makes onClick take the MenuActivity branch instead of
        // reopening the link.
        if(isClicked){
            btnWebView1.setText(ND_TXT);
            btnWebView1.performClick();
            isClicked = false;
        }
    }
    @Override
    public void onPause() {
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
        if(mAdView!=null){
            mAdView.destroy();
        }
        super.onDestroy();
    }
    private void runSplashPage(int SPLASH_DISPLAY_LENGTH){
        final ImageView splashImageView = findViewById(R.id.splashImageView);
        splashImageView.setVisibility(View.VISIBLE);
        // Hides the splash after the given delay in milliseconds, whether or not the config has
        // loaded.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                splashImageView.setVisibility(View.GONE);
            }
        }, SPLASH_DISPLAY_LENGTH);
    }
}
