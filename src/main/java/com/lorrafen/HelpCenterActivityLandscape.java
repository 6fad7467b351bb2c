/*
 * Subclasses the Zendesk help center activity without adding or changing any behaviour.
 */
package com.lorrafen;

import zendesk.support.guide.HelpCenterActivity;

public class HelpCenterActivityLandscape extends HelpCenterActivity {
}
