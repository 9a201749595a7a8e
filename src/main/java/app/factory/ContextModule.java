/*
 * Supplies the Context given at construction. get delegates to provideContext, so both always
 * return that same instance, null included.
 */
package app.factory;

import android.content.Context;

import javax.inject.Provider;

public class ContextModule implements Provider<Context> {
    public final Context context;

    public ContextModule(Context context) {
        this.context = context;
    }

    public Context provideContext() {
        return context;
    }

    @Override
    public Context get() {
        return provideContext();
    }
}
