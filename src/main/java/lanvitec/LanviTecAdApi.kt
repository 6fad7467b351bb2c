package lanvitec

import android.app.Activity

interface LanviTecAdApi {

    val creativeId: String

    val type: AdType

    /**
     * LanviTecAd returns false when a precondition fails and true once the activity is started.
     */
    fun show(activity: Activity): Boolean

}
