/*
 * Lets page JavaScript show a short Android toast containing a message passed from the page.
 */
package com.meltabex.gameseiiiaj.utils

import android.content.Context
import android.webkit.JavascriptInterface
import android.widget.Toast

class WebAppInterface(private val mContext: Context) {

    @JavascriptInterface
    fun showToast(msg: String) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show()
    }

}
