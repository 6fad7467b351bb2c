package app.ads;

/**
 * Mutable tally of four completion counts reached during video playback and impression reporting.
 * Equality, hashing and text output all use the four counters, so two counters match only when
 * every count matches. Instances start with all counts at zero.
 */
public final class ImpressionCounter {
    /**
     * The fields are public and mutable, and each caller increments them directly without any
     * accessor.
     */
    public int impressionNotifyDidCompleteAdPlayCount;
    public int impressionSendVideoCompleteRequestPlayCount;
    public int onRewardedVideoCompletedPlayCount;
    public int onVideoCompletedPlayCount;

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ImpressionCounter)) {
            return false;
        }
        ImpressionCounter other = (ImpressionCounter) object;
        // The four comparisons run in the order video, rewarded, send and notify; the first
        // mismatch returns false.
        if (this.onVideoCompletedPlayCount != other.onVideoCompletedPlayCount) {
            return false;
        }
        if (this.onRewardedVideoCompletedPlayCount != other.onRewardedVideoCompletedPlayCount) {
            return false;
        }
        if (this.impressionSendVideoCompleteRequestPlayCount != other.impressionSendVideoCompleteRequestPlayCount) {
            return false;
        }
        if (this.impressionNotifyDidCompleteAdPlayCount != other.impressionNotifyDidCompleteAdPlayCount) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.impressionSendVideoCompleteRequestPlayCount) + androidx.compose.foundation.g_2.b(this.impressionNotifyDidCompleteAdPlayCount, androidx.compose.foundation.g_2.b(this.onRewardedVideoCompletedPlayCount, Integer.hashCode(this.onVideoCompletedPlayCount) * 31, 31), 31);
    }

    @Override
    public final String toString() {
        // Values are read into locals first and printed in the order video, rewarded, notify,
        // send, which differs from the field declaration order.
        int videoCompleted = this.onVideoCompletedPlayCount;
        int rewardedCompleted = this.onRewardedVideoCompletedPlayCount;
        int notifyCompleted = this.impressionNotifyDidCompleteAdPlayCount;
        int sendCompleted = this.impressionSendVideoCompleteRequestPlayCount;
        StringBuilder builder = android.support.v4.media.d.d(videoCompleted, rewardedCompleted, "ImpressionCounter(onVideoCompletedPlayCount=", ", onRewardedVideoCompletedPlayCount=", ", impressionNotifyDidCompleteAdPlayCount=");
        return androidx.compose.animation.f.b(notifyCompleted, sendCompleted, ", impressionSendVideoCompleteRequestPlayCount=", ")", builder);
    }
}
