/*
 * A Callable that, depending on its selector, returns the result of a static call on the stored
 * object: either WebNavigationClientAdapter.g on a page boundary or IdGenerator.b on a generator.
 */
package io.bidmachine;

import androidx.work.impl.utils.IdGenerator;

import java.util.concurrent.Callable;

import org.chromium.support_lib_boundary.WebViewPageBoundaryInterface;

public final class p_2 implements Callable {

    // Selects the call made by call().
    public final int a;

    public final Object b;

    public p_2(Object value, int id) {
        this.a = id;
        this.b = value;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // Only selector 0 makes the page call; every other selector treats b as an IdGenerator.
        switch (this.a) {
            case 0:
                return WebNavigationClientAdapter.g((WebViewPageBoundaryInterface) this.b);
            default:
                return IdGenerator.b((IdGenerator) this.b);
        }
    }
}
