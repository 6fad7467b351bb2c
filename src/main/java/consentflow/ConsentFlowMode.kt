package consentflow

/** What the consent screen is opened for, as the consent manager names it. */
typealias ConsentFlowMode = consentui.ConsentMode
