// Stand-in for the Chartboost SDK's privacy consent registry, which can't be had here (its held
// copy, src/pending/java/consent/PrivacyConsentManager.kt, needs the SDK's internals): the
// standards given are kept for tests and go nowhere.
package consent;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import privacy.ConsentStandard;

public final class PrivacyConsentManager {

    /** The standards added, in order. */
    public static final List<ConsentStandard> standards = new CopyOnWriteArrayList<>();

    private PrivacyConsentManager() {
    }

    public static void addPrivacyStandard(Context context, ConsentStandard standard) {
        standards.add(standard);
    }
}
