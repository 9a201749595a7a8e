/*
 * Reads the Holder's source on every get call. A source set or replaced on the shared holder after
 * construction is therefore what get returns.
 */
package app.factory;

import javax.inject.Provider;

public class SourceModule implements Provider<Source> {

    /** Holds the source the module hands out. */
    public static class Holder {
        public Source source;
    }

    public final Holder holder;

    public SourceModule(Holder holder) {
        this.holder = holder;
    }

    @Override
    public Source get() {
        return holder.source;
    }
}
