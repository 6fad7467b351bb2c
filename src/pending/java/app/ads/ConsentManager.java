/*
 * Reads stored privacy consents and filters them for sharing. Vendor and GDPR lookups go through
 * the consent store held by the ApiHolder. The whitelisted list is built from the session's
 * consent map and the consentSettings field, which has to be assigned before
 * getWhitelistedConsents returns a list.
 */
package app.ads;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import privacy.AgateManagerImpl;

public final class ConsentManager {
	public final EventTrackerWrapper config;
	public final SessionHolder registry;
	public final PrefsWrapper logger;
	public final ApiHolder store;
	public final PrefsHolder timer;
	public AppConfig.ConsentSettings consentSettings;
	public ConsentManager(EventTrackerWrapper config, ApiHolder wrapper, FirebaseAnalyticsComponent analyticsComponent, SessionHolder session, PrefsHolder preferences, PrefsWrapper handler) {
		this.config = config;
		this.store = wrapper;
		this.registry = session;
		this.timer = preferences;
		this.logger = handler;
	}

	// Returns null when no consent is stored under the given key.
	public final AgateManagerImpl getVendorConsent(String vendor) {
		return (AgateManagerImpl) this.store.consentStore.consents.get(vendor);
	}

	public final String getGdprConsent() {
		AgateManagerImpl consent = (AgateManagerImpl) this.store.consentStore.consents.get("gdpr");
		// When no GDPR entry is stored, the result is the string "-1" rather than null.
		return consent == null ? "-1" : (String) consent.getConsent();
	}

	/**
	 * Returns null while consentSettings is unset; otherwise it returns a list, which may be
	 * empty.
	 */
	public final ArrayList getWhitelistedConsents() {
		ArrayList result = null;
		SessionHolder session = this.registry;
		AppConfig.ConsentSettings settings = this.consentSettings;
		if (settings != null) {
			HashMap consents = session.session.consents;
			// Working on a copy lets the gdpr entry be dropped without changing the session's own
			// consent map.
			HashMap items = new HashMap(consents);
			items.remove("gdpr");
			ArrayList list = new ArrayList(items.values());
			result = new ArrayList();
			HashSet whitelist = settings.whitelist;
			if (whitelist != null) {
				// A consent outside the whitelist is logged and skipped. For example, a whitelist
				// of {coppa} with stored coppa and lgpd consents returns only coppa.
				for (AgateManagerImpl consent: (ArrayList<AgateManagerImpl>) list) {
					if (whitelist.contains(consent.getKey())) {
						result.add(consent);
					} else {
						Log2.e("DataUseConsent " + consent.getKey() + " is not whitelisted.", null);
					}
				}
			} else {
				// No whitelist configured: fall back to a fixed set of consents.
				if (consents.containsKey("us_privacy")) {
					// This branch reads the original map, so gdpr is left out simply by not being
					// named. The result order is us_privacy, coppa, lgpd.
					result.add(consents.get("us_privacy"));
				}
				if (consents.containsKey("coppa")) {
					result.add(consents.get("coppa"));
				}
				if (consents.containsKey("lgpd")) {
					result.add(consents.get("lgpd"));
				}
			}
		}

		return result;
	}
}
