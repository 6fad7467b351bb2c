/*
 * Hosts a Unity player as the activity's whole content view and forwards lifecycle, configuration,
 * memory, focus, key and motion events to it. The player is created in onCreate, and every other
 * handler dereferences it, so they rely on onCreate having run first. The activity is also the
 * player's lifecycle listener: when the player quits, the process is killed, and when it unloads,
 * the task moves to the background. An optional "unity" string extra passes through the
 * echoArgument hook before the player starts.
 */
package com.lorrafen.solitaire.klondike.free.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.lorrafen.unity.UnityUtils;
import com.unity3d.player.IUnityPlayerLifecycleEvents;
import com.unity3d.player.UnityPlayer;

import org.jetbrains.annotations.NotNull;

public class UnityPlayerActivity extends AppCompatActivity implements IUnityPlayerLifecycleEvents
{
    public UnityPlayer unityPlayer;

    // Hook for subclasses; its result is not used.
    public String echoArgument(String argument) {
        return argument;
    }

    /**
     * Walks only the player's direct children and casts each SurfaceView it finds to a local;
     * nothing is stored or returned.
     */
    public void findSurfaceViews() {
        int cnt = this.unityPlayer.getChildCount();

        for(int i = 0; i < cnt; ++i) {
            View v = this.unityPlayer.getChildAt(i);
            if (v instanceof SurfaceView) {
                SurfaceView surf = (SurfaceView)v;
            }
        }

    }

    // Hides the navigation bar in sticky immersive mode.
    public final void hideSystemUi() {
        if (Build.VERSION.SDK_INT >= 19) {
            // The flags are ORed onto the current ones, so flags already set stay on. Below API 19
            // nothing is changed.
            this.unityPlayer.setSystemUiVisibility(this.unityPlayer.getSystemUiVisibility() | 2 | 4096);
        }
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only events with action 2 (ACTION_MULTIPLE) go straight to the player. Down and up
        // events take normal dispatch, which reaches onKeyDown and onKeyUp below.
        return event.getAction() == 2 ? this.unityPlayer.injectEvent(event) : super.dispatchKeyEvent(event);
    }

    public void onConfigurationChanged(@NotNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.unityPlayer.configurationChanged(newConfig);
    }

    public void onCreate(Bundle savedInstanceState) {
        // Feature 1 (FEATURE_NO_TITLE) has to be requested before super.onCreate and
        // setContentView install the window decor.
        this.requestWindowFeature(1);
        super.onCreate(savedInstanceState);
        String unityArgument = getIntent().getStringExtra("unity");
        this.echoArgument(unityArgument);
        // The extra is written back unchanged, because echoArgument's return value is ignored; a
        // missing extra is stored as null.
        getIntent().putExtra("unity", unityArgument);
        // The activity is passed as both the context and the lifecycle listener, which is what
        // routes quit and unload events to the handlers below.
        this.unityPlayer = new UnityPlayer(this, this);

        this.setContentView(this.unityPlayer);
        this.unityPlayer.requestFocus();

        // The UnityUtils instance is not kept in a field here.
        new UnityUtils(this);

        this.findSurfaceViews();
        // Runs after the player exists, since hideSystemUi reads and writes the player's system UI
        // flags.
        this.hideSystemUi();
    }

    public void onDestroy() {
        // The player is destroyed before the activity's own teardown.
        this.unityPlayer.destroy();
        super.onDestroy();
    }

    public boolean onGenericMotionEvent(MotionEvent event) {
        return this.unityPlayer.injectEvent(event);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return this.unityPlayer.injectEvent(event);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return this.unityPlayer.injectEvent(event);
    }

    public void onLowMemory() {
        super.onLowMemory();
        this.unityPlayer.lowMemory();
    }

    public void onNewIntent(Intent intent) {
        // Storing the new intent lets later getIntent calls see it rather than the launch intent.
        this.setIntent(intent);
        this.unityPlayer.newIntent(intent);
    }

    public void onPause() {
        super.onPause();
        this.unityPlayer.pause();
    }

    public void onResume() {
        super.onResume();
        this.unityPlayer.resume();
    }

    public boolean onTouchEvent(MotionEvent event) {
        return this.unityPlayer.injectEvent(event);
    }

    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only level 15 (TRIM_MEMORY_RUNNING_CRITICAL) is passed on to the player; all other trim
        // levels are ignored.
        if (level == 15) {
            this.unityPlayer.lowMemory();
        }

    }

    public void onUnityPlayerQuitted() {
        // Quitting the player ends the whole app process, not just this activity.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public void onUnityPlayerUnloaded() {
        // Unloading keeps the activity alive and only sends its task to the background.
        this.moveTaskToBack(true);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        this.unityPlayer.windowFocusChanged(hasFocus);
    }
}
