/*
 * Application subclass that, when the base context is attached, sets three loggers to log
 * everything in debuggable builds and nothing otherwise, then in initApp fetches the AdsCore
 * instance from AdsManager.
 */
package com.lorrafen.template;

import android.content.Context;

import ads.logging.EasyAdsLogger;

import applog.AppLogger;

import billing4.BillingLogger;

import app.bootstrap.BaseApplication;

import com.lorrafen.ads.AdsCore;
import com.lorrafen.ads.AdsManager;

import java.util.logging.Level;

import app.util.AppInfo;

public class TemplateApplication extends BaseApplication {
   @Override
   public final void attachBaseContext(Context base) {
      super.attachBaseContext(base);
      Level level = AppInfo.isDebuggable(base) ? Level.ALL : Level.OFF;
      AppLogger.INSTANCE.updateLevel(level);
      BillingLogger.Companion.getInstance().updateLevel(level);
      EasyAdsLogger.INSTANCE.updateLevel(level);
   }

   /**
    * Only fetching the instance matters here; the getClass() result is discarded.
    */
   @Override
   public final void initApp() {
      ((AdsCore) AdsManager.instanceHolder.getInstance(this)).getClass();
   }
}
