package stopapp

import android.os.Bundle
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentFactory
import agate.ComponentRegistrar
import app.base.BaseComponent
import app.consent.block.AGateConfig
import app.consent.block.BlockAppFragment
import app.consent.block.BlockAppViewModelFactory
import app.consentrequest.CyviZaState
import app.navigation2.BrowserMode
import app.stopapp.AgatePreferences
import app.stopapp.AgateScope
import consent.navigation.ConsentNavigator
import ui.text.ResourceProvider

/**
 * The block screen's host: it shows the block screen ([BlockAppFragment]: the app's icon, a
 * message and a close button, which ends the task) while the app is stopped.
 */
class StopAppActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so a restored block screen is built by it too.
        supportFragmentManager.fragmentFactory = BlockScreenFactory()
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, BlockAppFragment::class.java, null)
                .commitNow()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        finishAndRemoveTask()
    }

    private inner class BlockScreenFactory : FragmentFactory() {
        override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
            when (loadFragmentClass(classLoader, className)) {
                BlockAppFragment::class.java -> BlockAppFragment {
                    BlockAppViewModelFactory(
                        BaseComponent(BlockNavigator()),
                        ComponentRegistrar(AgatePreferences(applicationContext)),
                        AgateScope(applicationContext),
                        ResourceProvider(this@StopAppActivity),
                        AGateConfig.AGATE,
                    )
                }
                else -> super.instantiate(classLoader, className)
            }
    }

    /**
     * The stopped app goes nowhere from its block screen: going back ends the task.
     */
    private inner class BlockNavigator : ConsentNavigator {
        override fun goBack(): Boolean {
            finishAndRemoveTask()
            return false
        }

        override fun handleIntent(intent: Intent) {}
        override fun openHome() {}
        override fun popToConsent() {}
        override fun openPage(page: CyviZaState) {}
        override fun openBrowser(title: String, url: String) {}
        override fun openAdPreferences(mode: BrowserMode) {}
        override fun openPurposeDetails(purposeData: com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData) {}
        override fun openPartners() {}
    }
}
