// Stand-in for Play Core in-app review (a service not to be had here): a review flow is granted at
// once and its launch completes at once with nothing shown, as Play does when it decides not to
// ask. The activities it was launched over are kept, so a test can see it.
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.gms.tasks.Task;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReviewManager {
    public static final List<Activity> launched = new CopyOnWriteArrayList<>();

    public Task<ReviewInfo> requestReviewFlow() {
        return Task.forResult(new ReviewInfo());
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        launched.add(activity);
        return Task.forResult(null);
    }
}
