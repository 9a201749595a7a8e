// Stand-in for Google Play services' Task (its Tasks are not served here): completed once with a
// result or an exception, which it hands to its success or failure listeners on the main thread,
// as the real Task does, whether they were added before or after it completed.
package c.c.b.a.j;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class s {

    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private final List<Runnable> waiting = new ArrayList<>();
    private boolean complete;
    private Object result;
    private Exception exception;

    /** Completes the task with a result. */
    public synchronized void g(Object value) {
        result = value;
        complete = true;
        post();
    }

    /** Completes the task with an exception. */
    public synchronized void f(Exception error) {
        exception = error;
        complete = true;
        post();
    }

    /** addOnSuccessListener */
    public synchronized s b(e_2 listener) {
        waiting.add(() -> {
            if (exception == null) {
                listener.a(result);
            }
        });
        post();
        return this;
    }

    /** addOnFailureListener */
    public synchronized s a(d_2 listener) {
        waiting.add(() -> {
            if (exception != null) {
                listener.a(exception);
            }
        });
        post();
        return this;
    }

    private void post() {
        if (complete) {
            for (Runnable call : waiting) {
                mainThread.post(call);
            }
            waiting.clear();
        }
    }
}
