/*
 * Contract for holding disposables: add them, remove them, or remove and dispose them.
 */
package disposable;

import reactive.Disposable;

public interface DisposableContainer {
    boolean add(Disposable disposable);

    boolean removeAndDispose(Disposable disposable);

    boolean remove(Disposable disposable);
}
