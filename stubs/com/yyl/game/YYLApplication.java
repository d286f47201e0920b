package com.yyl.game;

import android.app.Application;

/**
 * Stand-in for the ad SDK's Application base class (the SDK is not rebuilt here): a plain
 * Application.
 */
public class YYLApplication extends Application {
}
