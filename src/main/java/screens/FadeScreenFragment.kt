package screens

import androidx.fragment.app.Fragment
import com.lorrafen.solitaire.klondike.free.R

/** A screen the navigator opens with a fade, as the ads consent screen. */
class FadeScreenFragment : Fragment(R.layout.eb_consent_fade_screen_fragment)
