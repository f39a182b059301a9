// Stand-in for Google Mobile Ads' app-open ad: loads at once, shows a full-screen "Ad" that Back dismisses.
package com.google.android.gms.ads.appopen

import android.app.Activity
import android.app.Dialog
import android.widget.TextView

class AppOpenAd {
    fun show(activity: Activity) = Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen).run {
        setContentView(TextView(activity).apply { text = "Ad" })
        show()
    }

    companion object {
        fun load(callback: (AppOpenAd) -> Unit) = callback(AppOpenAd())
    }
}
