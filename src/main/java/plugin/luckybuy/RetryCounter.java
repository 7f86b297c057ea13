/*
 * Allows three attempts. Each hasRetriesLeft call counts one, so calls 1 to 3 return true and
 * every call from the fourth on returns false.
 */
package plugin.luckybuy;

public final class RetryCounter
{
    public RetryCounter() {
        maxAttempts = 3;
        attempts = 0;
    }

    public final boolean hasRetriesLeft() {
        ++attempts;
        return attempts <= maxAttempts;
    }

    private int attempts;
    private final int maxAttempts;
}
