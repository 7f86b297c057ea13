/*
 * Callback fired when a clickable coupon row's info panel is tapped.
 */
package plugin.luckybuy;

public interface CouponActionListener {
    void onCouponClick();
}
