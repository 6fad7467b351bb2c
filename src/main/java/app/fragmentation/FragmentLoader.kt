/*
 * Turns the configured class names into consent provider instances by reflection, acting as the
 * lazy initializer behind FragmentClassNames.loader. Each name is first checked with Class.forName
 * and the result is logged at INFO when the logger is enabled. Each class that is found is then
 * instantiated. Subclasses of BaseAdNetworkFragment use a Context constructor, and other classes
 * use a no-argument constructor. A failure to load or construct gives null and the entry is left
 * out, so the result can be shorter than the name list.
 */
package app.fragmentation

import ads.logging.EasyAdsLogger
import android.content.Context
import com.lorrafen.ads.fragmentation.BaseAdNetworkFragment
import java.util.logging.Level

public class FragmentLoader(
    @JvmField public val classNames: FragmentClassNames,
    @JvmField public val context: Context
) : () -> List<ConsentProvider> {

    override fun invoke(): List<ConsentProvider> {
        return classNames.fragmentClassNames
            .filter { className ->
                val isFound = runCatching { Class.forName(className) }.isSuccess
                val logger = EasyAdsLogger.LOGGER
                if (logger.isEnabled) {
                    logger.delegate.log(Level.INFO, "[Fragmentation] $className: isFound=$isFound")
                }
                isFound
            }.mapNotNull { className ->
                val isBaseAdNetworkFragment = runCatching {
                    Class.forName(className)
                        .asSubclass(BaseAdNetworkFragment::class.java)
                }.isSuccess

                // Fragment subclasses receive the Context passed to this loader through a possibly
                // non-public constructor.
                if (isBaseAdNetworkFragment) {
                    runCatching {
                        Class.forName(className).asSubclass(BaseAdNetworkFragment::class.java)
                            .getDeclaredConstructor(Context::class.java)
                            .apply { isAccessible = true }
                            .newInstance(context)
                    }.getOrNull() as ConsentProvider?
                } else {
                    // A class outside the fragment hierarchy must implement ConsentProvider and
                    // have a no-argument constructor; otherwise this gives null and it is dropped.
                    runCatching {
                        Class.forName(className).asSubclass(ConsentProvider::class.java)
                            .getDeclaredConstructor()
                            .apply { isAccessible = true }
                            .newInstance()
                    }.getOrNull()
                }
            }
    }
}
