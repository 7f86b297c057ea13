/*
 * Handles the single OK button of the expired-product dialog by sending a home-page refresh
 * broadcast addressed only to the app's own package.
 */
package plugin.luckybuy;

import android.content.DialogInterface;
import android.content.Intent;

final class RefreshHomeFromOthersListener implements DialogInterface.OnClickListener {
    private final ParticipationPanel panel;

    RefreshHomeFromOthersListener(ParticipationPanel panel) {
        this.panel = panel;
    }

    public final void onClick(DialogInterface dialog,
                              int which) {
        Intent intent = new Intent();
        // setPackage limits delivery to receivers inside that package.
        intent.setPackage(panel.context.getPackageName());
        intent.setAction("HomePageFragment.intent.action.REFRESH_HLG_HOME_PAGE");
        panel.context.sendBroadcast(intent);
    }
}
