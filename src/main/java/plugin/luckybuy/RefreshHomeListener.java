/*
 * Handles the cancel-labelled button of the expired-period dialog by broadcasting a home-page
 * refresh, addressed only to the app's own package.
 */
package plugin.luckybuy;

import android.content.DialogInterface;
import android.content.Intent;

final class RefreshHomeListener implements DialogInterface.OnClickListener {
    private final ParticipationPanel panel;

    RefreshHomeListener(ParticipationPanel panel) {
        this.panel = panel;
    }

    public final void onClick(DialogInterface dialog,
                              int which) {
        Intent intent = new Intent();
        intent.setPackage(panel.context.getPackageName());
        // This is the same action that the select-others dialog sends.
        intent.setAction("HomePageFragment.intent.action.REFRESH_HLG_HOME_PAGE");
        panel.context.sendBroadcast(intent);
    }
}
