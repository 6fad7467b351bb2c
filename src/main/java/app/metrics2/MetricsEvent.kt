package app.metrics2

/**
 * An ad event that feeds the ad metrics (no fill, impression).
 */
interface MetricsEvent
