package app.factory;

/** Where a ContextComponent's data comes from. */
public interface Source {
}
