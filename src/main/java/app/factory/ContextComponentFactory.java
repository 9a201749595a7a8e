/*
 * Builds a new ContextComponent on each get() call from the context, source, clock and executor
 * held by the four providers passed to the constructor, caching nothing between calls.
 */
package app.factory;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ContextComponentFactory implements Factory {
    public final Provider<Context> contextProvider;

    public final Provider<Source> sourceProvider;

    public final Provider<Clock> clockProvider;

    public final Provider<TaskExecutor> executorProvider;

    @Override
    public final Object get() {
        // Each provider is cast to its module type instead of being called through Provider.get(),
        // so any other Provider implementation throws ClassCastException; the source is read from
        // the module's holder field.
        return new ContextComponent(
                ((ContextModule) contextProvider).provideContext(),
                ((SourceModule) sourceProvider).holder.source,
                ((ClockModule) clockProvider).provideClock(),
                ((ExecutorModule) executorProvider).provideExecutor());
    }

    public ContextComponentFactory(
            Provider<Context> contextProvider,
            Provider<Source> sourceProvider,
            Provider<Clock> clockProvider,
            Provider<TaskExecutor> executorProvider) {
        this.contextProvider = contextProvider;
        this.sourceProvider = sourceProvider;
        this.clockProvider = clockProvider;
        this.executorProvider = executorProvider;
    }
}
