/*
 * Callbacks the participation panel fires on sold-out, on join start and on navigation.
 */
package plugin.luckybuy;

public interface ParticipationListener {
    public abstract void onSoldOut();

    public abstract void onJoinStarted();

    public abstract void onNavigateToParticipation();
}
