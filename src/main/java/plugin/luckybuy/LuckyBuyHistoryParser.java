/*
 * Maps the JSON text onto a LuckyBuyUser and wraps it in a ParticipantHistoryResponse.
 */
package plugin.luckybuy;

public final class LuckyBuyHistoryParser extends TextResponseParser {
	@Override
	public final BaseResponse createResult() {
		return new ParticipantHistoryResponse();
	}

	@Override
	public final BaseResponse parseText(String text) {
		ParticipantHistoryResponse result = new ParticipantHistoryResponse();
		LuckyBuyUser user = JsonMapper.getInstance().fromJson(text, LuckyBuyUser.class);
		// When mapping fails the wrapper holds no user and is marked -1004 for the XML fallback.
		if (user != null) {
			// Status and description are copied up to the wrapper, since parse reads the code from
			// the wrapper, not from the user.
			result.setResult(user.getResult());
			result.setResultDesc(user.getResultDesc());
			result.setParticipantHistoryInfo(user);
		} else {
			result.setResult(-1004);
		}

		return result;
	}
}
