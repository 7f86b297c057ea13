/*
 * Flux Action that carries a request code and a payload, unchanged.
 */
package plugin.luckybuy;

import com.netease.caipiao.flux.actions.Action;

public final class BuyAction extends Action {

    public BuyAction(int what, Object data) {
        super(what, data);
    }
}
