/*
 * Action carrying a ParticipateResult, with the int argument passed to Action beside it.
 */
package plugin.luckybuy;

import com.netease.caipiao.flux.actions.Action;

public final class ParticipateResultAction extends Action<ParticipateResult>
{
    public ParticipateResultAction(int i, ParticipateResult result)
    {
        super(i, result);
    }

}
