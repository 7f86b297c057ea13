/*
 * Action wrapping one typed value; only subclasses can construct it.
 */
package plugin.luckybuy;

import com.netease.lede.flux.actions.CreatorAction;

public class GenericAction<T> extends CreatorAction<T> {
    protected GenericAction(T value) {
        super(value);
    }
}
