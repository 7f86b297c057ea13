package plugin.luckybuy;

/**
 * A listener for the countdown event, including the following two scenarios
 * 1. when timeLeft changed, it will be called every 16ms;
 * 2. when timeLeft arrived at zero, it will be called only once.
 * <p>
 * The object passed to this listener's method is the CountDown Counter itself.
 * </p>
 */
public interface CountDownListener {
    public void onTimeUp(Object obj);

    public void onTimeUpdate(Object obj);
}
