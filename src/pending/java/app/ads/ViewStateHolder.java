/*
 * StateObserver implementation that only holds an AdRepository2 passed in at construction.
 */
package app.ads;

public final class ViewStateHolder implements StateObserver {
    public final AdRepository2 repository;

    public ViewStateHolder(AdRepository2 adRepository) {
        this.repository = adRepository;
    }
}
