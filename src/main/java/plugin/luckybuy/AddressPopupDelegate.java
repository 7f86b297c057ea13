/*
 * Callback for the address picker; any of the three models may be null.
 */
package plugin.luckybuy;

import com.netease.plugin.luckybuy.types.AreaModel;

public interface AddressPopupDelegate {
	
	void onAddressSelected(AreaModel province, AreaModel city, AreaModel area);

}
