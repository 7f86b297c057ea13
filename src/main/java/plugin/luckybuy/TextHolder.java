/*
 * Holds one text value. The field has package access, so code in this package sets it directly.
 */
package plugin.luckybuy;

public final class TextHolder {
    String text;

    public final String getText() {
        return text;
    }
}
