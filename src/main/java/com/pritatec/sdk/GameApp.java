/*
 * Application subclass that registers itself with AppUtils right after its base context is
 * attached.
 */
package com.pritatec.sdk;

import android.content.Context;

import com.yyl.game.YYLApplication;

public class GameApp extends YYLApplication {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        AppUtils.init(this);
    }

}
