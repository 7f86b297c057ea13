/*
 * Passes a numeric type and a payload straight to the flux Action constructor and adds nothing
 * else.
 */
package plugin.luckybuy;

import com.netease.caipiao.flux.actions.Action;

public final class TypedAction extends Action {
    public TypedAction(int type, Object data) {
        super(type, data);
    }
}
