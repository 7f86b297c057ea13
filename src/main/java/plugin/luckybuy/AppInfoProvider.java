/*
 * Reads one row of app metadata from a content provider when the object is built, and answers the
 * string getters from fixed column positions 0 to 4 of that row. The API level and the test flag
 * are constants and do not depend on the provider.
 */
package plugin.luckybuy;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.netease.tech.baseservice.AppInfoService;

public final class AppInfoProvider implements AppInfoService {

    private Cursor appInfoCursor;

    public AppInfoProvider(Context context) {
        // Any exception in the query leaves the cursor null, and then every string getter returns
        // null. This includes the case where the query returns null and the moveToFirst call
        // throws.
        try {
            appInfoCursor = context.getContentResolver().query(
                    Uri.parse("content://com.netease.caipiao/appInfo"),
                    null,
                    null,
                    null,
                    null
            );
            // An empty result is closed and dropped, so the getters fall back to null instead of
            // reading from a cursor with no current row.
            if (!appInfoCursor.moveToFirst()) {
                appInfoCursor.close();
                appInfoCursor = null;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final String getUserAgent() {
        // Each getter checks the column count first. If the provider returns only 3 columns,
        // getUserAgent, getChannel and getProduct still answer, while getVersion and
        // getVersionCode return null.
        return appInfoCursor != null && appInfoCursor.getColumnCount() > 0 ? appInfoCursor.getString(0) : null;
    }

    @Override
    public final String getChannel() {
        return appInfoCursor != null && appInfoCursor.getColumnCount() > 1 ? appInfoCursor.getString(1) : null;
    }

    @Override
    public final String getProduct() {
        return appInfoCursor != null && appInfoCursor.getColumnCount() > 2 ? appInfoCursor.getString(2) : null;
    }

    @Override
    public final String getVersion() {
        return appInfoCursor != null && appInfoCursor.getColumnCount() > 3 ? appInfoCursor.getString(3) : null;
    }

    @Override
    public final String getVersionCode() {
        return appInfoCursor != null && appInfoCursor.getColumnCount() > 4 ? appInfoCursor.getString(4) : null;
    }

    @Override
    public final int getAPILevel() {
        return 17;
    }

    @Override
    public final boolean isTest() {
        return true;
    }
}
