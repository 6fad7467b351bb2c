// Stand-in for the Ogury SDK ad error.
package com.ogury.ad;

public class OguryAdError extends Exception {
    private final int code;

    public OguryAdError(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
