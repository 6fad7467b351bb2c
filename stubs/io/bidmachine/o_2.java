// Stand-in for a BidMachine SDK internal: a branch of TaskRunner that nothing in the project takes
// calls it; it does nothing.
package io.bidmachine;

public class o_2 {
    public static class b_2 {
        public static void a() {
        }
    }
}
