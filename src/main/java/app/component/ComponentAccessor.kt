package app.component

import ads.bidmachine.rewarded.BidMachineAdapter
import ads.mediator.core.MediatorProvider

/** BidMachine's rewarded post-bid adapter ([services]) with the ads' dependencies ([component]). */
internal class ComponentAccessor(
    val services: BidMachineAdapter,
    val component: MediatorProvider
)
