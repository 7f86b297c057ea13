/*
 * Turns a byte array into a String in a named charset; null bytes give null, and an unknown
 * charset throws IllegalStateException.
 */
package plugin.luckybuy;

import java.io.UnsupportedEncodingException;

public final class BytesConverter {

	public static String decodeBytes(byte[] strBytes, String charsetName) {
        try {
            return strBytes == null ? null : new String(strBytes, charsetName);
        } catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(charsetName + ": " + e);
        }
	}
}
