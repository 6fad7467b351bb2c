// Stand-in for the Norlano ad network's registry of the ads its screen shows, by the screen's "adi"
// extra. The network never fills a load here, so no ad is ever registered: every id finds none.
package com.norlano.adn.activitycore;

public final class AdDelegateFactory {
    private AdDelegateFactory() {
    }

    public static ActivityAdDelegate create(int adi) {
        return null;
    }

    public static void release(ActivityAdDelegate delegate) {
    }
}
