// Test shadow for android.widget.Toast: the app's ToastUtil shows its messages as a TextView set with setView
// (and clears the view after show), so show() keeps that text as the toast's text for
// ShadowToast.getTextOfLatestToast(). Registered for every test in robolectric.properties.
package phone;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

@Implements(Toast.class)
public class ToastTextShadow extends ShadowToast {

    @Implementation
    @Override
    protected void show() {
        View view = getView();
        if (view instanceof TextView) setText(((TextView) view).getText());
        super.show();
    }
}
