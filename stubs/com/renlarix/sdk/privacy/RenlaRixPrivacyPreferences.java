// Stand-in for the RenlaRix SDK's privacy preferences and their builder, which can't be had here.
package com.renlarix.sdk.privacy;

public final class RenlaRixPrivacyPreferences {

    /** The do-not-track flag, null when the builder was not given one. */
    public final Boolean doNotTrack;

    private RenlaRixPrivacyPreferences(Boolean doNotTrack) {
        this.doNotTrack = doNotTrack;
    }

    public static final class Builder {
        private Boolean doNotTrack;

        public Builder setDoNotTrack(boolean doNotTrack) {
            this.doNotTrack = doNotTrack;
            return this;
        }

        public RenlaRixPrivacyPreferences build() {
            return new RenlaRixPrivacyPreferences(doNotTrack);
        }
    }
}
