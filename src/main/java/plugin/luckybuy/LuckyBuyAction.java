/*
 * Action wrapping a PkDetailProductResponse; the constructor passes 1 and the response to Action.
 */
package plugin.luckybuy;

import com.netease.caipiao.flux.actions.Action;

public final class LuckyBuyAction extends Action<PkDetailProductResponse> {
	public LuckyBuyAction(PkDetailProductResponse response) {
		super(1, response);
	}
}
