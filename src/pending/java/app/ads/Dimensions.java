/*
 * Immutable width-and-height pair with value equality on both ints. Its hashCode and toString are
 * derived from the same two fields.
 */
package app.ads;

public final class Dimensions {
    public final int width;
    public final int height;

    public Dimensions(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof Dimensions)) return false;
        Dimensions o = (Dimensions) object;
        if (this.width != o.width) return false;
        if (this.height != o.height) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the int itself, so width 3 and height 4 hash to 4 + 3 × 31 =
        // 97. Swapping them gives 3 + 124 = 127, so order matters.
        return Integer.hashCode(this.height) + (Integer.hashCode(this.width) * 31);
    }

    @Override
    public final String toString() {
        // Output reads like Dimensions(width=3, height=4).
        StringBuilder b = new StringBuilder("Dimensions(width=");
        b.append(this.width);
        b.append(", height=");
        return android.support.v4.media.c_2.a(b, ")", this.height);
    }
}
