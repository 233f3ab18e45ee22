/*
 * Holds the listener type that receives an ad id and a from-cache flag.
 */
package unnamed;

public class AdCallbacks {
    public interface ResultListener {
        void onResult(int id, boolean fromCache);
    }
}
