/*
 * Represents a duration as one of two immutable, final variants: an absolute length in
 * milliseconds or a unitless fraction. Each variant defines equals, hashCode and toString over its
 * single field, so two instances with the same value compare equal and hash alike.
 */
package app.ads;

/**
 * A duration given either in milliseconds or as a fraction.
 */
public abstract class Duration {
	public final static class TimeMs extends Duration {
		public final long ms;

		public TimeMs(long ms) {
			this.ms = ms;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj) return true;
			if (!(obj instanceof TimeMs)) return false;
			TimeMs other = (TimeMs) obj;
			return ms == other.ms;
		}

		@Override
		public int hashCode() {
			return Long.hashCode(ms);
		}

		@Override
		public String toString() {
			return "TimeMs(ms=" + ms + ")";
		}
	}

	public final static class Fraction extends Duration {
		public final double fraction;

		public Fraction(double fraction) {
			this.fraction = fraction;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj) return true;
			if (!(obj instanceof Fraction)) return false;
			Fraction other = (Fraction) obj;
			// Double.compare treats NaN as equal to itself and keeps 0.0 and -0.0 apart, which
			// matches Double.hashCode so equal objects always share a hash.
			return Double.compare(fraction, other.fraction) == 0;
		}

		@Override
		public int hashCode() {
			return Double.hashCode(fraction);
		}

		@Override
		public String toString() {
			return "Fraction(fraction=" + fraction + ")";
		}
	}
}
