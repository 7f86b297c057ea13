/*
 * An action type over String whose only constructor passes null to GenericAction.
 */
package plugin.luckybuy;

public final class StringDefaultList extends GenericAction<String> {

	public StringDefaultList() {
		super(null);
	}
}
