/*
 * Splash screen built on the ads consent splash activity: when that flow calls startMainActivity,
 * it launches TemplateActivity, and each overridden lifecycle callback is also reported to
 * WrapperAndroid.
 */
package com.lorrafen.solitaire.klondike.free;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.lorrafen.ads.consent.AdsSplashConsentActivity;
import com.lorrafen.template.TemplateActivity;
import com.lorrafen.wrappers.WrapperAndroid;

public class SplashActivity extends AdsSplashConsentActivity {
   // Called once the splash/consent flow is done; opens the game screen.
   @Override
   public final void startMainActivity() {
      this.startActivity(new Intent(this, TemplateActivity.class));
   }

   @Override
   public final void onCreate(@Nullable Bundle savedInstanceState) {
      // WrapperAndroid.OnCreate runs after super.onCreate, once the activity is created; the other
      // callbacks here notify WrapperAndroid before the superclass instead.
      super.onCreate(savedInstanceState);
      WrapperAndroid.OnCreate(this, savedInstanceState);
   }

   @Override
   public final void onNewIntent(Intent intent) {
      WrapperAndroid.OnNewIntent(this, intent);
      super.onNewIntent(intent);
   }

   @Override
   public final void onPause() {
      WrapperAndroid.OnPause(this);
      super.onPause();
   }

   @Override
   public final void onResume() {
      WrapperAndroid.OnResume(this);
      super.onResume();
   }
}
