/*
 * Callback fired when the home promotion banner is shown or hidden.
 */
package plugin.luckybuy;

public interface PromotionVisibilityListener {
	
	public void onPromotionChanged();

}
