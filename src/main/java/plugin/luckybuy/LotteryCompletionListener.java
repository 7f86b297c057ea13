/*
 * Callback that is handed the parsed BaseResponse when a lottery request completes.
 */
package plugin.luckybuy;

public interface LotteryCompletionListener
{
    void onLotteryRequestCompleted(BaseResponse response);
}
