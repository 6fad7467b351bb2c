package app.consentrequest

import android.util.TypedValue
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.lorrafen.consent2.ui.base.navigation.LinkAction
import com.lorrafen.solitaire.klondike.free.R
import consent3.ConsentModule
import cv.b_2
import java.util.logging.Level
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import screens.ScreenCommand
import ui.span.LinkSpannableBuilder

/**
 * kind selects the action: 0 renders a CyviZaState into a ConsentRequestFragment and 1
 * disposes a b_2. Any other value formats element p1 (an Int index) of a
 * PluginGeneratedSerialDescriptor. If owner does not match kind, the cast throws
 * ClassCastException.
 */
class ConsentRequestBinder(val owner: Any, val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val state = p1 as CyviZaState
                val fragment = owner as ConsentRequestFragment
                with(fragment) {
                    binding.title.apply {
                        val titleText = state.titleRes?.let { getString(it) }
                        text = titleText.orEmpty()
                        // Visibility follows whether the resource exists, so a null titleRes hides
                        // the view instead of showing an empty line.
                        isVisible = state.titleRes != null
                    }
                    binding.subtitle.apply {
                        val subtitleText = state.subtitleRes?.let { getString(it) }
                        text = subtitleText.orEmpty()
                        isVisible = state.subtitleRes != null
                    }
                    binding.positiveAction.apply {
                        val primaryText = state.primaryRes?.let { getString(it) }
                        text = primaryText.orEmpty()
                        // In compact mode the toolbar replaces the button bar and the positive
                        // button.
                        isVisible = !state.compact
                    }
                    binding.toolbar.isVisible = state.compact
                    binding.buttonBar.isVisible = !state.compact
                    binding.message.apply {
                        text = LinkSpannableBuilder(
                            state.message.toSpanned(viewModel.resourceProvider),
                        ) { link ->
                            val model = viewModel
                            val screenName = state.screenName
                            val action = LinkAction.parse(link)
                            // Unrecognised links are only logged and cause no navigation.
                            if (action == null) {
                                val log = ConsentModule.logger
                                if (log.isEnabled) {
                                    log.logger.log(
                                        Level.WARNING,
                                        "[ConsentRequestViewModel] action=$link should be implemented"
                                    )
                                }
                            } else {
                                when (action) {
                                    is LinkAction.UrlAction -> {
                                        // canNavigate is cleared before opening the browser, so a
                                        // second tap cannot open the URL twice.
                                        if (model.canNavigate) {
                                            model.canNavigate = false
                                            model.consentLogger.logUrlOpened(action.url, screenName)
                                            model.navigator.openBrowser(
                                                model.resourceProvider.getString(action.titleResId),
                                                action.url
                                            )
                                        }
                                    }

                                    is LinkAction.ScreenAction -> when (action) {
                                        // Unlike the other actions, this one leaves canNavigate
                                        // set, so further links stay usable.
                                        LinkAction.ScreenAction.open_option_screen -> {
                                            if (model.canNavigate) {
                                                model.navigator.showState(CyviZaState.Options)
                                            }
                                        }

                                        LinkAction.ScreenAction.open_leg_int -> {
                                            if (model.canNavigate) {
                                                model.canNavigate = false
                                                model.navigator.navigate(ScreenCommand.SHOW_LEGITIMATE_INTEREST)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    binding.messageAction.apply {
                        isVisible = state.secondaryRes != null
                        text = state.secondaryRes?.let { getString(it) }.orEmpty()
                        setOnClickListener(SecondaryClickListener(fragment))
                    }
                    with(binding.scrollContent) {
                        // Scroll extents are only valid after layout. If layout is still pending,
                        // the indicators update from the layout listener.
                        if (isLaidOut && !isLayoutRequested) {
                            updateScrollIndicators()
                        } else {
                            addOnLayoutChangeListener(LayoutChangeListener(fragment))
                        }
                    }
                    with(binding.popupContent) {
                        val requestLayoutParams = layoutParams as ConstraintLayout.LayoutParams
                        val typeValue = TypedValue()
                        // Passing true resolves references, so typeValue.float holds the actual
                        // bias. The Options state uses the centred bias and every other state uses
                        // the default.
                        context.resources.getValue(
                            when (state) {
                                is CyviZaState.Options -> {
                                    R.dimen.eb_consent_consentRequest_content_verticalBiasCenter
                                }

                                else -> {
                                    R.dimen.eb_consent_consentRequest_content_verticalBiasDefault
                                }
                            },
                            typeValue,
                            true,
                        )
                        requestLayoutParams.verticalBias = typeValue.float
                        // Assigning layoutParams back requests a new layout, so the changed bias
                        // takes effect.
                        layoutParams = requestLayoutParams
                    }
                }
                return Unit
            }
            1 -> {
                (this.owner as b_2).dispose()
                return Unit
            }
            else -> return (this.owner as PluginGeneratedSerialDescriptor).e[((p1 as Int).toInt())] + ": " + (this.owner as PluginGeneratedSerialDescriptor).d((p1 as Int).toInt()).h()
        }
    }
}
