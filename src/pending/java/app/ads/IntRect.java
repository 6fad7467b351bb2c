/*
 * Mutable rectangle value with x, y, width and height, compared on all four fields, with a hash
 * over the same fields and a readable string.
 */
package app.ads;

public final class IntRect {
        public int x;
        public int y;
        public int width;
        public int height;
        public IntRect(){
            this(0, 0, 0, 0);
        }

        /**
         * Arguments are stored in order as x, y, width and height with no conversion; for example
         * (10, 20, 30, 40) gives width 30 and height 40.
         */
        public IntRect(int left, int top,int right, int bottom) {
            this.x = left;
            this.y = top;
            this.width = right;
            this.height = bottom;
         }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof IntRect)) {
                return false;
            }
            IntRect other = (IntRect) o;
            if (x != other.x) {
                return false;
            }
            if (y != other.y) {
                return false;
            }
            if (width != other.width) {
                return false;
            }
            return height == other.height;
        }

        @Override
        public final int hashCode() {
            // x's hash is scaled by 31, and y and width are folded in with a factor of 31 passed
            // to the helper before height's hash is added. The fields are mutable, so changing one
            // while the rect is a hash key makes it unfindable.
            int hash = Integer.hashCode(x) * 31;
            int withY = androidx.compose.foundation.g_2.b(this.y, hash, 31);
            int withWidth = androidx.compose.foundation.g_2.b(width, withY, 31);
            return Integer.hashCode(height) + withWidth;
        }

        @Override
        public final String toString() {
            int x = this.x;
            int y = this.y;
            // The printed label is IntRectangle, not the class name.
            return androidx.compose.animation.f.b(width, height, ", height=", ")",
                    android.support.v4.media.d.d(x, y, "IntRectangle(x=", ", y=", ", width="));
        }
     }
