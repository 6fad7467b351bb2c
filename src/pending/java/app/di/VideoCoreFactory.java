/*
 * Chooses between a core and a video helper for the container, by the int stored at construction.
 */
package app.di;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.injections.CoreModuleInterface;
import com.smaato.sdk.video.framework.VideoModuleInterface;

public final class VideoCoreFactory implements ClassFactory {
    public final int selector;

    public VideoCoreFactory(int selector) { this.selector = selector; }

    @Override
    public final Object get(DiConstructor factory) {
        switch (selector) {
            case 0:
                return CoreModuleInterface.F(factory);
            default:
                // Only 0 takes the core route; 1 and every other value come here.
                return VideoModuleInterface.E(factory);
        }
    }
}
