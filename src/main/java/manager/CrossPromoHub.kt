package manager

/** The cross-promo controller, under the name the cross-promo screen reads it by. */
internal typealias CrossPromoHub = com.lorrafen.lanvitec.controller.LanviTecControllerImpl
