/*
 * Handles the OK-labelled button of the expired-period dialog. It caps the panel's chosen times at
 * the new limit, moves the order to the given tracking id, then retries login and join.
 */
package plugin.luckybuy;

import android.content.DialogInterface;

final class ExpiredJumpOkListener implements DialogInterface.OnClickListener {
    private final String trackingId;
    private final int times;
    private final ParticipationPanel panel;

    ExpiredJumpOkListener(ParticipationPanel panel, int times,
                          String trackingId) {
        this.panel = panel;
        this.times = times;
        this.trackingId = trackingId;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // Clamping also sets timesReduced, which makes submitJoin add the changed-times flag to
        // the order.
        if (panel.selectedTimes > times) {
            panel.selectedTimes = times;
            panel.timesReduced = true;
        }
        panel.trackingCode = trackingId;
        panel.checkLoginAndJoin();
    }
}
