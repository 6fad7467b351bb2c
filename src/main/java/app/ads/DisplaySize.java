/*
 * Immutable width and height pair with value equality, so two sizes with equal fields are equal
 * and hash the same.
 */
package app.ads;

public final class DisplaySize {
    public final int width;
    public final int height;

    public DisplaySize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Anything that is not a DisplaySize, including null, is unequal.
        if (!(obj instanceof DisplaySize)) {
            return false;
        }
        DisplaySize displaySize = (DisplaySize) obj;
        return this.width == displaySize.width && this.height == displaySize.height;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the value itself, so width 2 and height 3 give 2 * 31 + 3 = 65.
        return Integer.hashCode(this.height) + (Integer.hashCode(this.width) * 31);
    }

    @Override
    public final String toString() {
        int i = this.width;
        int i2 = this.height;
        StringBuilder sb = new StringBuilder("DisplaySize(width=");
        sb.append(i);
        sb.append(", height=");
        sb.append(i2);
        sb.append(")");
        return sb.toString();
    }
}
