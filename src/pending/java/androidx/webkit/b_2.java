/*
 * An Executor whose execute passes each submitted Runnable straight to WebStorageCompat.a, adding
 * no queue or thread of its own.
 */
package androidx.webkit;

import java.util.concurrent.Executor;

public final class b_2 implements Executor {
    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        WebStorageCompat.a(runnable);
    }
}
