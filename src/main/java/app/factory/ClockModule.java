/*
 * Hands out the one Clock passed to its constructor. Both get and provideClock return that same
 * instance on every call.
 */
package app.factory;

import javax.inject.Provider;

public class ClockModule implements Provider<Clock> {
    public final Clock clock;

    public ClockModule(Clock clock) {
        this.clock = clock;
    }

    public Clock provideClock() {
        return clock;
    }

    @Override
    public Clock get() {
        return provideClock();
    }
}
