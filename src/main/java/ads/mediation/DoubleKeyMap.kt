package ads.mediation

import adunit.AdUnitKey
import java.util.SortedMap
import java.util.TreeMap

/** [MediationUtils.toDoubleKeyMap], for callers that import it from the package. */
fun SortedMap<*, *>?.toDoubleKeyMap(): TreeMap<AdUnitKey, Any?> =
    MediationUtils.run { this@toDoubleKeyMap.toDoubleKeyMap() }
