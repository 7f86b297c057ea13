/*
 * Returns a view's height measured against the screen size, or 0 for a null context, null view or
 * GONE view. Spec mode 0 is MeasureSpec.UNSPECIFIED, so the screen size is only a hint.
 */
package plugin.luckybuy;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

public final class ViewMeasure {
    public static int measureViewHeight(Context context, View view) {
        if (context == null || view == null || view.getVisibility() == View.GONE) {
            return 0;
        }
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        view.measure(View.MeasureSpec.makeMeasureSpec(d.widthPixels, 0),
                View.MeasureSpec.makeMeasureSpec(d.heightPixels, 0));
        return view.getMeasuredHeight();
    }
}
