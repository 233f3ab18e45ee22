/*
 * Keeps loaded ads in thread-safe lists, one per position. add appends to the list, dequeue hands
 * out the first ad that is still ready, and release empties a position and releases each of its
 * ads.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the ads in memory, one list per position. Ads that are no longer ready (used or released)
 * are dropped when met.
 */
public class DefaultAdDataStore implements AdDataStore {
    private final ConcurrentHashMap<Integer, CopyOnWriteArrayList<AdData>> store = new ConcurrentHashMap<>();

    @Override
    public void add(int position, AdData data) {
        CopyOnWriteArrayList<AdData> list = store.get(position);
        // putIfAbsent followed by get means two threads adding to a new position end up sharing
        // one list, so neither ad is lost.
        if (list == null) {
            store.putIfAbsent(position, new CopyOnWriteArrayList<AdData>());
            list = store.get(position);
        }
        list.add(data);
    }

    @Override
    public AdData dequeue(int position) {
        CopyOnWriteArrayList<AdData> list = store.get(position);
        if (list == null) {
            return null;
        }
        for (AdData data : list) {
            // Each ad met is removed whether or not it is ready. For a list of [used, ready], the
            // used ad is dropped and the ready one is returned. Copy-on-write iteration is not
            // disturbed by these removals.
            if (list.remove(data) && data.isReady()) {
                return data;
            }
        }
        return null;
    }

    @Override
    public CopyOnWriteArrayList<AdData> getAll(int position) {
        return store.get(position);
    }

    @Override
    public void release(int position) {
        CopyOnWriteArrayList<AdData> list = store.remove(position);
        if (list != null) {
            for (AdData data : list) {
                data.release();
            }
        }
    }
}
