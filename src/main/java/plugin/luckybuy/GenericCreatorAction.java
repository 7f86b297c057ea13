/*
 * Non-final CreatorAction whose protected constructor lets subclasses pass a payload of any type.
 */
package plugin.luckybuy;

import com.netease.lede.flux.actions.CreatorAction;

public class GenericCreatorAction<T> extends CreatorAction<T>
{
    protected GenericCreatorAction(T t)
    {
        super(t);
    }
}
