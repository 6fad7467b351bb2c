/*
 * Passes string pairs to a registered JavaMessageHandler on a fixed thread: setMessageHandler
 * stores the handler and, on its first call, creates an android.os.Handler bound to the calling
 * thread's Looper, and sendMessage posts delivery to that thread. Messages sent before
 * registration are dropped.
 */
package com.lorrafen.unity;

import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class UnityMessageSender {
   @Nullable
   private static JavaMessageHandler javaMessageHandler;
   @Nullable
   private static Handler unityMainThreadHandler;

   public static void dispatchMessage(String data, String msg) {
      JavaMessageHandler handler = javaMessageHandler;
      if (handler != null) {
         handler.onMessage(data, msg);
      }

   }

   private static void runOnUnityThread(@NonNull Runnable runnable) {
      Handler handler = unityMainThreadHandler;
      if (handler != null) {
         handler.post(runnable);
      }

   }

   public static void sendMessage(@NonNull String data, @NonNull String msg) {
      runOnUnityThread(() -> UnityMessageSender.dispatchMessage(data, msg));
   }

   public static void setMessageHandler(@NonNull JavaMessageHandler handler) {
      javaMessageHandler = handler;
      if (unityMainThreadHandler == null) {
         // Later calls replace only the message handler, never this thread binding.
         unityMainThreadHandler = new Handler();
      }
   }
}
