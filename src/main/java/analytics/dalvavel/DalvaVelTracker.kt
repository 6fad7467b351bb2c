/*
 * Re-exports analytics.postbid.DalvaVelTracker in the analytics.dalvavel package; both names are
 * the same type.
 */
package analytics.dalvavel

typealias DalvaVelTracker = analytics.postbid.DalvaVelTracker
