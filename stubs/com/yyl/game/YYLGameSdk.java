package com.yyl.game;

import android.util.Log;

/**
 * Stand-in for the ad SDK (not rebuilt here). It shows no ad: each request is written to the log,
 * and a rewarded video is reported as watched to its end.
 */
public class YYLGameSdk {
    private static final String TAG = "YYLGameSdk";
    private static final YYLGameSdk INSTANCE = new YYLGameSdk();

    public static YYLGameSdk getInstance() {
        return INSTANCE;
    }

    public void InsertAD() {
        Log.i(TAG, "interstitial ad requested");
    }

    public void Video(YYLAdCallBack callBack) {
        Log.i(TAG, "rewarded video requested");
        callBack.adResult(true);
    }
}
