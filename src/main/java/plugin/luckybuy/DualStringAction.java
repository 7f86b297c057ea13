/*
 * Generic CreatorAction with a null payload that carries two strings instead, returned by getFirst
 * and getSecond in constructor order.
 */
package plugin.luckybuy;

import com.netease.lede.flux.actions.CreatorAction;

public final class DualStringAction<T> extends CreatorAction<T>
{
    private String first;
    private String second;

    public DualStringAction(String first, String second)
    {
        super(null);
        this.first = first;
        this.second = second;
    }

    public final String getFirst()
    {
        return first;
    }

    public final String getSecond()
    {
        return second;
    }
}
