package com.pritatec.sdk;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Plays the game engine's part (the engine is not rebuilt): Robolectric boots the app from the
 * manifest, then this calls AppUtils as the engine does. Run with
 * mvn -q test -Dtest=GameEngineExample
 */
@RunWith(RobolectricTestRunner.class)
public class GameEngineExample {
    @Test
    public void run() {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        System.out.println("package: " + app.getPackageName());
        System.out.println("application context set: " + (AppUtils.getApplicationContext() == app));
        System.out.println("content providers: "
            + AppUtils.getContentProviderList(app, app.getPackageName()));
        AppUtils.showInterisitial();
        AppUtils.showRewardedVideo(new IRewardCallback() {
            @Override
            public void callback(boolean success) {
                System.out.println("rewarded video result: " + success);
            }
        });
        System.out.println("privacy checked: " + AppUtils.isCheckPrivacy());
    }
}
