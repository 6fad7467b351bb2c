package app.ads.model2

import com.lorrafen.analytics.event.Event.EventBuilder

interface Mediation {
    //Media type of the ad's mediation, null if unknown.
    val mediaType: MediaType2?

    //Mediation id, null if unknown.
    val mediationId: String?

    object MediationEventFiller {
        fun fill(mediation: Mediation, builder: EventBuilder) {
            val mType = mediation.mediaType

            // Without a media type, nothing is written, including med_id.
            if (mType != null) {
                builder.putString(mType.value, "m_type")

                if (mediation.mediationId != null) {
                    // med_id is skipped for media types listed in typesWithoutMediationId.
                    if (!MediaType2.typesWithoutMediationId.contains(mType)) {
                        // The !! is needed because an interface property cannot be smart-cast
                        // after the null check. Surrounding whitespace is trimmed.
                        builder
                                .putString(mediation.mediationId!!.trim(), "med_id")
                    }
                }
            }
        }
    }

    /** How a mediator's placements are keyed: by its app id, or by its list of networks. */
    enum class PlacementType { AppId, Networks }
}

