package disposable;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import exceptions.FatalErrors;
import failures.CompositeFailure;
import helpers.ExceptionWrapper;
import observers.DisposableResource;
import reactive.Disposable;

/**
 * Disposes everything added to it in one call. Once disposed it stays disposed, and any later add
 * disposes its argument.
 */
public final class CompositeDisposable implements Disposable, DisposableContainer {

    /**
     * Written only under the lock. It is volatile so the unlocked fast-path reads see the write.
     */
    public volatile boolean disposed;

    /**
     * Created on first add and cleared to null on dispose, so null means empty or disposed.
     */
    public LinkedList resources;

    /**
     * Adds a new {@link Disposable} to this {@link CompositeDisposable} if the
     * {@link CompositeDisposable} is not yet disposed. If the {@link CompositeDisposable}
     * has been disposed, it returns false.
     *
     * @param disposable the disposable to add
     * @return true if the disposable was successfully added, false if this
     * {@link CompositeDisposable} is disposed.
     */
    @Override
    public boolean add(Disposable disposable) {
        // Double-checked: the unlocked read avoids the lock after disposal, and the locked read
        // closes the race with a concurrent dispose.
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    LinkedList list = this.resources;
                    if (list == null) {
                        list = new LinkedList();
                        this.resources = list;
                    }
                    list.add(disposable);
                    return true;
                }
            }
        }
        // A disposable rejected because the container is already disposed is disposed here, so it
        // is never left running.
        disposable.dispose();
        return false;
    }

    /**
     * Removes and disposes the {@link Disposable} if it is a member of this
     * {@link CompositeDisposable}.
     *
     * @param disposable the disposable to remove and dispose, not null
     * @return true if the operation was successful
     */
    @Override
    public boolean removeAndDispose(Disposable disposable) {
        if (this.remove(disposable)) {
            ((DisposableResource) disposable).dispose();
            return true;
        }
        return false;
    }

    /**
     * Removes the given {@link Disposable}, without disposing it.
     * <p>Use this operation with caution as the {@link Disposable} will be in an undisposed
     * state after it has been removed!
     *
     * @param disposable the disposable to remove, not null
     * @return true if the operation was successful
     */
    @Override
    public boolean remove(Disposable disposable) {
        // After disposal the list is gone, so nothing can be removed.
        if (disposed) {
            return false;
        }
        synchronized (this) {
            if (disposed) {
                return false;
            }
            LinkedList list = resources;
            if (list != null && list.remove(disposable)) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void dispose() {
        if (disposed) {
            return;
        }
        List set;
        synchronized (this) {
            if (disposed) {
                return;
            }

            // The list is detached under the lock and disposed outside it, so resource dispose
            // calls never run while this monitor is held.
            disposed = true;
            set = this.resources;
            this.resources = null;
        }
        List<Throwable> errors = null;
        if (set != null) {
            for (Object o : set) {
                Disposable resource = ((Disposable) o);
                try {
                    resource.dispose();
                } catch (Throwable e) {
                    // Fatal errors propagate at once. Others are collected so every remaining
                    // resource is still disposed.
                    FatalErrors.throwIfFatal(e);
                    if (errors == null) {
                        errors = new ArrayList<>();
                    }
                    errors.add(e);
                }
            }
            if (errors != null) {
                // A single failure is rethrown on its own. Two or more are thrown together as one
                // CompositeFailure.
                if (errors.size() == 1) {
                    throw ExceptionWrapper.wrapOrThrow(errors.get(0));
                }
                throw new CompositeFailure(errors);
            }
        }
    }
}
