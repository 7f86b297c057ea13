/*
 * Flux action carrying a PkAwardHistoryResponse under a caller-chosen action type.
 */
package plugin.luckybuy;

import com.netease.caipiao.flux.actions.Action;

public final class LotteryAction extends Action<PkAwardHistoryResponse>
{
    public LotteryAction(int type, PkAwardHistoryResponse result) {
        super(type, result);
    }
}
