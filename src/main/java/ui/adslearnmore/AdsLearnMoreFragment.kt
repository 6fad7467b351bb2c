package ui.adslearnmore

import androidx.fragment.app.Fragment
import com.lorrafen.solitaire.klondike.free.R

/**
 * The consent's "learn more" about ads: the consent navigator sends its impression
 * (gdpr_ads_learnmore_impression) when it opens.
 */
class AdsLearnMoreFragment : Fragment(R.layout.eb_consent_ads_learn_more_fragment)
