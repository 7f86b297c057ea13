// Stand-in for the circle plug-in's participation record view provider (the real one ships with that plug-in).
package com.netease.plugin.circle.service;

import android.view.View;

public interface DuoBaoRecordAction {

    enum LiveViewType { LISTVIEW, COREVIEW }

    /** LISTVIEW gives a ListView. */
    View generateView(LiveViewType type);

    void setAccountId(String accountId);

    void refreshData(DuoBaoRecordRefreshFinishListener listener);
}
