/*
 * Supplies elapsed and current time, a duration, an enabled flag and a reset.
 */
package unnamed;

public interface TimeSource {
    long getElapsed();

    boolean isEnabled();

    long getCurrentTime();

    void reset();

    long getDuration();
}
