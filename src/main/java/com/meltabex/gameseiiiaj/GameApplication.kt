/*
 * Starts the connectivity tracker and the app-open ad manager once, when the application process
 * is created.
 */
package com.meltabex.gameseiiiaj

import android.app.Application
import com.droidnet.DroidNet
import com.meltabex.gameseiiiaj.utils.AppOpenManager

class GameApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        DroidNet.init(this)
        AppOpenManager(this)
    }
}
