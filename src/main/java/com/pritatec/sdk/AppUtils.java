/*
 * Static helpers for a game. init stores a Context that getApplicationContext hands back, so init
 * must run first or callers get null. Thin wrappers cover MediaPlayer, VideoView, WebView,
 * HttpURLConnection and URLConnection calls, and a package-manager lookup lists content providers.
 * A reflective read gets a privacy flag. The ad methods forward to the YYLGameSdk singleton:
 * interstitials get no result, and rewarded videos get a YYLAdCallBack whose success flag can be
 * passed on to an IRewardCallback. The web and stream hooks return their input unchanged.
 */
package com.pritatec.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.media.MediaPlayer;
import android.view.Surface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.VideoView;

import com.yyl.game.YYLAdCallBack;
import com.yyl.game.YYLGameSdk;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppUtils {
    private static final boolean         DEBUG = false;

    private static final String          TAG   = "AppUtils";
    public static boolean isCheckPrivacy;

    public static void MediaPlayerSetSurface(MediaPlayer mediaPlayer, Surface surface) {
        mediaPlayer.setSurface(surface);
    }

    public static void VideoViewStop(VideoView videoView) {
        videoView.stopPlayback();
    }

    /** Application上下文 */
    private static Context mContext;

    /**
     * Returns the Context saved by init, which GameApp supplies during attachBaseContext; null
     * until then.
     */
    public static Context getApplicationContext() {
        return mContext;
    }

    /**
     * Returns an empty list, never null, when the package is unknown (the NameNotFoundException is
     * printed and swallowed) or declares no providers; each call builds a new list the caller may
     * modify.
     */
    public static List<ProviderInfo> getContentProviderList(Context context, String pkgName) {
        List<ProviderInfo> providers = new ArrayList<ProviderInfo>();
        PackageInfo packageInfo = null;
        try {
            packageInfo =
                context.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_PROVIDERS);
            // packages without content providers report null here
            if (packageInfo.providers != null) {
                for (ProviderInfo providerInfo : packageInfo.providers) {
                    providers.add(providerInfo);
                }
            }
        }
        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return providers;
    }

    /**
     * Returns null instead of throwing when the file cannot be opened, so callers must check for
     * null before writing; closing the stream is left to the caller.
     */
    public static FileOutputStream getFiltOutPushStream(File tmpFile) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(tmpFile);
        }
        catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return out;
    }

    public static void httpUrlConnectionDisconnect(HttpURLConnection httpConnection) {
        httpConnection.disconnect();
    }

    /**
     * Unlike urlConnectionGetInputStream, an IOException from getResponseCode reaches the caller.
     */
    public static int httpUrlConnectionGetResponseCode(HttpURLConnection httpConnection) throws IOException {
        return httpConnection.getResponseCode();
    }

    /**
     * Stores the context as given; GameApp passes the Application itself, which lives as long as
     * the process.
     */
    public static void init(Context context) {
        mContext = context;
    }

    /** Log函数 */
    public static void Log(final Object... o) {
    }

    public static String getDeviceId() {
        return "";
    }

    public static String getInstallerPackageName() {
        return "";
    }

    public static PackageInfo getPackageInfo() {
        return null;
    }

    public static String getMainActivity() {
    	return "com.pritatec.sdk.ImplBasePluginMainActivity";
    }

    /**
     * Reads the boolean field isCheckPrivacy from the object returned by a static getInstance on a
     * class looked up by name at runtime. Any lookup, access or invocation failure is caught and a
     * status code is written to result, and the method then returns false.
     */
    public static boolean isCheckPrivacy() {
        Log("isCheckPrivacy","1111");
        String result;
        try {
            result = "1";
            Log("isCheckPrivacy","2222");
            Class<?> privacy = Class.forName("com.example.mylibrary.Privacy");
            if(privacy != null){
                Log("isCheckPrivacy","33333");
                Method method = privacy.getMethod("getInstance");
                // The class object is passed as receiver; reflection ignores the receiver for a
                // static method.
                Object instance = method.invoke(privacy);
                Field checkField = instance.getClass().getDeclaredField("isCheckPrivacy");
                // Needed so the field can be read even if it is declared private.
                checkField.setAccessible(true);
                return checkField.getBoolean(instance);
            }
        }catch (ClassNotFoundException e){
            Log("isCheckPrivacy","4444");
            System.out.println("aaaaaa");
            e.printStackTrace();
            result = "-3";
        }catch (NoSuchFieldException e){
            Log("isCheckPrivacy","55555");
            e.printStackTrace();
            result = "-4";
        }catch (NoSuchMethodException e){
            Log("isCheckPrivacy","4444");
            System.out.println("aaaaaa");
            e.printStackTrace();
            result = "-3";
        }catch (IllegalAccessException e){
            Log("isCheckPrivacy","4444");
            System.out.println("aaaaaa");
            e.printStackTrace();
            result = "-3";
        }catch (InvocationTargetException e){
            Log("isCheckPrivacy","4444");
            System.out.println("aaaaaa");
            e.printStackTrace();
            result = "-3";
        }
        Log("isCheckPrivacy","6666");
        Log(result);
        // Reached only after one of the caught exceptions, because Class.forName either returns a
        // class or throws, and the success path returns inside the try.
        return false;
    }

    /**
     * Passes the response through untouched; packageName, view and url are not read.
     */
    public static WebResourceResponse onWebViewResponse(String packageName, WebView view, String url, WebResourceResponse response) {
        return response;
    }

    /**
     * Same pass-through as onWebViewResponse; the request and its headers are ignored.
     */
    public static WebResourceResponse onWebViewResponseWithHeaders(String packageName, WebView view, WebResourceRequest request, WebResourceResponse response) {
        return response;
    }

    /**
     * Fires the interstitial with no result callback, so callers cannot learn whether it was
     * shown.
     */
    public static void showInterisitial() {
        Log("调用展示插屏接口...");
        YYLGameSdk.getInstance().InsertAD();
    }

    /**
     * The reward outcome is only logged here; use the IRewardCallback overload when the game must
     * grant something on success.
     */
    public static void showRewardedVideo() {
        YYLGameSdk.getInstance().Video(new YYLAdCallBack() {
            @Override
            public void adResult(boolean success) {
                if(success){
                    Log("激励成功");
                }else{
                    Log("激励失败");
                }
            }
        });
        // Logged after Video returns, which may be before adResult runs.
        Log("调用播放激励视频接口...");
    }

    /**
     * iRewardCallback must be non-null: each adResult call logs, then forwards the same success
     * flag to it.
     */
    public static void showRewardedVideo(final IRewardCallback iRewardCallback) {
        Log("调用播放激励视频接口...");
        YYLGameSdk.getInstance().Video(new YYLAdCallBack() {
            @Override
            public void adResult(boolean success) {
                if(success){
                    Log("激励成功");
                }else{
                    Log("激励失败");
                }
                iRewardCallback.callback(success);
            }
        });
    }
    
    /** urlConnection */
    public static InputStream urlConnectionGetInputStream(URLConnection urlConnection) throws IOException {
        // Any Throwable from getInputStream, such as the IOException HttpURLConnection raises for
        // error responses, is swallowed and null is returned, so callers must check for null
        // despite the declared IOException.
        InputStream in = null;
        try {
            in = urlConnection.getInputStream();
        }
        catch (Throwable t) {  }
        return in;
    }

    /**
     * Failures propagate here, unlike the input-stream helper above.
     */
    public static OutputStream urlConnectionGetOutputStream(URLConnection urlConnection) throws IOException {
        return urlConnection.getOutputStream();
    }

    public static void webviewLoadDataWithBaseURL(WebView thiz, String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        thiz.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    public static void webviewLoadUrl(WebView thiz, String url) {
        thiz.loadUrl(url);
    }

    
    /**
     * Returns the original stream; url, contentType and headers are not read, so the data reaches
     * the caller unchanged.
     */
    public static InputStream wrapInputStream(String url, String contentType, InputStream inputStream, Map<String, List<String>> headers) {
        return inputStream;
    }
}
