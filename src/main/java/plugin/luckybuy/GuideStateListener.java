package plugin.luckybuy;

/**
 * Told by GuideTimer when the guide animation is paused and resumed with its screen.
 */
public interface GuideStateListener {
    void onPause();

    void onResume();
}
