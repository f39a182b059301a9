/*
 * Forwards lifecycle events to the wrapped AppOpenManager, calling its onStart only when an
 * ON_START event arrives.
 */
package com.meltabex.gameseiiiaj.utils;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {
    final AppOpenManager appOpenManager;

    AppOpenManager_LifecycleAdapter(AppOpenManager appOpenManager) {
        this.appOpenManager = appOpenManager;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean hasLastCall, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // When hasLastCall is set, this returns before any dispatch, so onStart is skipped for
        // that event.
        if (hasLastCall) return;
        if (event == Lifecycle.Event.ON_START) {
            // Without a logger the call always runs; with one, approveCall decides whether onStart
            // runs.
            if (!hasLogger || logger.approveCall("onStart", 1)) {
                appOpenManager.onStart();
            }
        }
    }
}
