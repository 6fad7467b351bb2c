/*
 * Gives AbGroupSyncJob access to the shared AbGroupStore through one object.
 */
package abtest.analytics

import app.abtest.AbGroupStore

internal class AbGroupSyncHolder(
    val storage: AbGroupStore
)
