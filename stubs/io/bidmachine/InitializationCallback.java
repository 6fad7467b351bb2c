// Stand-in for the BidMachine SDK init callback.
package io.bidmachine;

public interface InitializationCallback {
    void onInitialized();
}
