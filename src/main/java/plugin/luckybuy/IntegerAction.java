/*
 * Action passing both arguments to Action, then setting its id to 0.
 */
package plugin.luckybuy;

import com.netease.caipiao.flux.actions.Action;

public final class IntegerAction extends Action<Integer>
{
    public IntegerAction(int i, Integer n)
    {
        super(i, n);
        setId(0);
    }
}
