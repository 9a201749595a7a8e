/*
 * Bundles a context with the Source, Clock and TaskExecutor chosen for it. All four fields are
 * final, set once in the constructor, and none is checked for null.
 */
package app.factory;

import android.content.Context;

/** The parts ContextComponentFactory puts together. */
public class ContextComponent {
    public final Context context;
    public final Source source;
    public final Clock clock;
    public final TaskExecutor executor;

    public ContextComponent(Context context, Source source, Clock clock, TaskExecutor executor) {
        this.context = context;
        this.source = source;
        this.clock = clock;
        this.executor = executor;
    }
}
