package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The loaded ads of each position, waiting to be handed out.
 */
public interface AdDataStore {
    void add(int position, AdData data);

    /**
     * Takes the first ready ad of the position out of the store; null when there is none.
     */
    AdData dequeue(int position);

    /**
     * The position's stored ads, in load order; null when none was ever stored.
     */
    CopyOnWriteArrayList<AdData> getAll(int position);

    /**
     * Releases and drops every stored ad of the position.
     */
    void release(int position);
}
