/*
 * Accepts every addEvent overload and discards its arguments, so no events are recorded.
 */
package plugin.luckybuy;

import com.netease.tech.baseservice.EventWatcherService;

public final class NoopEventWatcherService implements EventWatcherService {
    @Override
    public final void addEvent(String s, String s1, String s2) {
    }

    @Override
    public final void addEvent(String s, CharSequence charSequence) {
    }

    @Override
    public final void addEvent(String s, String s1) {
    }
}
