// Stand-in for the phone's launcher: starts the app as a user would, optionally has the host open a route URI,
// then prints the top screen's text and saves a PNG of it. Robolectric plays the phone; the app, its services,
// its framework and its screens come from the project's own code; the backend is the stand-in on loopback.
//   mvn -q test -Dtest=PhoneLauncher [-Droute='ntescaipiao://hyg_pkList'] [-Dshot=target/screen.png]
package phone;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class PhoneLauncher {

    @Test
    public void start() throws Exception {
        Phone.start();
        Activity top = Phone.launch();
        String route = System.getProperty("route");
        if (route != null && !route.isEmpty()) {
            Activity opened = Phone.open(route);
            System.out.println("route " + route + " opened " + (opened == null ? "no page" : "a page"));
            if (opened != null) top = opened;
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // a second passes on the phone: delayed work and a frame
        Phone.settle();
        System.out.println("== " + top.getClass().getSimpleName() + "\n" + Phone.texts(top));
        View root = top.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String shot = System.getProperty("shot", "target/screen.png");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved to " + shot);
        Phone.stop();
    }
}
