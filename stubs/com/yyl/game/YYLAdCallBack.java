package com.yyl.game;

/**
 * Stand-in for the ad SDK's ad result callback (the SDK is not rebuilt here).
 */
public interface YYLAdCallBack {
    void adResult(boolean success);
}
