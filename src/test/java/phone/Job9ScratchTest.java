package phone;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.netease.plugin.luckybuy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Job9ScratchTest {
    static <T extends View> List<T> find(View v, Class<T> c, List<T> out) {
        if (c.isInstance(v) && v.isShown()) out.add(c.cast(v));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), c, out);
        return out;
    }
    @Test
    public void header() throws Exception {
        Phone.start();
        Activity a = Phone.launch();
        List<ToggleButton> tabs = find(a.getWindow().getDecorView(), ToggleButton.class, new ArrayList<>());
        for (ToggleButton t : tabs) System.out.println("JOB9 tab " + t.getText() + " " + t.isChecked());
        tabs.get(1).performClick();
        Phone.settle();
        List<ListView> lists = find(a.getWindow().getDecorView(), ListView.class, new ArrayList<>());
        System.out.println("JOB9 lists " + lists.size());
        for (ListView l : lists) System.out.println("JOB9 list " + Phone.texts(a).replace('\n', '|'));
        View item = find(lists.get(0), View.class, new ArrayList<>()).stream().filter(v -> v.getId() == R.id.left_item).findFirst().get();
        item.performClick();
        System.out.println("JOB9 next " + shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        Activity d = Phone.next();
        System.out.println("JOB9 detail " + (d == null ? null : d.getClass().getSimpleName() + " " + Phone.texts(d).replace('\n', '|')));
        a.findViewById(R.id.category).performClick();
        Activity c = Phone.next();
        System.out.println("JOB9 category " + (c == null ? null : c.getClass().getSimpleName() + " " + Phone.texts(c).replace('\n', '|')));
        Phone.stop();
    }
}
