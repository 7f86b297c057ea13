package plugin.luckybuy;

public interface AddressPopupDelegate {
	
	/**
	 * Any of the three may be null when its wheel had no valid selection.
	 */
	void onAddressSelected(Region province, Region city, Region area);

}
