/*
 * Maps a context and a name to the context that should be used.
 */
package unnamed;

import android.content.Context;

public interface ContextProvider {
    Context resolveContext(Context context, String name);
}
