/*
 * Disposable held in an atomic reference; disposing passes this reference to
 * DisposableReferences.dispose.
 */
package disposable;

import java.util.concurrent.atomic.AtomicReference;

import reactive.Disposable;

public final class AtomicDisposable extends AtomicReference<Disposable> implements Disposable {

    @Override
    public void dispose() {
        DisposableReferences.dispose(this);
    }

}
