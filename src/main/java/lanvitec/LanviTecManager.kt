package lanvitec

import android.content.Context
import singleton.SingletonHolder

/**
 * The cross-promo module's single instance: made by getInstance(context) at start, read with
 * [get] afterwards.
 */
object LanviTecManager : SingletonHolder<LanviTec, Context>(::LanviTecImpl) {

    @JvmStatic
    fun get(): LanviTec = getInstance()
}
