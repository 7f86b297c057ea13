/*
 * Action carrying a single string value through GenericAction.
 */
package plugin.luckybuy;

public final class StringAction extends GenericAction<String> {

    public StringAction(String result) {
        super(result);
    }
}
