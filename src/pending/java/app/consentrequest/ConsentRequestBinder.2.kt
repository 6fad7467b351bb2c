// More of app.consentrequest.ConsentRequestBinder (src/main/java/app/consentrequest/), held until
// their pieces compile: the popup's vertical bias needs androidx.constraintlayout (its resources
// don't link with Debian's aapt; the screen's layout is a LinearLayout). The binder also held
// two unrelated lambdas of the decompiled file (kind 1: dispose a cv.b_2; else: format an element
// of a kotlinx PluginGeneratedSerialDescriptor).
//
//     // At the end of with(fragment):
//                    with(binding.popupContent) {
//                        val requestLayoutParams = layoutParams as ConstraintLayout.LayoutParams
//                        val typeValue = TypedValue()
//                        // Passing true resolves references, so typeValue.float holds the actual
//                        // bias. The Options state uses the centred bias and every other state uses
//                        // the default.
//                        context.resources.getValue(
//                            when (state) {
//                                is CyviZaState.Options -> {
//                                    R.dimen.eb_consent_consentRequest_content_verticalBiasCenter
//                                }
//
//                                else -> {
//                                    R.dimen.eb_consent_consentRequest_content_verticalBiasDefault
//                                }
//                            },
//                            typeValue,
//                            true,
//                        )
//                        requestLayoutParams.verticalBias = typeValue.float
//                        // Assigning layoutParams back requests a new layout, so the changed bias
//                        // takes effect.
//                        layoutParams = requestLayoutParams
//                    }
//
//            1 -> {
//                (this.owner as b_2).dispose()
//                return Unit
//            }
//            else -> return (this.owner as PluginGeneratedSerialDescriptor).e[((p1 as Int).toInt())] + ": " + (this.owner as PluginGeneratedSerialDescriptor).d((p1 as Int).toInt()).h()
