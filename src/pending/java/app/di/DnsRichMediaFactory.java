/*
 * Supplies container objects from core, DiDns, video or rich media helpers according to the int it
 * was built with; the container is passed straight through.
 */
package app.di;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.dns.DiDns;
import com.smaato.sdk.core.injections.CoreModuleInterface;
import com.smaato.sdk.richmedia.injections.RichMediaLightModuleInterface;
import com.smaato.sdk.video.framework.VideoModuleInterface;

public final class DnsRichMediaFactory implements ClassFactory {
    public final int selector;

    public DnsRichMediaFactory(int selector) { this.selector = selector; }

    @Override
    public final Object get(DiConstructor factory) {
        switch (selector) {
            case 0:
                return CoreModuleInterface.l(factory);
            case 1:
                return DiDns.e(factory);
            case 2:
                return VideoModuleInterface.e(factory);
            default:
                // The fallback for selector 3 and for any out-of-range value such as 4 or -1.
                return RichMediaLightModuleInterface.e(factory);
        }
    }
}
