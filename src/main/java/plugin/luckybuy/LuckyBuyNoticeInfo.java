/*
 * BaseResponse with no fields of its own; its constructor passes 7 to the base.
 */
package plugin.luckybuy;

public class LuckyBuyNoticeInfo extends BaseResponse {
	public LuckyBuyNoticeInfo() {
		super(7);
	}
}
