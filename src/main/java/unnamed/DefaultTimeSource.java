/*
 * Inert TimeSource: disabled, zero elapsed and duration, a reset that does nothing, and current
 * time taken from System.currentTimeMillis().
 */
package unnamed;

public class DefaultTimeSource implements TimeSource {
    @Override
    public long getElapsed() {
        return 0;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public long getCurrentTime() {
        return System.currentTimeMillis();
    }

    @Override
    public void reset() {

    }

    @Override
    public long getDuration() {
        return 0;
    }
}
