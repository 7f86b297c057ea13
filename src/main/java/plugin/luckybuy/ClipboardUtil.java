/*
 * Copies plain text to the system clipboard, choosing the clipboard API by SDK level and returning
 * whether the text was set.
 */
package plugin.luckybuy;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;

public final class ClipboardUtil {
	
	public static boolean copyToClipboard(Context context, String content) {
		boolean result = false;
		// Levels above 11 use ClipData with an empty label; a SecurityException is swallowed and
		// leaves the result false.
		if (Build.VERSION.SDK_INT > 11) {
			try {
				ClipboardManager clipboard = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
				ClipData clipData = ClipData.newPlainText("", content);
				clipboard.setPrimaryClip(clipData);
				result = true;
			}
			catch(SecurityException e) {
				// ignore
			}
		}
		else {
			// Lower levels use the text clipboard service, and fail only when that service is
			// unavailable.
			android.text.ClipboardManager cm = (android.text.ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
			if (cm != null) {
				cm.setText(content);
				result = true;
			}
		}
		return result;
	}

}
