/*
 * Kills the app's own process by its pid; no code after the call runs.
 */
package com.velvovex.ringtonesofdespacitos.despacito.ringtone.Activity;

import android.os.Process;

/**
 * Ends the app when the launch screen is left with a second back press.
 */
public class AppExit {
    public static void exit() {
        Process.killProcess(Process.myPid());
    }
}
