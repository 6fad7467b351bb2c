/*
 * Consumer that is handed a Disposable through accept.
 */
package disposable;

import reactive.Disposable;

public interface DisposableSink {
    void accept(Disposable disposable);
}
