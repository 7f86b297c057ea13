/*
 * Raw CreatorAction with a null payload that carries a name, an int count and a boolean flag
 * instead. Each is fixed at construction and exposed through its own getter.
 */
package plugin.luckybuy;

import com.netease.lede.flux.actions.CreatorAction;

public final class ValueFlagAction extends CreatorAction
{
    private String name;
    private int count;
    private boolean enabled;

    public ValueFlagAction(String name, int count, boolean enabled)
    {
        super(null);
        this.name = name;
        this.count = count;
        this.enabled = enabled;
    }

    public final String getName()
    {
        return name;
    }

    public final int getCount()
    {
        return count;
    }

    public final boolean isEnabled()
    {
        return enabled;
    }
}
