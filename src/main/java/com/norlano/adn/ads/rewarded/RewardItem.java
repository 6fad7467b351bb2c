/*
 * Describes a granted reward as an amount and a non-null type; DEFAULT_REWARD is a fixed instance
 * whose amount is 1.
 */
package com.norlano.adn.ads.rewarded;

import androidx.annotation.NonNull;

public interface RewardItem {
    RewardItem DEFAULT_REWARD = new RewardItem() {
        @Override
        public int getAmount() {
            return 1;
        }

        @NonNull
        @Override
        public String getType() {
            return "";
        }
    };

    int getAmount();

    @NonNull
    String getType();
}
