/*
 * Routes one Consumer type to four unrelated single-value actions, chosen by the case index fixed
 * at construction. accept() casts the stored target and the incoming value to the types the
 * selected case needs, then forwards them. Case 0 hands an observer to
 * ActivityLifecycle.updateObserver, and the other cases write a string into a Category, IconClicks
 * or MediaFile builder.
 */
package com.smaato.sdk.core.lifecycle;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Category;
import com.smaato.sdk.video.vast.model.IconClicks;
import com.smaato.sdk.video.vast.model.MediaFile;

public final class CategoryIconMediaBuilderConsumer implements Consumer {
    // Selects which action accept() performs.
    public final int caseIndex;
    /**
     * Receiver of the chosen action. If it is non-null and its runtime type does not match
     * caseIndex, the cast in accept() throws ClassCastException.
     */
    public final Object target;

    public CategoryIconMediaBuilderConsumer(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        int index = this.caseIndex;
        Object argument = value;
        Object captured = this.target;
        switch (index) {
            case 0:
                ActivityLifecycle.updateObserver((ActivityLifecycle) captured, (Lifecycle.Observer) argument);
                return;
            case 1:
                ((Category.Builder) captured).setAuthority((String) argument);
                return;
            case 2:
                ((IconClicks.Builder) captured).setIconClickThrough((String) argument);
                return;
            // Index 3 lands here, and so does every index not listed above, negatives included.
            default:
                ((MediaFile.Builder) captured).setMediaType((String) argument);
                return;
        }
    }
}
