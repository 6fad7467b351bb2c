/*
 * Hosts the Unity player as the game screen: onCreate clears and adds window flags and ORs bits
 * into the player view's system UI visibility, and onWindowFocusChanged ORs the same bits in again
 * whenever focus is gained. New-intent, pause and resume events go to WrapperAndroid before the
 * superclass, and when the Unity player quits the process is killed.
 */
package com.lorrafen.template;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorrafen.wrappers.WrapperAndroid;
import com.lorrafen.solitaire.klondike.free.activities.UnityPlayerActivity;

public class TemplateActivity extends UnityPlayerActivity {
   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.getWindow().clearFlags(1024);
      this.getWindow().clearFlags(524288);
      this.getWindow().clearFlags(4194304);
      WrapperAndroid.OnCreate(this, savedInstanceState);
      this.getWindow().clearFlags(67108864);
      this.getWindow().addFlags(512);
      View view = this.unityPlayer;
      view.setSystemUiVisibility(view.getSystemUiVisibility() | 0x1002);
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

   @Override
   public final void onUnityPlayerQuitted() {
      // Kills the whole process instead of finishing the activity, so nothing in it keeps running
      // after the player quits.
      android.os.Process.killProcess(android.os.Process.myPid());
   }

   @Override
   public final void onWindowFocusChanged(boolean value) {
      super.onWindowFocusChanged(value);
      if (value) {
         View view = this.unityPlayer;
         view.setSystemUiVisibility(view.getSystemUiVisibility() | 0x1002);
      }

   }
}
