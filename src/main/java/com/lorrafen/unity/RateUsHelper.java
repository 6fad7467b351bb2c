/*
 * Static entry points, annotated @UnityCallable, that act on Unity's current activity. One opens
 * the app's store listing, trying the market scheme first and the web page only if no activity
 * could be started. The other asks the Play in-app review API for review info and, on success,
 * launches the review flow.
 */
package com.lorrafen.unity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.unity3d.player.UnityPlayer;

public class RateUsHelper {
   private static final String MARKET_APP_DETAILS_ID = "market://details?id=";
   private static final String MARKET_WEB_DETAILS_ID = "https://play.google.com/store/apps/details?id=";

   @UnityCallable
   public static void OpenAppInPlayStore(String appId) {
      Activity activity = UnityPlayer.currentActivity;
      String marketAppDetailsId = "market://details?id=" + appId;
      // The appId is appended to the market prefix; if startActivity throws, for instance because
      // no app handles that scheme, the same id is retried with the web prefix, and a failure
      // there is ignored.
      boolean opened = OpenLink(activity, marketAppDetailsId);
      if (!opened) {
            String marketWebDetailsId = "https://play.google.com/store/apps/details?id=" + appId;
            OpenLink(activity, marketWebDetailsId);
      }
   }

   private static boolean OpenLink(Context context, String url) {
      Intent intent = new Intent("android.intent.action.VIEW");
      intent.addFlags(268435456);
      intent.setData(Uri.parse(url));
      try {
            // Any exception from startActivity becomes false instead of reaching the Unity caller.
            context.startActivity(intent);
            return true;
      } catch (Exception e) {
            return false;
      }
   }

   @UnityCallable
   public static void ShowRateUsDialog() {
      final Activity activity = UnityPlayer.currentActivity;
      final ReviewManager reviewManager = ReviewManagerFactory.create(activity);
      Task<ReviewInfo> request = reviewManager.requestReviewFlow();
      // The listener goes through onReviewFlowComplete; a failed request shows no dialog and
      // reports no error.
      request.addOnCompleteListener((Task<ReviewInfo> task) -> RateUsHelper.onReviewFlowComplete(reviewManager, activity, task));
   }

   private static void ShowRateUsDialogOnCompleteListener(
      @NonNull Task<ReviewInfo> task,
      ReviewManager reviewManager,
      Activity activity
   ) {
      if (task.isSuccessful()) {
            ReviewInfo reviewInfo = task.getResult();
            reviewManager.launchReviewFlow(activity, reviewInfo);
      }

   }

   public static void onReviewFlowComplete(ReviewManager reviewManager, Activity activity, Task task) {
      ShowRateUsDialogOnCompleteListener(task, reviewManager, activity);
   }
}
