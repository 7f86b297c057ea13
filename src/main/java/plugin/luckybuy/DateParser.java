/*
 * Parses source with the pattern in the US locale and default time zone; any parse failure or null
 * input yields null.
 */
package plugin.luckybuy;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class DateParser {
    public static Long parseDate(String source, String pattern) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            return format.parse(source).getTime();
        } catch (Exception e) {
        }
        return null;
    }
}
