/*
 * Wraps a String by passing it to the GenericAction<String> constructor.
 */
package plugin.luckybuy;

public final class StringHolder extends GenericAction<String> {

	public StringHolder(String string) {
		super(string);
	}

}
