package phone;

import android.app.Activity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowLooper;
import java.util.concurrent.TimeUnit;
import com.netease.plugin.luckybuy.R;

@RunWith(RobolectricTestRunner.class)
public class Job10Scratch2Test {
    @Before public void up() throws Exception { Phone.start(); ShadowLog.stream = System.out; }
    @After public void down() throws Exception { Phone.stop(); }

    static void show(String tag, Activity a) {
        System.out.println("== " + tag + " " + a + "\n" + (a == null ? "" : Phone.texts(a)) + "TOAST " + ShadowToast.getTextOfLatestToast());
    }

    @Test public void records() throws Exception {
        Activity a = Phone.open("ntescaipiao://hyg_commodity?id=1001");
        System.out.println("LOADMORE " + a.findViewById(R.id.load_more).getVisibility());
        a.findViewById(R.id.load_more).performClick();
        Activity r = Phone.next();
        show("records", r);
    }

    @Test public void ended() throws Exception {
        Activity a = Phone.open("ntescaipiao://hyg_commodity?id=1006&period=10060001");
        show("ended", a);
    }

    @Test public void recharge() throws Exception {
        Activity a = Phone.open("ntescaipiao://hyg_recharge?type=1&defaultAmount=50");
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        show("recharge", a);
    }

    @Test public void hygpay() throws Exception {
        Activity a = Phone.open("ntescaipiao://hyg_pay?totalAmount=5&orderType=1&periodId=10020002&productId=1002&productName=Charger");
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        show("hygpay", a);
    }

    @Test public void autoparti() throws Exception {
        Activity a = Phone.open("ntescaipiao://hyg_autoparti?coutDownNum=0&payOrderId=D1&partiStatus=2&partiMessage=msg&productId=1001&currentPage=page_productDetail");
        show("autoparti", a);
    }
}
