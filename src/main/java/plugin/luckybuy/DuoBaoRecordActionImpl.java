/*
 * Implements the record action with no view and no stored account, and finishes any refresh as
 * soon as it is asked for.
 */
package plugin.luckybuy;

import android.view.View;

import com.netease.plugin.circle.service.DuoBaoRecordAction;
import com.netease.plugin.circle.service.DuoBaoRecordRefreshFinishListener;

public final class DuoBaoRecordActionImpl implements DuoBaoRecordAction {
    @Override
    public final View generateView(LiveViewType type) {
        return null;
    }

    @Override
    public final void setAccountId(final String accountId) {
    }

    @Override
    public final void refreshData(DuoBaoRecordRefreshFinishListener duoBaoRecordRefreshFinishListener) {
        // The listener is called at once, on the caller's thread, before this method returns. A
        // null listener throws.
        duoBaoRecordRefreshFinishListener.onDuoBaoRecordRefreshFinish();
    }

    public final boolean isDataEmpty() {
        return false;
    }

}
