package unnamed;

/**
 * The header of the lock screen (time, date and the memory wave), as LockerContentView drives it.
 */
public interface LockerHeader {

    /** Told when the user asks the header to clean memory. */
    interface CleanListener {
        void startCleanAnimation();
    }

    void init();

    void setHeaderAlpha(float alpha);

    void startWave();

    void stopWave();

    /** Reads memory again after a clean and returns the value cleaned, in MB. */
    float animateCleanValue();

    void release();

    void setCleanListener(CleanListener listener);

    void setDisplayData(String strData);

    void setDisplayTime(String strTime);
}
