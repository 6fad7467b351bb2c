package android.support.v4.media;

/** A string joining the ad preferences' texts call out of line. */
public final class b_2 {
    private b_2() {
    }

    /** [prefix] followed by [number]: the placeholder "#1" of a text's first link. */
    public static String b(int number, String prefix) {
        return prefix + number;
    }
}
