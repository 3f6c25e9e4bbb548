package com.dorrivio.petmod;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

/**
 * Fetches the remote config off the main thread. The result goes out through the static response
 * field, not the task result; doInBackground always returns null.
 */
public class DownloadFileAsync extends AsyncTask<Void,String,String> {
    public static String response = "";
    private final static String HOSTING = "https://downloads.example/pet/config.txt";
    private CallBack callBack;
    public DownloadFileAsync(CallBack callBack) {
        this.callBack = callBack;
    }
    public static DownloadFileAsync getInstances(CallBack callBack) {
        return new DownloadFileAsync(callBack);
    }
    @Override
    protected String doInBackground(Void... voids) {
        BufferedReader in_mm = null;
        try {
            URL url_mm = new URL(System.getProperty("petmod.config", HOSTING));
            in_mm = new BufferedReader(new InputStreamReader(url_mm.openStream()));
            String inputLine_mm;
            // only the last line of the file is kept
            while((inputLine_mm=in_mm.readLine())!=null){
                response=inputLine_mm;
            }
        } catch (Exception e) {
            // On any failure, response keeps its previous value, and onPostExecute still calls the
            // callback.
            Log.println(7,"error",e+"");
        } finally {
            try {
                if (in_mm != null) in_mm.close();
            } catch (Exception e) {}
        }
        return null;
    }
    @Override
    protected void onPostExecute(String s) {
        try {
            Log.println(7,"ad",response);
            callBack.response();
        }catch (Exception e){}
    }
    public interface CallBack{
        void response();
    }
}
