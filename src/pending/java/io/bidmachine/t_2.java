/*
 * A Callable that, depending on its selector, returns the result of a static call on the stored
 * object: either WebNavigationClientAdapter.c on a page boundary or UnclosedAdDetector.b on a
 * detector.
 */
package io.bidmachine;

import com.vungle.ads.internal.session.UnclosedAdDetector;

import java.util.concurrent.Callable;

import org.chromium.support_lib_boundary.WebViewPageBoundaryInterface;

public final class t_2 implements Callable {

    // Selects the call made by call().
    public final int a;

    public final Object b;

    public t_2(Object value, int id) {
        this.a = id;
        this.b = value;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // Only selector 0 makes the page call; every other selector, negatives included, treats b
        // as an UnclosedAdDetector.
        switch (this.a) {
            case 0:
                return WebNavigationClientAdapter.c((WebViewPageBoundaryInterface) this.b);
            default:
                return UnclosedAdDetector.b((UnclosedAdDetector) this.b);
        }
    }
}
