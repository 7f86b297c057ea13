/*
 * Callback fired when a countdown ends, passing the caller's request code.
 */
package plugin.luckybuy;

public interface TimeUpListener {
	void onTimeUp(int requestCode);
}
