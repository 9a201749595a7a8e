/*
 * Wraps the static dismissKeyboard in a Runnable so it can be posted to a handler. It holds a
 * reference to the contracts screen until it runs.
 */
package app.listeners;

import com.belnozo.nevratenant.activity.Sozlesmeler_activity;

/**
 * Hides the keyboard of the contract list once more, posted with a delay after a search.
 */
public class DismissKeyboardRunnable implements Runnable {
    public final Sozlesmeler_activity activity;

    public DismissKeyboardRunnable(Sozlesmeler_activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Sozlesmeler_activity.dismissKeyboard(activity);
    }
}
