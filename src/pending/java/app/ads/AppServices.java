/*
 * Gives callers one place to get shared dependencies: the Application, a Context, a
 * ContentResolver and two SharedPreferences instances, plus several app objects from its other
 * getters.
 */
package app.ads;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;

public interface AppServices {
    DeviceInfo getDeviceInfo();

    UiPoster getNetworkClient();

    SdkConfig getConfig();

    Application getApplication();

    Context getContext();

    ContentResolver getContentResolver();

    SharedInstance getTimer();

    EventBus getEventBus();

    SharedPreferences getPreferences();

    SharedPreferences getSecurePreferences();

    Tracker getTracker();

    Base64Wrapper getAnalytics();
}
