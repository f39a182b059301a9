/*
 * Drives the launcher activity under Robolectric to check the full-screen WebView game, its
 * JavaScript bridge, the offline dialog and the app-open ad. Connectivity changes are faked on the
 * shadow ConnectivityManager and announced by broadcast. The main looper is advanced by hand so
 * that queued work runs.
 */
package com.meltabex.gameseiiiaj

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper.getMainLooper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import com.meltabex.gameseiiiaj.utils.WebAppInterface
import java.time.Duration
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.*
import com.afollestad.materialdialogs.R as DialogR

@RunWith(RobolectricTestRunner::class)
class GameAppTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var game: ActivityController<Activity>

    private fun launch(): WebView {
        // Initializes ProcessLifecycleOwner, which AppOpenManager observes.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java)
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // Setup takes the launcher activity through create, start and resume, and its content view
        // must be a WebView.
        game = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent)
        return shadowOf(game.setup().get()).contentView as WebView
    }

    /** ProcessLifecycleOwner outlives each test: leave the foreground. */
    @After
    fun leave() {
        game.pause().stop().destroy()
        // The process stop is reported only after a short delay, and one second of looper time
        // lets it pass.
        idle(1)
    }

    /**
     * Zero seconds runs only the tasks already due.
     */
    private fun idle(seconds: Long) = shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun startsFullScreenWithTheGamePage() {
        val webView = launch()
        assertTrue(webView.settings.javaScriptEnabled && webView.settings.domStorageEnabled)
        assertNotNull(shadowOf(webView).lastLoadedUrl)
        // Masks out the other visibility flags.
        val bars = View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        assertEquals(bars, webView.rootView.systemUiVisibility and bars)
    }

    @Test
    fun pageScriptShowsToast() {
        (shadowOf(launch()).getJavascriptInterface("Android") as WebAppInterface).showToast("hi")
        assertEquals("hi", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun lostConnectionDialogRecreatesTheGame() {
        val old = launch()
        val manager = app.getSystemService(ConnectivityManager::class.java)!!
        val online = manager.activeNetworkInfo
        // Null means no network, and the looper run delivers the broadcast.
        fun connect(network: android.net.NetworkInfo?) {
            shadowOf(manager).setActiveNetworkInfo(network)
            app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
            idle(0)
        }
        connect(null)
        val dialog = ShadowDialog.getLatestDialog()
        val views = listOf(DialogR.id.md_text_title, DialogR.id.md_text_message, DialogR.id.md_button_positive)
            .map { dialog.findViewById<TextView>(it)!! }
        val strings = listOf(R.string.your_title, R.string.your_message, R.string.agree).map(app::getString)
        assertEquals(strings, views.map { it.text.toString() })
        // Reconnects first, then the agree click must recreate the game with a new content view.
        connect(online)
        views[2].performClick()
        idle(0)
        assertNotSame(old, shadowOf(game.get()).contentView)
        connect(null)
        // The recreated game shows its own dialog on the next disconnect.
        assertEquals(2, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun returningToForegroundShowsAppOpenAd() {
        launch()
        // No ad on first launch, because none is loaded before the first foreground start.
        assertNull(ShadowDialog.getLatestDialog())
        game.pause().stop()
        // Waits out the stop delay so that the restart counts as a return to the foreground.
        idle(1)
        game.start()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }
}
