/*
 * ContextProvider that returns the given context unchanged and ignores the name.
 */
package unnamed;

import android.content.Context;

public class DefaultContextProvider implements ContextProvider {

    @Override
    public Context resolveContext(Context context, String name) {
        return context;
    }
}
