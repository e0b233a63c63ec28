/*
 * Tracks which activities are started and tells registered listeners when the app moves between
 * foreground and background. init registers one shared instance with the Application only once;
 * later init calls return that instance and ignore their argument. The started set is the shared
 * state: its size going from 0 to 1 means foreground, and dropping back to 0 means background.
 */
package com.renralix.daysmatter.receiver.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 说明：应用前后台监听，第一个 Activity 启动时到前台，最后一个停止时到后台；
 * 记录已启动的 Activity 本身，注册前已启动的 Activity 停止时不会误报后台
 */
public class ForegroundCallbacks implements Application.ActivityLifecycleCallbacks {
    private static ForegroundCallbacks instance;
    /**
     * Copy-on-write, so a listener can add another listener during a notification without breaking
     * the loop.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Holds the started activities themselves until each one stops; lifecycle callbacks reach it
     * on the main thread.
     */
    private final Set<Activity> started = new HashSet<>();

    public interface Listener {
        void onBecameForeground();

        void onBecameBackground();
    }

    public static ForegroundCallbacks init(Application application) {
        if (instance == null) {
            instance = new ForegroundCallbacks();
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // add returns false for an activity that is already in the set, so a repeated start cannot
        // fire foreground a second time.
        if (started.add(activity) && started.size() == 1) {
            for (Listener listener : listeners) {
                listener.onBecameForeground();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Background fires only when the last tracked activity stops. With two activities started,
        // stopping one leaves the size at 1 and nothing is reported.
        if (started.remove(activity) && started.isEmpty()) {
            for (Listener listener : listeners) {
                listener.onBecameBackground();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
