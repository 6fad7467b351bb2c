package com.lorrafen.consent2.databinding

import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar

/**
 * The views of the privacy settings screen (R.layout.eb_consent_privacy_settings_fragment), as
 * SettingsBinder finds them.
 */
class EbConsentPrivacySettingsFragmentBinding(
    val root: LinearLayout,
    val progressBar: ProgressBar,
    val toolbar: Toolbar,
    val webview: WebView,
)
