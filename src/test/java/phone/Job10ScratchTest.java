package phone;

import android.app.Activity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import java.util.concurrent.TimeUnit;
import com.netease.plugin.luckybuy.R;

@RunWith(RobolectricTestRunner.class)
public class Job10ScratchTest {
    @Before public void up() throws Exception { Phone.start(); }
    @After public void down() throws Exception { Phone.stop(); }

    @Test public void quick() throws Exception {
        Activity d = Phone.open("ntescaipiao://hyg_commodity?id=1005&showfastparticipant=1");
        System.out.println("DETAIL\n" + Phone.texts(d));
        com.netease.plugin.luckybuy.ui.widget.ParticipationView v = (com.netease.plugin.luckybuy.ui.widget.ParticipationView) d.findViewById(R.id.participation_view);
        v.getInputView().setText("9");
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast() + " v=" + v.getValue());
        d.findViewById(R.id.product_detail_goto).performClick();
        Phone.settle();
        Activity p = Phone.next();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        System.out.println("PAY " + p + "\n" + (p == null ? "" : Phone.texts(p)) + " TOAST " + ShadowToast.getTextOfLatestToast());
        d.findViewById(R.id.load_more).performClick();
        Activity r = Phone.next();
        System.out.println("REC\n" + Phone.texts(r) + r.getIntent().getExtras());
        android.support.v4.app.Fragment fr = ((android.support.v4.app.FragmentActivity) r).getSupportFragmentManager().getFragments().get(0);
        java.lang.reflect.Field pf = fr.getClass().getDeclaredField("participatePanelModule"); pf.setAccessible(true); Object panel = pf.get(fr);
        java.lang.reflect.Field q = panel.getClass().getDeclaredField("quickJoinEnabled"); q.setAccessible(true);
        java.lang.reflect.Field pr = panel.getClass().getDeclaredField("product"); pr.setAccessible(true);
        plugin.luckybuy.ProductInfo pi = (plugin.luckybuy.ProductInfo) pr.get(panel);
        System.out.println("QJ " + q.get(panel) + " status=" + pi.getStatus() + " cpt=" + pi.getCoinsPerTime() + " min=" + pi.getMinTimes());
        r.findViewById(R.id.product_detail_goto).performClick();
        Phone.settle();
        Activity p2 = Phone.next();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        System.out.println("PAY2 " + p2 + "\n" + (p2 == null ? "" : Phone.texts(p2)) + " TOAST " + ShadowToast.getTextOfLatestToast());
        p2.findViewById(R.id.pay).performClick();
        Phone.settle();
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
    }
}
