/*
 * Opens Zendesk help center or request list screens with a request configuration that pre-fills
 * custom ticket fields. The automatic fields are an identifier from Identification, the device
 * model, a fixed app version, the locale and the connection type; the caller's JSON adds further
 * fields. customValues is static, shared by both show methods and read only when the configuration
 * is built. Results of ticket updates are reported back to Unity as text through UnitySendMessage.
 */
package com.lorrafen.unity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import identification.Identification;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Single;

import zendesk.configurations.Configuration;
import zendesk.support.CustomField;
import zendesk.support.guide.HelpCenterActivity;
import zendesk.support.request.RequestConfiguration;
import zendesk.support.requestlist.RequestListActivity;

public class LorrafenZendeskHelper implements ZendeskTicketsUpdateCallback {

    /**
     * listenerName is the Unity object and callbackName its method; both must be set before
     * OnSuccess or OnError fire.
     */
    public String callbackName;
    public String listenerName;

    /**
     * Zendesk custom field ids, one for each value that is filled in automatically.
     */
    private static final long CUSTOM_FIELD_APP_VERSION = 360000890271L;
    private static final long CUSTOM_FIELD_APP_LANGUAGE = 360000836132L;
    private static final long CUSTOM_FIELD_USER_ID = 360000890111L;
    private static final long CUSTOM_FIELD_DEVICE_MODEL = 360000836112L;
    private static final long CUSTOM_FIELD_CONNECTION_TYPE = 360000890431L;
    private static final long CUSTOM_FIELD_IN_APP = 360021242292L;

    /**
     * Replaced on every show call; Gson gives null for null JSON, so the loop below then adds
     * nothing.
     */
    private static Map<String, String> customValues;

    @UnityCallable
    private static String getTypeConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            // Wi-Fi is checked first, so with both links up the result is "wifi". "3g" covers any
            // mobile connection, and a missing manager gives "none".
            NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (netInfo != null && netInfo.isConnectedOrConnecting()) {
                return "wifi";
            } else {
                netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (netInfo != null && netInfo.isConnectedOrConnecting()) {
                    return "3g";
                }
            }
        }
        return "none";
    }

    @UnityCallable
    private static Single<Configuration> getUiConfig(Context context) {
        // The lookup is limited to 200 ms. A timeout, an exception or a null id (an error in
        // RxJava) all become "", so the user id field is sent empty instead of failing.
        return Single.fromCallable(() -> Identification.Companion.getInstance().getAdUnitId())
                .timeout(200, TimeUnit.MILLISECONDS)
                .onErrorReturnItem("")
                .map(id -> {
                    List<CustomField> customFields = new ArrayList<>();
                    customFields.add(new CustomField(CUSTOM_FIELD_USER_ID, id));
                    customFields.add(new CustomField(CUSTOM_FIELD_DEVICE_MODEL, Build.MODEL));
                    // The version sent is fixed in code and does not come from the package
                    // metadata.
                    customFields.add(new CustomField(CUSTOM_FIELD_APP_VERSION, "2.6.0"));
                    customFields.add(new CustomField(CUSTOM_FIELD_APP_LANGUAGE, Locale.getDefault().toString()));
                    customFields.add(new CustomField(CUSTOM_FIELD_CONNECTION_TYPE, getTypeConnection(context)));

                    // customValues is read when this function runs, not when getUiConfig is
                    // called. Keys that are not a decimal number fitting in a long are skipped.
                    if (customValues != null) {
                        for (Map.Entry<String, String> entry : customValues.entrySet()) {
                            long fieldId;
                            try {
                                fieldId = Long.parseLong(entry.getKey());
                            } catch (NumberFormatException e) {
                                continue;
                            }
                            // A key that matches a built-in field id adds a second entry for that
                            // field rather than replacing the first.
                            customFields.add(new CustomField(fieldId, entry.getValue()));
                        }
                    }

                    return new RequestConfiguration.Builder()
                            .withCustomFields(customFields)
                            .config();
                });
    }

    @UnityCallable
    public static void showHelpCenterActivity(AppCompatActivity activity, String values)
    {
        // Expects a flat JSON object of strings, such as {"360000000001":"gold"}; the key becomes
        // the field id and the value its text.
        customValues = new Gson().fromJson(values, new TypeToken<HashMap<String, String>>(){}.getType());
        // The screen opens only from the success callback, once the configuration has been built.
        getUiConfig(activity)
            .doOnSuccess(uiConfig -> HelpCenterActivity.builder().show(activity, uiConfig))
            .subscribe();
    }

    @UnityCallable
    public static void showRequestListActivity(AppCompatActivity activity, String values)
    {
        customValues = new Gson().fromJson(values, new TypeToken<HashMap<String, String>>(){}.getType());
        getUiConfig(activity)
            .doOnSuccess(uiConfig -> RequestListActivity.builder().show(activity, uiConfig))
            .subscribe();
    }

    @Override
    @UnityCallable
    public void OnSuccess(int event)
    {
        // The event code is sent as its decimal text, such as 3 as "3".
        UnityPlayer.UnitySendMessage(listenerName, callbackName, Integer.toString(event));
    }

    @Override
    @UnityCallable
    public void OnError(String response)
    {
        // Every error reaches Unity as "-1"; the response text is dropped.
        UnityPlayer.UnitySendMessage(listenerName, callbackName, "-1");
    }
}
