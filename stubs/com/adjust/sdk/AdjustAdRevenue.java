// Stand-in for the Adjust SDK (an attribution service not to be had here): an ad revenue report,
// keeping what it is given so a test can see it.
package com.adjust.sdk;

public class AdjustAdRevenue {
    public final String source;
    public Double revenue;
    public String currency;
    public String network;
    public String unit;
    public String placement;

    public AdjustAdRevenue(String source) {
        this.source = source;
    }

    public void setRevenue(Double revenue, String currency) {
        this.revenue = revenue;
        this.currency = currency;
    }

    public void setAdRevenueNetwork(String network) {
        this.network = network;
    }

    public void setAdRevenueUnit(String unit) {
        this.unit = unit;
    }

    public void setAdRevenuePlacement(String placement) {
        this.placement = placement;
    }

    @Override
    public String toString() {
        return source + " " + revenue + " " + currency + " " + network + " " + unit + " " + placement;
    }
}
