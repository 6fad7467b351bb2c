package app.ads;

import com.iab.omid.library.chartboost.adsession.Partner;

import java.util.Set;

/**
 * Exposes the partner, session id and state, plus string resolution helpers.
 */
public interface OmidSession {
    Partner getPartner();

    String getSessionId();

    boolean isActive();

    boolean isEnabled();

    String resolve(String str);

    String resolveWith(String url, Set variables);
}
