/*
 * Maps the reply to an address add or modify call into a LuckyBuyNoticeInfo; a reply that
 * JsonMapper cannot map becomes an empty notice with result -1004.
 */
package plugin.luckybuy;

final class AddressSaveParser extends TextResponseParser {

	final AddressSaveRequest owner;

	AddressSaveParser(AddressSaveRequest owner) {
		this.owner = owner;
	}

	@Override
	public BaseResponse createResult() {

		return new LuckyBuyNoticeInfo();
	}

	@Override
	public BaseResponse parseText(String text) {
		BaseResponse notice = JsonMapper.getInstance().fromJson(text,
				LuckyBuyNoticeInfo.class);
		if (notice == null) {

			notice = new LuckyBuyNoticeInfo();
			notice.setResult(-1004);
		}

		return notice;
	}

}
