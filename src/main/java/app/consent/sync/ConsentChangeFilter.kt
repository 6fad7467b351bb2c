package app.consent.sync

import preferences2.Option

/**
 * Treats two emissions as unchanged only when they are equal and no sync is required.
 */
internal class ConsentChangeFilter(val manager: ConsentSyncManager) : (Option<*>, Option<*>) -> Boolean {

    override fun invoke(old: Option<*>, new: Option<*>): Boolean {
        // A pending sync flag lets equal emissions through as a change.
        return old == new && !manager.settings.syncRequired().get()
    }
}
