package consent.agap

import io.reactivex.Observable
import preferences2.Preference
import preferences2.PreferenceImpl

/** Whether a value of the AGAP settings is stored (their preferences are [PreferenceImpl]s). */
internal fun <T> Preference<T>.exists(): Boolean = (this as PreferenceImpl<T>).exists()

/** The value's changes, as the AGAP manager follows the stored string. */
internal fun <T> Preference<T>.asObservable(): Observable<T> = observe()

/** The encoder's format version, as the AGAP manager stores it. */
internal val consent5.ConsentStringEncoder.version: Int get() = getVersion()
