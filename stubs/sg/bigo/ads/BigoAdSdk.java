// Stand-in for the Bigo Ads SDK's entry point, which can't be had here: the consent given per kind
// is kept for tests and goes nowhere.
package sg.bigo.ads;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class BigoAdSdk {

    /** The last consent given for each kind. */
    public static final Map<ConsentOptions, Boolean> userConsent = new ConcurrentHashMap<>();

    private BigoAdSdk() {
    }

    public static void setUserConsent(Context context, ConsentOptions option, boolean consent) {
        userConsent.put(option, consent);
    }
}
