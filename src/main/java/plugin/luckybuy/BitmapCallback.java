/*
 * Callback that hands over a loaded bitmap, or null when none is available.
 */
package plugin.luckybuy;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onBitmapReady(Bitmap bitmap);
}
