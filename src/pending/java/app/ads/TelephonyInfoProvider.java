/*
 * Collects carrier details from the platform telephony service into a TelephonyInfo. It returns
 * null whenever the permission, the service, the phone type or the SIM state rules collection out.
 */
package app.ads;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

public final class TelephonyInfoProvider {
    public static TelephonyInfo collectPhoneInfo(Context context) {
        if (context != null) {
            // -1 is the platform's denied result. A null context skips this check, but the method
            // then returns null below because no service is fetched.
            if (ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") == -1) {
                Logger2.warn("Permission READ_PHONE_STATE not granted", null);
                return null;
            }
        }
        TelephonyManager telephonyManager = null;
        if (context != null) {
            try {
                telephonyManager = (TelephonyManager) context.getSystemService("phone");
            } catch (Exception e) {
                Logger2.error("Unable to retrieve TELEPHONY_SERVICE", e);
            }
        }
        // Phone type 0, or any SIM state other than 5, stops here with null.
        if (telephonyManager == null || telephonyManager.getPhoneType() == 0 || telephonyManager.getSimState() != 5) {
            return null;
        }
        String simOperator = telephonyManager.getSimOperator();
        String str = null;
        String str2 = null;
        // With an empty operator string both codes stay null. Otherwise a value such as 310260
        // splits into 310 and 260.
        if (!TextUtils.isEmpty(simOperator)) {
            // Mobile country code, then mobile network code
            str = simOperator.substring(0, 3);
            str2 = simOperator.substring(3);
        }
        return new TelephonyInfo(telephonyManager.getPhoneType(), str, str2, telephonyManager.getNetworkOperatorName(), telephonyManager.getNetworkCountryIso());
    }
}
