/*
 * Keeps one process-wide list of open activities in the order they were added, with the last one
 * on top. addActivity and dropActivity follow the lifecycle, removeActivity is the back step, and
 * the finishAll methods walk the list from a start index down to the bottom and finish each entry.
 */
package com.fenveno.repaymanager.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of open activities. BaseActivity adds each one when it is created and drops it when it
 * is destroyed; the screens use it to go back and to clear the stack.
 */
public class AppActivityUtils {

    private static volatile AppActivityUtils instance;

    /**
     * The order of adding is the stack order: index 0 is the oldest and the last index is the top.
     */
    private final List<Activity> activities = new ArrayList<>();

    private AppActivityUtils() {
    }

    public static AppActivityUtils getInstance() {
        if (instance == null) {
            synchronized (AppActivityUtils.class) {
                if (instance == null) {
                    instance = new AppActivityUtils();
                }
            }
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        // An activity already present is not added twice, so it keeps its first place.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /** Takes the activity off the stack without finishing it (it is being destroyed). */
    public void dropActivity(Activity activity) {
        activities.remove(activity);
    }

    /** Takes the activity off the stack and finishes it: the back action of every screen. */
    public void removeActivity(Activity activity) {
        activities.remove(activity);
        // Skips finish when the activity is already finishing.
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /** Finishes every activity but the top one, from which registration goes on. */
    public void finishAllToRegister() {
        finishAllBelowTop();
    }

    /** Finishes every activity but the top one, the login screen. */
    public void finishAllToLogin() {
        finishAllBelowTop();
    }

    /** Finishes every activity, so that MainActivity can start afresh. */
    public void finishAllToMain() {
        finishFrom(activities.size() - 1);
    }

    private void finishAllBelowTop() {
        // size-2 skips the top entry: with three activities, indices 1 and 0 are finished and the
        // top stays; with one activity the index is -1 and nothing happens.
        finishFrom(activities.size() - 2);
    }

    private void finishFrom(int index) {
        // Walking downwards means each removal shifts only entries already visited, so the next
        // index still points at the next lower activity.
        for (int i = index; i >= 0; i--) {
            removeActivity(activities.get(i));
        }
    }
}
