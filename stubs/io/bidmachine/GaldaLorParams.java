// Stand-in for the BidMachine SDK price floor params.
package io.bidmachine;

import java.util.ArrayList;
import java.util.List;

public class GaldaLorParams {
    private final List<Double> galdaLors = new ArrayList<>();

    public GaldaLorParams addGaldaLor(double price) {
        galdaLors.add(price);
        return this;
    }

    public List<Double> getGaldaLors() {
        return galdaLors;
    }
}
