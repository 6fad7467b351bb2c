/*
 * Uses the case index given at construction to pick one of four actions for each value passed to
 * accept(), with the stored target as the receiver. Case 0 passes an observer to
 * AndroidXLifecycle.notifyObserver, and case 1 sets a category code on a Category builder. The
 * last two cases hand a caught exception and the target error list to a parser's addParseError
 * helper.
 */
package com.smaato.sdk.core.lifecycle;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Category;
import com.smaato.sdk.video.vast.parser.IconClicksParser;
import com.smaato.sdk.video.vast.parser.VerificationParser;

import java.util.ArrayList;
import java.util.List;

public final class CategoryVerificationConsumer implements Consumer {
    // Selects which action accept() performs.
    public final int caseIndex;
    public final Object target;

    public CategoryVerificationConsumer(Object target, int caseIndex) {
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
                AndroidXLifecycle.notifyObserver((AndroidXLifecycle) captured, (Lifecycle.Observer) argument);
                return;
            case 1:
                ((Category.Builder) captured).setCategoryCode((String) argument);
                return;
            case 2:
                IconClicksParser.addParseError((List) captured, (Exception) argument);
                return;
            // Unlike case 2, this branch casts the target to ArrayList, so a List of another class
            // fails the cast here even though case 2 would accept it.
            default:
                VerificationParser.addParseError((ArrayList) captured, (Exception) argument);
                return;
        }
    }
}
