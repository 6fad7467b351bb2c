/*
 * Holds an Activity through a WeakReference, so keeping this object does not keep the Activity
 * alive.
 */
package app.ads;

import android.app.Activity;

import java.lang.ref.WeakReference;

public final class ActivityReference {
        public final WeakReference<Activity> activity;
        public ActivityReference(Activity activity){
            this.activity = new WeakReference<>(activity);
        }
    }
