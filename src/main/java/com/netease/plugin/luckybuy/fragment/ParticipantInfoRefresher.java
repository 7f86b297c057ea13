/*
 * Runnable that requests participant info again for the fragment's current type and tab with true
 * as the last argument; both fields are read when run executes, not when the runnable is created.
 */
package com.netease.plugin.luckybuy.fragment;

final class ParticipantInfoRefresher implements Runnable
{
    final MyLuckyBuyFragment fragment;

    ParticipantInfoRefresher(MyLuckyBuyFragment mylbfragment)
    {
        super();
        fragment = mylbfragment;
    }

    public final void run()
    {
        fragment.requestParticioantInfo(fragment.mType, fragment.mCurTab, true);
    }
}
