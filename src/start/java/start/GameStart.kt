package start

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.LocaleList
import android.net.ConnectivityManager
import android.net.Uri
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.widget.TextView
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.lorrafen.unity.JavaMessageHandler
import com.lorrafen.unity.UnityDispatchers
import com.unity3d.player.UnityPlayer
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.util.Collections
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger
import org.json.JSONArray
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * Plays the Unity game's part under Robolectric: launches the manifest's launcher activity (Robolectric
 * has made the manifest's Application), calls the plugins' static methods one line at a time, and
 * collects in [output] what each returns and every message the code sends back to Unity.
 *
 * A line is `<fully.qualified.Class> <method> <JSON array of args>`, `tap <view id name>` for the
 * user's tap on the current screen, `script <method> <JSON array of args>` for the shown web page's
 * script calling its `Android` object, or `wait <seconds>` while time passes; see start/calls.txt.
 *
 * The modules' log records (java.util.logging, which a device passes on to logcat) are collected
 * too, as `log <level> <logger>: <message>`, at the level their loggers are set to: off until the
 * game's `UnityPlugin.UnityInit` sets it with `"logs"`.
 */
class GameStart {
    val output: MutableList<String> = Collections.synchronizedList(mutableListOf())
    lateinit var activity: Activity

    /** The screens as Android keeps them: the one in front last. */
    private val screens = ArrayDeque<ActivityController<out Activity>>()
    private val controller: ActivityController<out Activity>? get() = screens.lastOrNull()

    /** The game's handler, passed wherever a call takes a [JavaMessageHandler]. */
    val handler = object : JavaMessageHandler {
        override fun onMessage(method: String, data: String) {
            output += "message to Unity: $method $data"
        }
    }

    fun launch(): Activity {
        logs.start = this
        UnityPlayer.receiver = UnityPlayer.MessageReceiver { gameObject, method, message ->
            output += "message to Unity: $gameObject.$method $message"
        }
        val context = RuntimeEnvironment.getApplication()
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?: error("the manifest names no launcher activity")
        val type = Class.forName(intent.component!!.className)
        // as on a device, what the Application posted to the main thread runs before the first screen
        shadowOf(Looper.getMainLooper()).idle()
        output += "application ${context.javaClass.name}"
        @Suppress("UNCHECKED_CAST")
        screens.addLast(Robolectric.buildActivity(type as Class<Activity>, intent).setup())
        activity = controller!!.get()
        output += "launched ${type.name}"
        settle()
        follow()
        return activity
    }

    /** The device's network comes up with validated internet access, as its connectivity callbacks report it. */
    fun goOnline() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val network = connectivity.activeNetwork ?: ShadowNetwork.newInstance(1)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(network, capabilities)
        shadowOf(connectivity).networkCallbacks.forEach { it.onCapabilitiesChanged(network, capabilities) }
        settle()
    }

    /** Launches, and on a first run accepts the consent screens as the user would, up to the game screen. */
    fun launchGame(): Activity {
        launch()
        while (activity !is com.lorrafen.template.TemplateActivity) tap("positiveAction")
        return activity
    }

    /** The user taps the view with the id [idName] on the current screen; a screen it opens is followed. */
    fun tap(idName: String) {
        val id = activity.resources.getIdentifier(idName, "id", activity.packageName)
        // a Compose screen has no view ids: its node with that test tag or text
        if (id == 0) return tapNode(idName)
        // the shown one: a screen replaced by the next may stay in the hierarchy, hidden; a screen
        // still loading is given up to ten seconds
        val until = System.currentTimeMillis() + 10_000
        var view = shown(id)
        while (view == null && System.currentTimeMillis() < until) {
            settle()
            view = shown(id)
        }
        view ?: error("no view $idName shown on ${activity.javaClass.simpleName}")
        output += "tap $idName"
        view.performClick()
        settle()
        follow()
    }

    /** The user swipes the list with the id [idName] on the current screen to its end. */
    fun scroll(idName: String) {
        val id = activity.resources.getIdentifier(idName, "id", activity.packageName)
        settle()
        val list = shown(id) as? androidx.recyclerview.widget.RecyclerView
            ?: error("no list $idName shown on ${activity.javaClass.simpleName}")
        output += "scroll $idName"
        list.scrollToPosition((list.adapter?.itemCount ?: 1) - 1)
        settle()
    }

    /** The user taps the Compose node tagged or labelled [name], or the last of that role (`Button`), on the current screen (through its semantics). */
    private fun tapNode(name: String) {
        settle()
        val node = views(activity.window.decorView).filterIsInstance<ViewRootForTest>()
            .flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
            .lastOrNull { node ->
                node.config.getOrNull(SemanticsProperties.TestTag) == name ||
                    node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == name } ||
                    node.config.getOrNull(SemanticsProperties.Role)?.toString() == name
            } ?: return tapText(name)
        output += "tap $name"
        node.config[SemanticsActions.OnClick].action?.invoke()
        settle()
        follow()
    }

    /** The user taps the text [text] shown on the current screen: the row or button it is on (its first clickable view). */
    private fun tapText(text: String) {
        var view: View? = (listOf(activity.window.decorView) + ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView })
            .flatMap { views(it) }.lastOrNull { it is TextView && it.isShown && it.text.toString() == text }
            ?: error("no view or node $text shown on ${activity.javaClass.simpleName}")
        while (view != null && !view.isClickable) view = view.parent as? View
        output += "tap $text"
        view?.performClick()
        settle()
        follow()
    }

    /** On the current screen or a dialog it shows; `android:id/…` names a framework id. */
    private fun shown(id: Int): View? =
        (listOf(activity.window.decorView) + ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView })
            .flatMap { views(it) }.lastOrNull { it.id == id && it.isShown }

    private fun views(view: View): Sequence<View> = sequence {
        yield(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(views(view.getChildAt(i)))
    }

    /**
     * Builds each screen that the current one started, as Android would, and makes it current; an
     * intent for another app (no component) is noted. A current screen that finished gives way to
     * the one under it.
     */
    fun follow() {
        while (true) {
            val next = shadowOf(activity).nextStartedActivity
            if (next == null) {
                if (!activity.isFinishing || screens.size < 2) return
                // a screen closed over another: it goes, the one under it comes back to the front
                screens.removeLast().pause().stop().destroy()
                activity = controller!!.restart().resume().get()
                output += "back to ${activity.javaClass.name}"
                settle()
                continue
            }
            if (next.component == null) {
                output += "intent ${next.action} ${next.dataString}"
                continue
            }
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(next.component!!.className) as Class<Activity>
            // as on a device, the screen in front pauses while the next comes up, then stops
            val previous = controller?.takeIf { !activity.isDestroyed }
            previous?.pause()
            screens.addLast(Robolectric.buildActivity(type, next).setup())
            activity = controller!!.get()
            previous?.stop()
            // a screen that finished as it started the next one goes
            if (previous != null && previous.get().isFinishing) screens.remove(previous.destroy())
            output += "opened ${type.name}"
            settle()
            loaded()
        }
    }

    /**
     * What each web page shown on the current screen loaded from its web client (as on a device, its
     * WebView asks the client for the address first): its size and title.
     */
    private fun loaded() {
        for (webView in views(activity.window.decorView).filterIsInstance<WebView>().filter { it.isShown }) {
            val url = shadowOf(webView).lastLoadedUrl ?: continue
            val page = shadowOf(webView).webViewClient?.shouldInterceptRequest(webView, request(url))?.data?.use { String(it.readBytes()) } ?: continue
            output += "web page $url from its web client: ${page.length} characters, title ${Regex("<title>(.*)</title>").find(page)?.groupValues?.get(1)}"
        }
    }

    /** The page's script calls [method] of the object its screen's WebView gave it as `Android`, with [args], on the WebView's bridge thread. */
    fun script(method: String, args: JSONArray) {
        val webView = views(activity.window.decorView).lastOrNull { it is WebView && it.isShown } as WebView?
            ?: error("no web page shown on ${activity.javaClass.simpleName}")
        val bridge = shadowOf(webView).getJavascriptInterface("Android") ?: error("the web page has no Android object")
        val call = bridge.javaClass.methods.firstOrNull {
            it.name == method && it.parameterCount == args.length() && it.isAnnotationPresent(JavascriptInterface::class.java)
        } ?: error("the Android object has no $method with ${args.length()} args")
        output += "script Android.$method(${args.join(", ")})"
        var failure: Throwable? = null
        thread(name = "JavaBridge") {
            try { call.invoke(bridge, *convert(call, args)) } catch (e: InvocationTargetException) { failure = e.targetException } catch (e: Throwable) { failure = e }
        }.join()
        failure?.let { throw it }
        settle()
        follow()
    }

    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }

    /**
     * The web page shown on the current screen goes to [url] (a link the user follows, or an
     * `action://` request the page makes): the screen's web client decides, as it would on a
     * device; a screen it opens is followed.
     */
    fun page(url: String) {
        val webView = views(activity.window.decorView).lastOrNull { it is WebView && it.isShown } as WebView?
            ?: error("no web page shown on ${activity.javaClass.simpleName}")
        output += "page $url"
        if (shadowOf(webView).webViewClient?.shouldOverrideUrlLoading(webView, request(url)) != true) webView.loadUrl(url)
        settle()
        follow()
    }

    /** The user goes back on the current screen; a screen that closes gives way to the one under it. */
    fun back() {
        output += "back"
        activity.onBackPressed()
        settle()
        follow()
    }

    /** A region server on this machine for the rest of the run (see [online]). */
    private var regionServer: RegionServer? = null

    /** The consent module's region server answers [region] on this machine and the device goes online. */
    /** The user sets the device's language to [tag]: the configuration's locale changes and the system broadcasts the change. */
    fun locale(tag: String) {
        val context = RuntimeEnvironment.getApplication()
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocales(LocaleList.forLanguageTags(tag))
        Locale.setDefault(configuration.locales[0])
        @Suppress("DEPRECATION")
        context.resources.updateConfiguration(configuration, context.resources.displayMetrics)
        output += "locale ${context.resources.configuration.locales.toLanguageTags()}"
        context.sendBroadcast(Intent(Intent.ACTION_LOCALE_CHANGED))
        settle()
    }

    fun online(region: String) {
        regionServer?.close()
        regionServer = RegionServer(region)
        output += "online, region $region"
        goOnline()
    }

    /** Lets the program run until a line of [output] holds [text], up to [seconds]; false when none did. */
    fun waitFor(text: String, seconds: Int = 60): Boolean {
        val until = System.currentTimeMillis() + seconds * 1000L
        while (output.toList().none { text in it }) {
            if (System.currentTimeMillis() > until) return false
            settle()
        }
        return true
    }

    /** Runs one call line, adds its result line to [output] (before the messages it sent) and returns it. */
    fun call(line: String): String {
        if (line.startsWith("tap ")) {
            return try {
                line.also { tap(line.substring(4).trim()) }
            } catch (e: IllegalStateException) {
                "$line failed: ${e.message}".also { output += it }
            }
        }
        if (line.startsWith("scroll ")) {
            return try {
                line.also { scroll(line.substring(7).trim()) }
            } catch (e: IllegalStateException) {
                "$line failed: ${e.message}".also { output += it }
            }
        }
        if (line.startsWith("page ")) return line.also { page(line.substring(5).trim()) }
        if (line.startsWith("script ")) {
            val parts = line.trim().split(Regex("\\s+"), limit = 3)
            return try {
                line.also { script(parts[1], JSONArray(parts.getOrElse(2) { "[]" })) }
            } catch (e: IllegalStateException) {
                "$line failed: ${e.message}".also { output += it }
            }
        }
        if (line.trim() == "back") return line.also { back() }
        if (line.startsWith("online ")) return line.also { online(line.substring(7).trim()) }
        if (line.startsWith("locale ")) return line.also { locale(line.substring(7).trim()) }
        if (line.startsWith("wait ")) {
            val text = line.substring(5).trim()
            text.toDoubleOrNull()?.let { seconds -> return line.also { output += it; waitFor(seconds) } }
            return (if (waitFor(text)) "waited for $text" else "no $text within a minute").also { output += it }
        }
        val parts = line.trim().split(Regex("\\s+"), limit = 3)
        val type = Class.forName(parts[0])
        val args = JSONArray(parts.getOrElse(2) { "[]" })
        val label = "call ${type.simpleName}.${parts[1]}" + if (args.length() > 0) " $args" else ""
        val at = output.size
        val result = try {
            val method = type.methods.firstOrNull {
                it.name == parts[1] && Modifier.isStatic(it.modifiers) && it.parameterCount == args.length()
            } ?: throw NoSuchMethodException("static ${parts[0]}.${parts[1]} with ${args.length()} args")
            val value = method.invoke(null, *convert(method, args))
            if (method.returnType == Void.TYPE) label else "$label -> ${show(value)}"
        } catch (e: Throwable) {
            "$label threw ${(if (e is InvocationTargetException) e.targetException else e)}"
        }
        output.add(at, result)
        // a screen the call opened comes to the front, as on a device
        follow()
        return result
    }

    /** Time passes as the game plays on: the main looper and background work run for [seconds]. */
    fun waitFor(seconds: Double) {
        val until = System.currentTimeMillis() + (seconds * 1000).toLong()
        while (System.currentTimeMillis() < until) settle()
    }

    /** Waits up to [seconds] for an output line (from the [from]th on) that [matches]; returns it, else null. */
    fun await(seconds: Int, from: Int = 0, matches: (String) -> Boolean): String? {
        val until = System.currentTimeMillis() + seconds * 1000L
        while (System.currentTimeMillis() < until) {
            output.toList().drop(from).lastOrNull(matches)?.let { return it }
            settle()
        }
        return null
    }

    /** Lets the work run until an [output] line starts with [text] (up to ten seconds); returns that line. */
    fun await(text: String): String? {
        val until = System.currentTimeMillis() + 10_000
        while (true) {
            output.toList().lastOrNull { it.startsWith(text) }?.let { return it }
            if (System.currentTimeMillis() > until) return null
            settle()
            follow()
        }
    }

    /** Lets the main looper and the plugins' background work run until it is done. */
    fun settle() {
        repeat(5) {
            shadowOf(Looper.getMainLooper()).idle()
            UnityDispatchers.executor.submit {}.get(1, TimeUnit.SECONDS)
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Launches (the device [online] first where asked), then runs each call line (blank lines and
     * # comments skipped); returns [output].
     */
    fun run(lines: List<String>, online: Boolean = false): List<String> {
        if (online) goOnline()
        launch()
        try {
            lines.map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }.forEach {
                call(it)
                settle()
                follow()
            }
        } finally {
            regionServer?.close()
        }
        return output.toList()
    }

    private companion object {
        /** The modules' records go to the start that launched last. */
        private val logs = object : Handler() {
            @Volatile
            var start: GameStart? = null

            override fun publish(record: LogRecord) {
                if (!record.loggerName.orEmpty().startsWith("com.lorrafen.")) return
                val text = java.util.logging.SimpleFormatter().formatMessage(record) + (record.thrown?.let { " ($it)" } ?: "")
                start?.output?.add("log ${record.level} ${record.loggerName}: $text")
            }

            override fun flush() {}

            override fun close() {}
        }.also { Logger.getLogger("").addHandler(it) }
    }

    private fun convert(method: Method, args: JSONArray): Array<Any?> =
        method.parameterTypes.mapIndexed { i, type ->
            when (type) {
                JavaMessageHandler::class.java -> handler
                String::class.java -> args.get(i).toString()
                Int::class.javaPrimitiveType -> args.getInt(i)
                Long::class.javaPrimitiveType -> args.getLong(i)
                Float::class.javaPrimitiveType -> args.getDouble(i).toFloat()
                Double::class.javaPrimitiveType -> args.getDouble(i)
                Boolean::class.javaPrimitiveType -> args.getBoolean(i)
                IntArray::class.java -> args.getJSONArray(i).let { a -> IntArray(a.length()) { a.getInt(it) } }
                else -> throw IllegalArgumentException("no conversion to ${type.name}")
            }
        }.toTypedArray()

    private fun show(value: Any?): String = when (value) {
        is Array<*> -> value.contentDeepToString()
        is IntArray -> value.contentToString()
        is LongArray -> value.contentToString()
        is FloatArray -> value.contentToString()
        is DoubleArray -> value.contentToString()
        is BooleanArray -> value.contentToString()
        else -> value.toString()
    }
}
