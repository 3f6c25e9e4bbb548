package com.dorrivio.petmod;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import android.widget.Button;

import java.io.File;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start, in Robolectric as its host: MainActivity with the config from stubs/config.txt,
 * and what its screen shows once the config has been applied. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() throws Exception {
        System.setProperty("petmod.config", new File("stubs/config.txt").toURI().toString());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FutureTask<Void> afterDownload = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(afterDownload);
        afterDownload.get(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("button: " + ((Button) activity.findViewById(R.id.btn_webview1)).getText());
        System.out.println("banner id: " + MainActivity.BANNER_ID);
        System.out.println("interstitial id: " + MainActivity.INTERSTITIAL_ID);
    }
}
