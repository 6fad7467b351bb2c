/*
 * Static bridge that Unity calls to control the Android host window and reach platform services.
 * It covers system bar visibility, colors and icon style, bar heights and screen density,
 * shared-preference strings, vibration support, crash and screen reporting, Zendesk help and
 * ticket counts, and saved game history. The constructor stores the activity in a static field
 * that the other methods read. It also records the window's starting bar colors for the restore
 * methods and starts one history extraction; destroy clears that field. Window changes are posted
 * to the UI thread with runOnUiThread. Methods that check for a null or unavailable activity
 * return silently; the rest assume the constructor has run.
 */
package com.lorrafen.unity;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.lorrafen.solitaire.klondike.free.App;
import com.lorrafen.solitaire.klondike.free.activities.UnityPlayerActivity;
import com.lorrafen.solitaire.klondike.free.core.history.History;
import com.zendesk.service.ErrorResponse;
import com.zendesk.service.ZendeskCallback;

import sdk.platform.analytics.ScreenTracker;
import sdk.platform.utils.ActivityHelper;
import sdk.platform.storage.data.source.local.ApplicationDataSource;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.List;
import java.util.Locale;

import zendesk.support.Request;
import zendesk.support.RequestProvider;
import zendesk.support.RequestUpdates;
import zendesk.support.Support;

@UnityCallable
public class UnityUtils {
    // Android activity
    private static AppCompatActivity mActivity;

    /**
     * Preference key whose stored value "0" selects the light status-bar appearance in
     * EnableStatusBar and UpdateStatusBarColor.
     */
    static private String _themeId = "theme_id";

    public UnityUtils(AppCompatActivity activity) {
        mActivity = activity;
        // Cleared on the UI thread so the window no longer shows over the lock screen or dismisses
        // the keyguard.
        mActivity.runOnUiThread(() -> {
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        });

        // Captured before any Set*Color call changes them, so the Set*DefaultColor methods can
        // restore the originals; below Lollipop these stay 0, and the restore methods skip that
        // case anyway.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            _defaultNavBarColor = mActivity.getWindow().getNavigationBarColor();
            _defaultStatusBarColor = mActivity.getWindow().getStatusBarColor();
        }


