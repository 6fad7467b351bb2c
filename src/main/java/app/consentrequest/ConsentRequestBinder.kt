/*
 * Renders each state the fragment's view model emits into the fragment's views. Title, subtitle
 * and secondary action are shown only when their resource id is present, and the compact flag
 * chooses between the toolbar and the button bar with its positive action. Message links are
 * parsed into LinkAction values and sent to the view model's navigator, gated by its canNavigate
 * flag. The scroll indicators are refreshed after the content is laid out.
 */
package app.consentrequest

import androidx.core.view.isVisible
import com.lorrafen.consent2.ui.base.navigation.LinkAction
import consent3.ConsentModule
import java.util.logging.Level
import screens.ScreenCommand
import ui.span.LinkSpannableBuilder

/**
 * Renders a [CyviZaState] into its [ConsentRequestFragment].
 */
class ConsentRequestBinder(private val fragment: ConsentRequestFragment) : (CyviZaState) -> Unit {
    /**
     * Runs on every new state, and each view's text and visibility are written again from that
     * state alone.
     */
    override fun invoke(state: CyviZaState) {
        with(fragment) {
            binding.title.apply {
                val titleText = state.titleRes?.let { getString(it) }
                text = titleText.orEmpty()
                // Visibility depends on the resource id, not on the text: a null titleRes gives
                // empty text and a hidden title.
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
                // The positive action belongs to the button bar, so it is hidden in compact mode
                // together with that bar.
                isVisible = !state.compact
            }
            // With compact true only the toolbar shows; with false only the button bar shows.
            binding.toolbar.isVisible = state.compact
            binding.buttonBar.isVisible = !state.compact
            binding.message.apply {
                text = LinkSpannableBuilder(
                    state.message.resolveSpanned(viewModel.resourceProvider),
                ) { link ->
                    val model = viewModel
                    val screenName = state.screenName
                    // A link string that parse does not recognise gives null; the click then only
                    // logs a warning when ConsentModule logging is enabled, and nothing navigates.
                    val action = LinkAction.parse(link)
                    if (action == null) {
                        val log = ConsentModule.instance
                        if (log.isEnabled) {
                            log.logger.log(
                                Level.WARNING,
                                "[ConsentRequestViewModel] action=$link should be implemented"
                            )
                        }
                    } else {
                        when (action) {
                            is LinkAction.UrlAction -> {
                                // canNavigate is cleared before the page opens, so further taps on
                                // links are ignored while it stays false; screenName comes from
                                // the state that was rendered.
                                if (model.canNavigate) {
                                    model.canNavigate = false
                                    model.consentLogger.trackLinkClick(action.url, screenName)
                                    model.navigator.openPage(
                                        model.resourceProvider.getString(action.titleResId),
                                        action.url
                                    )
                                }
                            }

                            is LinkAction.ScreenAction -> when (action) {
                                // This branch checks canNavigate but leaves it set, unlike the URL
                                // and legitimate-interest branches.
                                LinkAction.ScreenAction.open_option_screen -> {
                                    if (model.canNavigate) {
                                        model.navigator.showPage(CyviZaState.Options)
                                    }
                                }

                                LinkAction.ScreenAction.open_leg_int -> {
                                    if (model.canNavigate) {
                                        // Clearing the flag first blocks any other link from
                                        // navigating while this screen opens.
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
                // Each render creates a new listener, and setOnClickListener replaces the previous
                // one.
                setOnClickListener(SecondaryClickListener(fragment))
            }
            with(binding.scrollContent) {
                // canScrollVertically is only accurate after layout, so the indicators update at
                // once only when no layout is pending; otherwise a layout listener updates them.
                if (isLaidOut && !isLayoutRequested) {
                    updateScrollIndicators()
                } else {
                    addOnLayoutChangeListener(LayoutChangeListener(fragment))
                }
            }
        }
    }
}
