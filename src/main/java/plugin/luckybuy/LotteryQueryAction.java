/*
 * Flux action carrying a PkDetailMyNumberResponse, always with action type 1.
 */
package plugin.luckybuy;

import com.netease.caipiao.flux.actions.Action;

public final class LotteryQueryAction extends Action<PkDetailMyNumberResponse>
{
    public LotteryQueryAction(PkDetailMyNumberResponse result) {
        super(1, result);
    }
}
