/*
 * CreatorAction whose payload is the given Boolean, passed unchanged to super.
 */
package plugin.luckybuy;

import com.netease.lede.flux.actions.CreatorAction;

public final class BooleanAction extends CreatorAction<Boolean>
{
    public BooleanAction(Boolean bool)
    {
        super(bool);
    }
}
