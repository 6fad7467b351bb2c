/*
 * Implements Dependencies by forwarding each call to consentSource.dependencies, which is read
 * once when the object is built.
 */
package app.delegate2

import admob.interstitial.AdMobFactory
import app.ads.session.SessionDependencyProvider
import firstparty.Dependencies

internal class AdServicesDelegate(
    val adConfigSource: AdMobFactory,
    val consentSource: SessionDependencyProvider
) : Dependencies by consentSource.dependencies
