/*
 * Shows a web game in a full-screen WebView and reacts when connectivity is lost. onCreate
 * registers with the shared DroidNet instance, configures the WebView, exposes a WebAppInterface
 * to page scripts, loads the game page, hides the system bars and then sets the WebView as the
 * content view. When DroidNet reports a lost connection, a dialog lets the user recreate the
 * activity, which reloads the page. onDestroy undoes the registration and releases the WebView.
 */
package com.meltabex.gameseiiiaj.activity

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.afollestad.materialdialogs.MaterialDialog
import com.meltabex.gameseiiiaj.R
import com.meltabex.gameseiiiaj.utils.WebAppInterface
import com.droidnet.DroidListener
import com.droidnet.DroidNet

class GameActivity : Activity(), DroidListener {
    private var mDroidNet: DroidNet? = null
    private lateinit var webView: WebView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mDroidNet = DroidNet.getInstance()
        // This registration pairs with the removal in onDestroy, which stops connectivity
        // callbacks to this activity once it is gone.
        mDroidNet!!.addInternetConnectivityListener(this)

        webView = WebView(this)
        webView.isClickable = true

        webView.settings.domStorageEnabled = true
        webView.settings.javaScriptEnabled = true
        webView.settings.loadWithOverviewMode = true
        webView.settings.useWideViewPort = true
        webView.settings.setSupportMultipleWindows(true)
        webView.settings.javaScriptCanOpenWindowsAutomatically = true
        webView.isHorizontalScrollBarEnabled = false
        webView.scrollBarStyle = WebView.SCROLLBARS_OUTSIDE_OVERLAY


        webView.settings.javaScriptEnabled = true
        webView.settings.allowFileAccessFromFileURLs = true
        webView.settings.allowUniversalAccessFromFileURLs = true

        webView.webViewClient = WebViewClient()
        webView.webChromeClient = WebChromeClient()


        // Page JavaScript reaches the WebAppInterface methods through a global object named
        // "Android", for example Android.showToast("hi").
        webView.addJavascriptInterface(WebAppInterface(this), "Android")


        webView.loadUrl("https://games.cdn.famobi.com/html5games/c/candy-bubble/v780/?fg_domain=play.famobi.com&fg_aid=A1000-1&fg_uid=c5e12171-a07f-4335-bd2a-8b7e4c3aa8ad&fg_pid=4638e320-4444-4514-81c4-d80a8c662371&fg_beat=546&original_ref=https%3A%2F%2Fhtml5games.com%2F")

        hideToolBr()
        setContentView(webView)
    }

    /**
     * The new flags are built from the current visibility with xor, so any flag that is already
     * set gets cleared rather than kept. Each flag is applied only on API levels that define it.
     */
    fun hideToolBr() {
        val decorView: View = window.decorView
        var uiOptions: Int = decorView.systemUiVisibility
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            uiOptions = uiOptions xor View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            uiOptions = uiOptions xor View.SYSTEM_UI_FLAG_FULLSCREEN
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            uiOptions = uiOptions xor View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
        window.decorView.systemUiVisibility = uiOptions
    }


    /**
     * Integer division happens before the conversion to double. For example, a 1080x1920 display
     * with width 500 and height 640 gives min(1920/640=3, 1080/500=2) = 2, which is returned as
     * 200.
     */
    private fun getScale(width: Int, height: Int): Int {
        val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val displaymetrics = DisplayMetrics()
        display.getMetrics(displaymetrics)
        val displayHeight = displaymetrics.heightPixels
        val displayWidth = displaymetrics.widthPixels
        val retval = Math.min(
            (displayHeight / height).toDouble(),
            (displayWidth / width).toDouble()
        ) * 100.0
        return retval.toInt()
    }


    override fun onInternetConnectivityChanged(isConnected: Boolean) {
        // Only a lost connection triggers anything; regaining connectivity shows no dialog.
        if (!isConnected) {
            MaterialDialog(this)
                .title(R.string.your_title)
                .message(R.string.your_message)
                .positiveButton(R.string.agree) {
                    // Recreating reruns onCreate, which builds a new WebView and loads the page
                    // from the start.
                    recreate()
                }
                .show()
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        mDroidNet?.removeInternetConnectivityChangeListener(this)
        webView.destroy()
    }
}
