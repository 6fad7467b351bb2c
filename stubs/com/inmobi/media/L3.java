// Stand-in for an InMobi SDK internal: a branch of TaskRunner that nothing in the project takes
// calls it; it does nothing.
package com.inmobi.media;

public class L3 {
    public static void R() {
    }
}
