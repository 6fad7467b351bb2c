/*
 * Empty interface with no methods, so implementing it only tags a type.
 */
package app.ads;

public interface TrackingMarker { }
