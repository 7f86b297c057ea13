package phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import plugin.luckybuy.*;

@RunWith(RobolectricTestRunner.class)
public class Job9ScratchTest {
    @Test
    public void header() throws Exception {
        Phone.start();
        final BaseResponse[] got = new BaseResponse[1];
        HomeListHeaderRequest req = new HomeListHeaderRequest();
        req.setListener(new LotteryCompletionListener() {
            public void onLotteryRequestCompleted(BaseResponse r) { got[0] = r; }
        });
        req.retryIfNeeded();
        Phone.settle();
        System.out.println("JOB9 got " + got[0]);
        if (got[0] != null) {
            LuckyBuyHomeInfo h = (LuckyBuyHomeInfo) got[0];
            System.out.println("JOB9 result " + h.getResult() + " " + h.getResultDesc() + " tabs " + h.getCategories());
        }
        Phone.stop();
    }
}
