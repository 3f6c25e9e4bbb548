/*
 * Robolectric tests of MainActivity's start-up. Each test writes a config file to a temporary
 * folder, points the "petmod.config" system property at its file URI and launches the activity
 * through launch(). It then asserts on the button label, the static ad ids, the banner and
 * interstitial, and which activity a click starts. Static fields that the app changes are reset
 * before every test, so one test's config or first-run state cannot leak into the next.
 */
package com.dorrivio.petmod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Label the button must carry for the rating path; tests compare against it and also set it
     * directly to reach the rate click without waiting on the random draw.
     */
    private static final String RATE = "rate 5 star for unlock";
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Counts onAdClosed calls seen by the wrapping listener; JUnit makes a new instance per test,
     * so it starts at zero.
     */
    private int closes;

    /**
     * Statics outlive a test in the same JVM. Setting the ids to "fake" lets assertions tell
     * whether a config overwrote them, and the default config has sts "1".
     */
    @Before
    public void resetStatics() throws Exception {
        // Reset to empty so a value left by an earlier test does not carry over.
        DownloadFileAsync.response = "";
        // Null so the first-run state is read again rather than kept from an earlier test.
        FirstTimePref.firsttime = null;
        MainActivity.BANNER_ID = "fake";
        MainActivity.INTERSTITIAL_ID = "fake";
        config("1", "com.example.pets");
    }

    /**
     * For example, config("1", "com.example.pets") writes the line "hosted" and then
     * {"sts":"1","banner":"b-id","full":"f-id","pg":"com.example.pets"}. Values are inserted
     * unescaped, so they must not contain quotes.
     */
    private void config(String sts, String pg) throws Exception {
        configText("hosted\n{\"sts\":\"" + sts + "\",\"banner\":\"b-id\",\"full\":\"f-id\",\"pg\":\"" + pg + "\"}\n");
    }

    private void configText(String text) throws Exception {
        // A new file on each call, so rewriting the config mid-test never overwrites a file
        // already read.
        File file = folder.newFile();
        Files.write(file.toPath(), text.getBytes("UTF-8"));
        System.setProperty("petmod.config", file.toURI().toString());
    }

    /** Starts MainActivity, waits for the download on AsyncTask's serial executor, then applies it. */
    private ActivityController<MainActivity> launch() throws Exception {
        // setup() drives the activity through create, start and resume, which starts the download.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The serial executor runs its tasks one at a time in order. When this empty task
        // completes, every task queued before it has finished, and the 10-second timeout fails the
        // test instead of hanging it.
        FutureTask<Void> after = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(after);
        after.get(10, TimeUnit.SECONDS);
        // Runs the main-thread work posted by the finished task, such as onPostExecute, so the
        // config is applied before the activity is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static String label(MainActivity activity) {
        return ((Button) activity.findViewById(R.id.btn_webview1)).getText().toString();
    }

    /** Launches with nothing in the "first" preferences; checks that the first run was then saved. */
    private MainActivity firstLaunch(Context context) throws Exception {
        // commit() writes synchronously, so the launch below sees no "first_pref" and counts as a
        // first run.
        context.getSharedPreferences("first", Context.MODE_PRIVATE).edit().clear().commit();
        FirstTimePref.firsttime = null;
        MainActivity activity = launch().get();
        // Default true makes a missing key fail; it passes only if the launch stored false.
        assertFalse(context.getSharedPreferences("first", Context.MODE_PRIVATE).getBoolean("first_pref", true));
        return activity;
    }

    private static String nextStarted(MainActivity activity) {
        // getNextStartedActivity removes the intent it returns, so each call sees only later
        // starts.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void splashShowsForFiveSeconds() throws Exception {
        View splash = launch().get().findViewById(R.id.splashImageView);
        assertEquals(View.VISIBLE, splash.getVisibility());
        // Advancing the looper clock by 4 and then 1 second shows that the splash hides after more
        // than 4 and at most 5 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.VISIBLE, splash.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, splash.getVisibility());
    }

    @Test
    public void firstLaunchAsksForRatingOnlyWhenStsIsOneAndTheDrawHits() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        MainActivity activity = firstLaunch(context);
        // The rating label depends on a random draw, so the test relaunches as a first run up to
        // 60 times until RATE appears, with every miss required to show "Pet mod".
        for (int i = 0; i < 60 && !RATE.equals(label(activity)); i++) {
            assertEquals("Pet mod", label(activity));
            activity = firstLaunch(context);
        }
        assertEquals(RATE, label(activity));
        // A launch without clearing preferences is not a first run and shows the plain label.
        assertEquals("Pet mod", label(launch().get()));
        config("0", "com.example.pets");
        // With sts "0", twelve first launches must never show the rating label.
        for (int i = 0; i < 12; i++) {
            assertEquals("Pet mod", label(firstLaunch(context)));
        }
    }

    @Test
    public void configGivesAdIdsBannerAtBottomAndLoadedInterstitial() throws Exception {
        MainActivity activity = launch().get();
        assertEquals("b-id", MainActivity.BANNER_ID);
        assertEquals("f-id", MainActivity.INTERSTITIAL_ID);
        RelativeLayout parent = activity.findViewById(R.id.parent_layout);
        // The banner is expected as the last child, aligned to the parent's bottom.
        View banner = parent.getChildAt(parent.getChildCount() - 1);
        assertTrue(banner instanceof AdView);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) banner.getLayoutParams();
        assertEquals(RelativeLayout.TRUE, params.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
        assertTrue(((InterstitialAd) ReflectionHelpers.getField(activity, "mInterstitialAd")).isLoaded());
    }

    @Test
    public void clickOpensMenuAndShowsInterstitialThenReloadsIt() throws Exception {
        // sts "0" keeps the plain label, so the click takes the menu path.
        config("0", "com.example.pets");
        MainActivity activity = launch().get();
        InterstitialAd ad = ReflectionHelpers.getField(activity, "mInterstitialAd");
        AdListener own = ReflectionHelpers.getField(ad, "adListener");
        // Wraps the activity's own listener so closes is counted while the activity still reacts.
        // The InterstitialAd shown clears loaded and calls onAdClosed inside show(), so isLoaded()
        // being true afterwards means the close handler loaded it again.
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                closes++;
                own.onAdClosed();
            }
        });
        activity.findViewById(R.id.btn_webview1).performClick();
        assertEquals(MenuActivity.class.getName(), nextStarted(activity));
        assertEquals(1, closes);
        assertTrue(ad.isLoaded());
    }

    @Test
    public void rateClickOpensStorePageAndReturnOpensMenu() throws Exception {
        String[][] pages = {{"com.example.pets", "market://details?id=com.example.pets"},
                {"https://pets.example/page", "https://pets.example/page"}};
        for (String[] page : pages) {
            config("1", page[0]);
            ActivityController<MainActivity> controller = launch();
            MainActivity activity = controller.get();
            ((Button) activity.findViewById(R.id.btn_webview1)).setText(RATE);
            activity.findViewById(R.id.btn_webview1).performClick();
            assertEquals(page[1], shadowOf(activity).getNextStartedActivity().getDataString());
            // Pausing, stopping and restarting models the return from the store, after which the
            // label is reset and the menu opens.
            controller.pause().stop().restart();
            assertEquals("Pet mod", label(activity));
            assertEquals(MenuActivity.class.getName(), nextStarted(activity));
        }
    }

    @Test
    public void unusableConfigChangesNothingAndButtonStillOpensMenu() throws Exception {
        // Empty text, a second line that is not JSON, and null for a file URI that does not exist.
        String[] configs = {"", "hosted\nnot json\n", null};
        for (String text : configs) {
            if (text == null) {
                System.setProperty("petmod.config", new File(folder.getRoot(), "missing").toURI().toString());
            } else {
                configText(text);
            }
            MainActivity activity = launch().get();
            assertEquals("Pet mod", label(activity));
            assertEquals("fake", MainActivity.BANNER_ID);
            assertEquals("fake", MainActivity.INTERSTITIAL_ID);
            // Two children means no banner was appended when no ids arrived.
            assertEquals(2, ((RelativeLayout) activity.findViewById(R.id.parent_layout)).getChildCount());
            activity.findViewById(R.id.btn_webview1).performClick();
            assertEquals(MenuActivity.class.getName(), nextStarted(activity));
        }
    }
}
