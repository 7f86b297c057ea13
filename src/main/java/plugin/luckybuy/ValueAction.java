/*
 * Flux action carrying a PkListItemResponse plus a separate string value, which stays null until
 * setValue is called.
 */
package plugin.luckybuy;

import com.netease.caipiao.flux.actions.Action;

public final class ValueAction extends Action<PkListItemResponse> {
	
	private String value;

	public ValueAction(int type, PkListItemResponse data) {
		super(type, data);
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
