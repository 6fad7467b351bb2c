// Stand-in for the Fyber Marketplace (DT Exchange / Inneractive) SDK: impression data.
package com.fyber.inneractive.sdk.external;

public class ImpressionData {
    public String getDemandSource() {
        return null;
    }

    public String getCreativeId() {
        return null;
    }
}
