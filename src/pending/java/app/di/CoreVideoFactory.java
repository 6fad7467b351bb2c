/*
 * DI factory returning the result of a CoreModuleInterface method when kind is 0 and of a
 * VideoModuleInterface method for every other kind, passing the DiConstructor straight through.
 */
package app.di;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.injections.CoreModuleInterface;
import com.smaato.sdk.video.framework.VideoModuleInterface;

public final class CoreVideoFactory implements ClassFactory {
    public final int kind;

    public CoreVideoFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object get(DiConstructor constructor) {
        return switch (kind) {
            case 0 -> CoreModuleInterface.a(constructor);
            default -> VideoModuleInterface.U(constructor);
        };
    }
}
