package app.factory;

/** Runs a ContextComponent's work. */
public interface TaskExecutor {
}
