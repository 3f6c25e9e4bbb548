/*
 * Downloads a remote text file on a background thread and keeps only its final line in the static
 * response field. On the UI thread it then logs that line and notifies the caller through
 * CallBack. The petmod.config system property overrides the default address. doInBackground
 * returns null, so callbacks must read DownloadFileAsync.response.
 */
package com.dorrivio.petmod;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

public class DownloadFileAsync extends AsyncTask<Void,String,String> {
    /**
     * Static and shared by every instance; a failed fetch leaves the previous value, which is
     * empty before any load.
     */
    public static String response = "";
    private final static String HOSTING = "https://downloads.example/pet/config.txt";
    private CallBack callBack;
    public DownloadFileAsync(CallBack callBack) {
        this.callBack = callBack;
    }
    public static DownloadFileAsync getInstance(CallBack callBack) {
        return new DownloadFileAsync(callBack);
    }
    @Override
    protected String doInBackground(Void... voids) {
        BufferedReader reader = null;
        try {
            URL url = new URL(System.getProperty("petmod.config", HOSTING));
            reader = new BufferedReader(new InputStreamReader(url.openStream()));
            String inputLine;
            // only the last line of the file is kept
            while((inputLine=reader.readLine())!=null){
                response=inputLine;
            }
        } catch (Exception e) {
            Log.println(Log.ASSERT,"error",e+"");
        } finally {
            try {
                if (reader != null) reader.close();
            } catch (Exception e) {}
        }
        return null;
    }
    @Override
    protected void onPostExecute(String s) {
        try {
            Log.println(Log.ASSERT,"ad",response);
            // Any exception thrown by the callback is swallowed here.
            callBack.response();
        }catch (Exception e){}
    }
    public interface CallBack{
        void response();
    }
}
