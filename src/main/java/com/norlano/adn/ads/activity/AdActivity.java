/*
 * Hosts a full-screen ad by handing its lifecycle to an ActivityAdDelegate chosen from the launch
 * intent. onCreate asks AdDelegateFactory for a delegate keyed by an integer extra and attaches it
 * before the framework's own setup. If no delegate is found, the activity finishes at once. Each
 * later callback runs the framework step and then forwards to the delegate when one is set, and
 * onDestroy hands the delegate back to the factory and clears the field.
 */
package com.norlano.adn.ads.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.norlano.adn.activitycore.ActivityAdDelegate;
import com.norlano.adn.activitycore.AdDelegateFactory;

public class AdActivity extends Activity {
    public ActivityAdDelegate adDelegate;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (adDelegate != null) {
            adDelegate.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // When a delegate is present the default back handling is skipped, so closing the ad on
        // back is left to handleBackPressed.
        if (adDelegate != null) {
            adDelegate.handleBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (adDelegate != null) {
            adDelegate.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A missing extra reads as 0 and goes to the factory like any other value.
        int adi = getIntent().getIntExtra("adi", 0);
        ActivityAdDelegate activityAdDelegate = AdDelegateFactory.create(adi);
        if (activityAdDelegate != null) {
            //Attached before super.onCreate()
            activityAdDelegate.attach(this, savedInstanceState);
            adDelegate = activityAdDelegate;
        }

        super.onCreate(savedInstanceState);
        if (activityAdDelegate != null) {
            activityAdDelegate.onCreate(savedInstanceState);
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adDelegate != null) {
            adDelegate.handleDestroy();
        }
        AdDelegateFactory.release(adDelegate);
        adDelegate = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adDelegate != null) {
            adDelegate.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adDelegate != null) {
            adDelegate.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (adDelegate != null) {
            adDelegate.handleStop();
        }
    }
}
