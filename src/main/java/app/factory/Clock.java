package app.factory;

/** The time source a ContextComponent uses. */
public interface Clock {
}
