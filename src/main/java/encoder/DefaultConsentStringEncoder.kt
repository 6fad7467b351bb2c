package encoder

/** The AGAP consent string's encoder in force: the additional consent string's version 2. */
internal typealias DefaultConsentStringEncoder = consent5.ConsentStringV2Encoder
