/*
 * Dispatches on kind. Kind 0 passes a boolean and an int to VungleFragment.handleBoolConsent on
 * the receiver. Any other kind treats the receiver as a list of strings and searches p1, starting
 * at index p2, for the earliest position where any of them occurs, case-sensitively. It returns
 * that index paired with the matched string's length, or null when nothing matches. With one
 * string it uses indexOf; otherwise it tries the strings in list order at each position, so when
 * two match at the same index the earlier list entry wins.
 */
package app.fragmentation

import com.lorrafen.ads.fragmentation.VungleFragment

internal class FindAnyOfFunction(private val receiver: Any, private val kind: Int) :
    Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {

        return when (kind) {
            0 -> VungleFragment.handleBoolConsent(
                receiver as VungleFragment, p1 as Boolean, p2 as Int)
            else -> (receiver as List<String>).let { list ->
                val charSequence = p1 as CharSequence
                (p2 as Int).let { startIndex ->
                    if (list.size == 1) {
                        val singleString = list.first()
                        val index = charSequence.indexOf(singleString, startIndex, ignoreCase = false)
                        // Matches are carried as string to index here and are turned into index to
                        // length by the final let.
                        if (index < 0) null else singleString to index
                    } else {
                        // A negative start is clamped to 0, and the range runs up to the length
                        // inclusive, so an empty string can match at the very end. For example,
                        // ["ab","cd"] searched in "xxcdab" from 0 matches "cd" at 2 and yields 2
                        // to 2.
                        val startIndex_ = if (startIndex < 0) 0 else startIndex
                        (startIndex_..charSequence.length).let { range ->
                            if (charSequence is String) {
                                range.let { indices ->
                                    val step = indices.step
                                    val first = indices.first
                                    val last = indices.last

                                    // A start past the text's length gives an empty range, which
                                    // skips the loop and yields null.
                                    if (step > 0 && first <= last || step < 0 && last <= first) {
                                        var currentIndex = first
                                        while (true) {
                                            val candidate =
                                                list.firstOrNull {
                                                    it.regionMatches(
                                                        0,
                                                        charSequence,
                                                        currentIndex,
                                                        it.length,
                                                        ignoreCase = false
                                                    )
                                                }
                                            if (candidate != null)
                                                return@let candidate to currentIndex
                                            // The check against last comes before the step, so the
                                            // walk ends on the final index instead of running past
                                            // it.
                                            if (currentIndex == last) break
                                            currentIndex += step
                                        }
                                    }

                                    null
                                }
                            } else
                                charSequence.let { cs ->
                                    range.let { indices ->
                                        val step: Int = indices.step
                                        val first: Int = indices.first
                                        val last: Int = indices.last

                                        if (step > 0 && first <= last || step < 0 && last <= first) {
                                            var currentIndex = first
                                            while (true) {
                                                // Text that is not a String takes the same walk
                                                // through the CharSequence overload of
                                                // regionMatches.
                                                val candidate = list.firstOrNull { it.regionMatches(0, cs, currentIndex, it.length, false) }
                                                if (candidate != null)
                                                    return@let candidate to currentIndex
                                                if (currentIndex == last) break
                                                currentIndex += step
                                            }
                                        }

                                        null
                                    }
                                }
                        }
                    }
                }.let { if (it == null) null else it.second to it.first.length }
            }
        }
    }
}
