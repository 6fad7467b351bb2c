// Stand-in for the BidMachine SDK auction result.
package io.bidmachine.models;

public interface AuctionResult {
    double getPrice();

    String getCreativeId();

    String getDemandSource();
}
