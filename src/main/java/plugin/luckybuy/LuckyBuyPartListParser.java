/*
 * Maps the JSON text onto a PartList and wraps it in a ParticipantQueryResponse.
 */
package plugin.luckybuy;

public final class LuckyBuyPartListParser extends TextResponseParser {
	@Override
	public final BaseResponse createResult() {
		return new ParticipantQueryResponse();
	}

	@Override
	public final BaseResponse parseText(String text) {
		ParticipantQueryResponse result = new ParticipantQueryResponse();
		PartList partList = JsonMapper.getInstance().fromJson(text, PartList.class);
		if (partList != null) {
			// Status and description are copied up to the wrapper, so the -1004 check in parse
			// sees the server's code; on a failed mapping the wrapper gets -1004 and no list.
			result.setResult(partList.getResult());
			result.setResultDesc(partList.getResultDesc());
			result.setPartList(partList);
		} else {
			result.setResult(-1004);
		}

		return result;
	}
}
