/*
 * Supplies the TaskExecutor given at construction through the Provider interface. get and
 * provideExecutor return that one stored instance every time.
 */
package app.factory;

import javax.inject.Provider;

public class ExecutorModule implements Provider<TaskExecutor> {
    public final TaskExecutor executor;

    public ExecutorModule(TaskExecutor executor) {
        this.executor = executor;
    }

    public TaskExecutor provideExecutor() {
        return executor;
    }

    @Override
    public TaskExecutor get() {
        return provideExecutor();
    }
}
