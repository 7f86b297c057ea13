/*
 * Process-wide singleton that holds a context, a session id and a ready flag. reset, which the
 * private constructor also runs, clears both references and sets ready to true.
 */
package plugin.luckybuy;

import android.content.Context;

public final class AppState {
    private static AppState INSTANCE = new AppState();
    private boolean ready;
    private String sessionId;
    private Context context;
    
    public final void reset() {
        this.context = null;
        this.ready = true;
        this.sessionId = null;
    }
    
    public static AppState getInstance() {
        return INSTANCE;
    }
    
    private AppState() {
        this.reset();
    }
}
