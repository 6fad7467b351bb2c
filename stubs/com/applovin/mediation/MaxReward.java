// Stand-in for the AppLovin MAX reward a rewarded ad grants: a label and an amount.
package com.applovin.mediation;

public interface MaxReward {
    String getLabel();

    int getAmount();
}
