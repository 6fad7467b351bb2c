package consent4

import preferences2.Preference
import app.consent3.PreferenceFactory

public class InitialCheckState(private val store: PreferenceFactory) {
    /**
     * Stored values are read under this key, so renaming it drops earlier results.
     */
    public val initialCheckPassed: Preference<Boolean> get() = this.store.booleanPref("isInitialCheckPassed")

    /**
     * Set once the user finished the consent flow (the last screen answered FINISH).
     */
    public val consentFinished: Preference<Boolean> get() = this.store.booleanPref("isConsentFinished")
}
