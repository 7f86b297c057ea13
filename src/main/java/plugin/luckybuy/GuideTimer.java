package plugin.luckybuy;

/**
 * Pause/resume state of the animated guide. Each change of state is passed on to the listener
 * once; repeated pause or resume calls are ignored.
 */
public final class GuideTimer {
    private GuideStateListener listener;
    private boolean paused;

    public final void setListener(GuideStateListener listener) {
        this.listener = listener;
    }

    public final void pause() {
        if (!paused) {
            paused = true;
            if (listener != null) {
                listener.onPause();
            }
        }
    }

    public final void resume() {
        if (paused) {
            paused = false;
            if (listener != null) {
                listener.onResume();
            }
        }
    }
}
