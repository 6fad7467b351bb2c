package abtest.flow

import abtest.AbTestGroups
import abtest.analytics.AbGroupSyncHolder
import abtest.analytics.AbGroupSyncJob
import abtest.analytics.AbGroupsCollector
import abtest.analytics.AbGroupsInfoProvider
import abtest.scope.AbTestScope
import ads.networks.config.AbTestDto
import ads.networks.config.ConfigDto
import android.content.Context
import app.abtest.AbGroupStore
import app.abtest2.AbTestParams
import app.abtest2.AbTestParamsCollector
import app.config.Config
import app.config.ConfigProvider2
import app.config.ResponseMapper
import app.modules.AbTestModule
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.reflect.TypeToken
import java.util.logging.Level
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach

/**
 * The A/B test module. The groups in effect are stored as "current_ab_groups" (AbGroupStore);
 * config requests send them ("ab" of the request) and a config that has an "ab" list of
 * {name, group} replaces them. Applying a group stores it and forces a config update.
 */
class AbTestManagerImpl internal constructor(context: Context) : AbTestManager, AbTestFlow {

    private val store = AbGroupStore(context)
    private val config = Config.getInstance(context) as ConfigProvider2
    private val applyFlow = MutableSharedFlow<Unit>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /**
     * Adds the current groups to every analytics event ("ab_groups").
     */
    internal val groupsInfo = AbGroupsInfoProvider()

    init {
        // Config requests carry the groups in effect; set now so the first request has them.
        val params = AbTestParams().apply { this.params = currentGroups() }
        config.setPrivacyState(params)
        config.setAbApplyFlow(applyFlow)

        config.observeConfig(AbConfigMapper, false)
            .filter { it.isJsonArray }
            .mapNotNull { parseGroups(it.asJsonArray) }
            .onEach { groups -> store.saveGroups(CURRENT_GROUPS, groups, false) }
            .launchIn(AbTestScope.scope)

        // Group sync: requests, analytics events on change, the ab_groups event param.
        val syncJob = AbGroupSyncJob(AbGroupSyncHolder(store))
        val collector = AbGroupsCollector(groupsInfo)
        val paramsCollector = AbTestParamsCollector(params)
        updates()
            .onEach { groups ->
                paramsCollector(groups)
                syncJob.run(groups)
                collector.collect(groups)
            }
            .launchIn(AbTestScope.scope)
    }

    override fun updates(): Flow<Map<String, String>> = store.observeGroups().distinctUntilChanged()

    override fun observe(): Flow<Map<String, String>> = updates()

    override fun groupFlow(): Flow<String> = updates()
        .mapNotNull { it[WATERFALL_TEST] }
        .filter { it.isNotEmpty() }

    override fun getGroup(testName: String): String? = currentGroups()[testName]

    override fun applyGroup(testName: String, groupName: String) {
        if (AbTestModule.INSTANCE.isEnabled) {
            AbTestModule.INSTANCE.logger.log(Level.INFO, "Apply group $groupName of $testName")
        }
        store.saveGroups(CURRENT_GROUPS, currentGroups() + (testName to groupName), false)
        applyFlow.tryEmit(Unit)
    }

    private fun currentGroups(): Map<String, String> =
        AbTestGroups.parseAbTestGroups(store.prefs.getString(CURRENT_GROUPS, "{}") ?: "{}")

    /**
     * Null when the list does not parse; entries without a name or group are left out.
     */
    private fun parseGroups(list: JsonArray): Map<String, String>? = runCatching {
        val tests: List<AbTestDto> = store.groups.gson.fromJson(list, AB_LIST_TYPE)
        tests.mapNotNull { test ->
            val name = test.name ?: return@mapNotNull null
            val group = test.group ?: return@mapNotNull null
            name to group
        }.toMap(LinkedHashMap())
    }.onFailure { e ->
        if (AbTestModule.INSTANCE.isEnabled) {
            AbTestModule.INSTANCE.logger.log(Level.SEVERE, "Can not parse A/B tests of the config", e)
        }
    }.getOrNull()

    /**
     * The config's "ab" element, JsonNull when it has none.
     */
    private object AbConfigMapper : ResponseMapper<JsonElement> {
        override fun map(response: ConfigDto?): JsonElement =
            response?.json?.get("ab") ?: JsonNull.INSTANCE
    }

    private companion object {
        const val CURRENT_GROUPS = "current_ab_groups"
        const val WATERFALL_TEST = "ab_waterfall"
        val AB_LIST_TYPE = object : TypeToken<List<AbTestDto>>() {}.type
    }
}
