package plugin.luckybuy;

import android.util.Base64;

/**
 * Base64 text of the encrypted request data, on one line. Null in gives null out, so a failed
 * encryption leaves the data field out of the request.
 */
public final class Base64Util {

    private Base64Util() {
    }

    public static String encode(byte[] data) {
        return data == null ? null : Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