        // Runs only after mActivity is set, because ExtractHistory returns early when it is null.
        ExtractHistory("qwe", "rty");
    }


    /**
     * Asks the Zendesk Support provider for all requests and, once that succeeds, for the updates
     * recorded for this device. The listener gets the total update count, or the error reason if
     * either call fails. Results arrive through the SDK callbacks rather than as a return value.
     */
    public static void CheckTicketsInZendesk(ZendeskTicketsUpdateCallback updateListener) {



        Support.INSTANCE.provider().requestProvider().getAllRequests(new ZendeskCallback<List<Request>>() {
            @Override
            public void onError(ErrorResponse errorResponse) {
                updateListener.OnError(errorResponse.getReason());
            }


            @Override
            public void onSuccess(List<Request> requests) {
                final RequestProvider requestProvider = Support.INSTANCE.provider().requestProvider();


                requestProvider.getUpdatesForDevice(new ZendeskCallback<RequestUpdates>() {
                    @Override
                    public void onSuccess(RequestUpdates requestUpdates) {
                        requestUpdates.getRequestUpdates().keySet();

                        updateListener.OnSuccess(requestUpdates.totalUpdates());
                    }

                    @Override
                    public void onError(ErrorResponse errorResponse) {

                        updateListener.OnError(errorResponse.getReason());
                    }
                });

            }
        });



    }


    /**
     * Lets Unity receive the ticket update result: the target game object and method name are
     * stored on a LorrafenZendeskHelper, which is passed to CheckTicketsInZendesk as its listener.
     */
    public static void CheckTicketsInZendeskFromUnity(String gameObject, String callbackName)
    {
        LorrafenZendeskHelper zendeskTicketsUpdateFromUnity = new LorrafenZendeskHelper();
        zendeskTicketsUpdateFromUnity.listenerName = gameObject;
        zendeskTicketsUpdateFromUnity.callbackName = callbackName;

        CheckTicketsInZendesk(zendeskTicketsUpdateFromUnity);
    }




    @UnityCallable
    public static void DisableStatusBar() {
        Log.d("Unity", "Disable statusBar");

        // The field is copied so the posted lambda keeps this activity even if destroy nulls the
        // field before the UI thread runs it.
        final AppCompatActivity activity = mActivity;
        if ( activity != null)
        {
            activity.runOnUiThread(() -> {
                activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            });

        }
    }


    @UnityCallable
    public static void EnableStatusBar() {

        final AppCompatActivity activity = mActivity;
        if ( activity != null)
        {
            activity.runOnUiThread(() -> {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
                // Dropping FLAG_FULLSCREEN brings the status bar back; on KitKat and later the
                // decor view then hides the navigation bar in sticky immersive mode.
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    activity.getWindow().getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                    final View view = activity.getWindow().getDecorView();
                    // Whenever the system reports the fullscreen bit unset, the listener rebuilds
                    // the hide-navigation flags and picks the light status-bar flag from the theme
                    // preference. It then reapplies the flags, so navigation stays hidden after
                    // the system changes visibility.
                    view.setOnSystemUiVisibilityChangeListener(
                            new View.OnSystemUiVisibilityChangeListener() {
                                @Override
                                public void onSystemUiVisibilityChange(int flags) {
                                    if ((flags & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                                        flags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                                        flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
                                        flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                                        flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                                        flags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                                        flags &= ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                                        flags &= ~0x80000;

                                        // Theme value "0" sets the light status-bar flag; any
                                        // other value clears it.
                                        if(Constants.instance(activity.getApplicationContext()).fetchValueString(_themeId).equals("0"))
                                        {
                                            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                                        }
                                        else
                                        {
                                            flags &= ~(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                                        }

                                        final int finalFlags = flags;
                                        SetUiVisibility(view, finalFlags);
                                    }
                                }
                            });
                }

            });
        }
    }

    private static int _defaultNavBarColor;
    private static int _defaultStatusBarColor;

    @UnityCallable
    public static float GetDensity() {
        // Logical density factor; for example, 2.0 where one dp equals two pixels.
        return mActivity.getResources().getDisplayMetrics().density;
    }

    public static String GetLocale() {

        return Locale.getDefault().toString();
    }

    @UnityCallable
    public static int GetNavigationBarHeight() {
        // getIdentifier returns 0 when the platform has no such dimension, which leaves the height
        // at 0.
        int id = mActivity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        int result = 0;
        if (id > 0)
            result = mActivity.getResources().getDimensionPixelSize(id);
        // Heights above 50 pixels are reported as 0: a 48 px bar returns 48, and a 126 px bar
        // returns 0.
        return result <= 50 ? result : 0;
    }

    /**
     * Skips the work when there is no activity or ActivityHelper marks it unavailable. Otherwise
     * it builds a History over the App's ApplicationDataSource and passes it a
     * RestoreHistoryFromUnity callback carrying the Unity target and method names.
     */
    public static void ExtractHistory(final String gameObject, final String callbackName) {
        if (mActivity == null) {
            return;
        }
        if (ActivityHelper.isUnavailable(mActivity)) {
            return;
        }

        // The application must be an App, or this cast throws.
        App app = (App) mActivity.getApplication();
        if (app != null) {
            History history = new History(app, new ApplicationDataSource(app));

            RestoreHistoryFromUnity callback = new RestoreHistoryFromUnity();
            callback.listenerName = gameObject;
            callback.callbackName = callbackName;
            history.extractHistory(callback);
        }
    }

    @UnityCallable
    public static int GetStatusBarHeight() {
        // Same lookup as GetNavigationBarHeight, but with no upper limit on the result.
        int id = mActivity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int result = 0;
        if (id > 0)
            result = mActivity.getResources().getDimensionPixelSize(id);
        Log.d("[Unity]", "StatusBar height = {" + result + "}");
        return result;
    }

    @UnityCallable
    public static String GetSharedPrefString(String key) {
        // Reads from the Constants store of the application context, the same store that
        // SetSharedPrefString writes and the theme checks read.
        return Constants.instance(mActivity.getApplicationContext()).fetchValueString(key);
    }

    @UnityCallable
    public static int GetStatusBarHeightBasedOnDensity() {
        int id = mActivity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int result = 0;
        if (id > 0)
            result = mActivity.getResources().getDimensionPixelSize(id);

        // Converts pixels to dp and truncates: 75 px at density 2.75 gives 27.27, which is
        // returned as 27.
        int density_result = (int)(result / mActivity.getResources().getDisplayMetrics().density);
        return density_result;
    }

    @UnityCallable
    public static boolean HasVibrator() {
        return ((Vibrator) mActivity.getSystemService(Context.VIBRATOR_SERVICE)).hasVibrator();
    }


    /**
     * Works only while the stored activity is a UnityPlayerActivity; any other activity fails the
     * cast.
     */
    public static void HideSurfaceTransulent() {

        ((UnityPlayerActivity) mActivity).findSurfaceViews();

    }


    /**
     * Sends a handled exception to Firebase Crashlytics as a non-fatal report.
     */
    public static void LogUnityException(Throwable throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }

    public static void SetAppScreen(String screen) {
        ScreenTracker.setScreen(screen);
    }

    /**
     * color holds red, green and blue at indices 0 to 2, each from 0 to 255; for example, {255, 0,
     * 0} paints the navigation bar red. Below Lollipop nothing changes.
     */
    public static void SetNavBarColor(final int[] color) {
        mActivity.runOnUiThread(() -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mActivity.getWindow().setNavigationBarColor(Color.rgb(color[0], color[1], color[2]));
            }
        });
    }

    /**
     * Restores the navigation bar color captured by the constructor.
     */
    public static void SetNavBarDefaultColor() {
        mActivity.runOnUiThread(() -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mActivity.getWindow().setNavigationBarColor(_defaultNavBarColor);
            }
        });
    }

    @UnityCallable
    public static void SetSharedPrefString(String key, String value) {
        Constants.instance(mActivity.getApplicationContext()).storeValueString(key, value);
    }

    /**
     * Uses the same color array layout as SetNavBarColor, applied to the status bar.
     */
    @UnityCallable
    public static void SetStatusBarColor(final int[] color) {
        mActivity.runOnUiThread(() -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mActivity.getWindow().setStatusBarColor(Color.rgb(color[0], color[1], color[2]));
            }
        });
    }

    @UnityCallable
    public static void SetStatusBarDefaultColor() {
        mActivity.runOnUiThread(() -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mActivity.getWindow().setStatusBarColor(_defaultStatusBarColor);
            }
        });
    }


    /**
     * Used by the visibility listener in EnableStatusBar to apply the rebuilt flags.
     */
    private static void SetUiVisibility(View view, int flags) {

        Log.d("Unity", "[UI] Set ui visibility");
        view.setSystemUiVisibility(flags);
    }

    /**
     * Returns silently when there is no usable activity; otherwise the helper opens the help
     * center using configPath.
     */
    public static void ShowHelpCenter(String configPath) {
        if ( mActivity == null)
        {
            return;
        }

        if (ActivityHelper.isUnavailable(mActivity)) {
            return;
        }
        
        LorrafenZendeskHelper.showHelpCenterActivity(mActivity, configPath);
    }

    /**
     * Uses the same guards as ShowHelpCenter before the helper lists the tickets for userId.
     */
    public static void ShowUserTickets(String userId) {

        if ( mActivity == null)
        {
            return;
        }

        if (ActivityHelper.isUnavailable(mActivity)) {
            return;
        }
        LorrafenZendeskHelper.showRequestListActivity(mActivity, userId);
    }

    /**
     * Applies the theme preference to the status-bar icon style on the UI thread. It uses
     * decor-view visibility flags from Lollipop up to, but not including, R, and the window insets
     * controller from R on.
     */
    @UnityCallable
    public static void UpdateStatusBarColor() {

        mActivity.runOnUiThread(() -> {

            int currentApiVersion = Build.VERSION.SDK_INT;
            boolean isLight = Constants.instance(mActivity.getApplicationContext()).fetchValueString(_themeId).equals("0");

            if (currentApiVersion >= Build.VERSION_CODES.LOLLIPOP && currentApiVersion < Build.VERSION_CODES.R){
                final View decorView = mActivity.getWindow().getDecorView();
                // Starts from the current flags so that only the light-status-bar bit changes.
                int flags = decorView.getSystemUiVisibility();

                if (isLight) {
                    flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
                else {
                    flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }

                decorView.setSystemUiVisibility(flags);
            }
            if (currentApiVersion >= Build.VERSION_CODES.R) {
                Window window = mActivity.getWindow();
                int appearance = isLight ? WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS : 0;

                android.view.WindowInsetsController controller = window.getInsetsController();
                if (controller != null) {
                    // The mask limits the change to the light-status-bar bit, so other appearance
                    // bits stay as they are; an appearance of 0 clears that bit.
                    controller.setSystemBarsAppearance(
                            appearance,
                            WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                    );
                }
            }

        });
    }        
    
    /**
     * Clears the shared activity; afterwards, the methods that check for null return early.
     */
    public void destroy() {
        mActivity = null;
    }

}
