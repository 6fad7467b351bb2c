/*
 * Lets code refer to SyncSettings by the name SyncSettingsImpl.
 */
package app.consent.sync

typealias SyncSettingsImpl = SyncSettings
