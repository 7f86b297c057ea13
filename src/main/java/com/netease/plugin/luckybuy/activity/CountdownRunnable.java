/*
 * Counts the activity's timeoutMillis down in one-second steps by reposting itself on the
 * activity's mainHandler, and finishes the activity once the value is zero or below.
 */
package com.netease.plugin.luckybuy.activity;

final class CountdownRunnable implements Runnable {
    final AutoParticipatedActivity activity;

    CountdownRunnable(AutoParticipatedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            if (activity.timeoutMillis <= 0) {
                activity.finish();
            } else {
                // Example: starting at 3000 the runs see 3000, 2000, 1000 and then 0, so the
                // fourth run finishes the activity about three seconds after the first.
                activity.timeoutMillis -= 1000;
                activity.mainHandler.postDelayed(this, 1000);
            }
        } catch (Exception e) {
        }
    }
}
