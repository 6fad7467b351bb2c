// More of adpreferences.purposes.AdPrefsFragment (src/main/java/adpreferences/purposes/), held until
// AcceptAllClickListener compiles (it calls another version's cache, consent storage and AGAP
// status: purposeConsents(), consentStorage.store, agapStatus, changes.notifyChanged ...).
//
//     // onViewCreated, in binding.apply, before the confirm button:
//            buttons.acceptAllButton.setOnClickListener(
//                AcceptAllClickListener(
//                    fragment = this@AdPrefsFragment
//                )
//            )
