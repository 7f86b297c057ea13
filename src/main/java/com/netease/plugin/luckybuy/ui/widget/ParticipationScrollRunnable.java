/*
 * Repeats a plus or minus step while a ParticipationView button is held. Each run changes the
 * value by one step and reposts view.longPressRunnable after longPressDelay, and the repetition
 * stops once neither button is pressed.
 */
package com.netease.plugin.luckybuy.ui.widget;

final class ParticipationScrollRunnable implements Runnable {
    final ParticipationView view;
    ParticipationScrollRunnable(ParticipationView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        if (view.plusPressed) {
            view.changeBy(view.step);
            view.handler.postDelayed(view.longPressRunnable, view.longPressDelay);
        } else if (view.minusPressed) {
            view.changeBy(-view.step);
            view.handler.postDelayed(view.longPressRunnable, view.longPressDelay);
        } else {
            // Neither button is pressed, so pending reposts are removed and the loop ends.
            view.handler.removeCallbacks(view.longPressRunnable);
        }
    }
}
