/*
 * Describes three ad formats as singleton subclasses. Each carries a display name, tracking event
 * names for get and show, and a preload flag decoded from an integer flags argument. Equality and
 * hashing depend only on the subclass, so any two objects of the same subclass compare equal
 * whatever their fields hold. toString returns the fixed format name.
 */
package app.ads;

import app.tracking.TrackingEvent;

public abstract class AdType {
    public final String name;
    public final TrackingEvent.Name getEvent;
    public final TrackingEvent.Name showEvent;
    public final boolean preloadable;
    public final boolean nonPreloadable;

    public AdType(String name, TrackingEvent.Name getEvent, TrackingEvent.Name showEvent, int flags) {
        // Bit 8 of flags clears preloadable
        boolean preloadable = (flags & 8) == 0;
        this.name = name;
        this.getEvent = getEvent;
        this.showEvent = showEvent;
        this.preloadable = preloadable;
        // nonPreloadable always equals the negation of preloadable.
        this.nonPreloadable = !preloadable;
    }

    public static final class BannerType extends AdType {
        public static final BannerType instance = new BannerType("Banner", TrackingEvent.Name.BANNER_GET, TrackingEvent.Name.BANNER_SHOW, 16);

        public BannerType(String name, TrackingEvent.Name getEvent, TrackingEvent.Name showEvent, int flags) {
            super(name, getEvent, showEvent, flags);
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            // Matches by class alone, so a BannerType built with other constructor arguments still
            // equals instance.
            return other instanceof BannerType;
        }

        @Override
        public final int hashCode() {
            // A fixed constant stays consistent with equals, which treats every BannerType as
            // equal.
            return 312973325;
        }

        @Override
        public final String toString() {
            return "Banner";
        }
    }

    public static final class InterstitialType extends AdType {
        public static final InterstitialType instance = new InterstitialType("Interstitial", TrackingEvent.Name.INTERSTITIAL_GET, TrackingEvent.Name.INTERSTITIAL_SHOW, 24);

        public InterstitialType(String name, TrackingEvent.Name getEvent, TrackingEvent.Name showEvent, int flags) {
            super(name, getEvent, showEvent, flags);
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            return other instanceof InterstitialType;
        }

        @Override
        public final int hashCode() {
            // As with the banner hash, the value is constant for the whole class.
            return 743805773;
        }

        @Override
        public final String toString() {
            return "Interstitial";
        }
    }

    public static final class RewardedType extends AdType {
        public static final RewardedType instance = new RewardedType("Rewarded", TrackingEvent.Name.REWARDED_GET, TrackingEvent.Name.REWARDED_SHOW, 8);

        public RewardedType(String name, TrackingEvent.Name getEvent, TrackingEvent.Name showEvent, int flags) {
            super(name, getEvent, showEvent, flags);
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            return other instanceof RewardedType;
        }

        @Override
        public final int hashCode() {
            return 1735897263;
        }

        @Override
        public final String toString() {
            return "Rewarded";
        }
    }
}
