// Stand-in for static helpers of Google's client libraries that the code calls through one
// holder class: an argument check and the ads SDK's log calls; a null check, running a call as a
// Task (c.c.b.a.j.s) and the exception of a failed sign-in status, for the sign-in stand-in.
package b.x;

import android.util.Log;

import c.c.b.a.j.s;

import com.google.android.gms.common.api.Status;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public class t {

    public static void e(boolean expression, Object message) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
    }

    public static void L4(String message, Throwable error) {
        Log.e("Ads", message, error);
    }

    public static void E4(String message) {
        Log.i("Ads", message);
    }

    public static void d5(String message, Throwable error) {
        Log.w("Ads", message, error);
    }

    /** Preconditions.checkNotNull */
    public static <T> T k(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }

    /** Tasks.call: runs the call on the executor; the task completes with its result or exception. */
    public static s c(Executor executor, Callable<?> callable) {
        s task = new s();
        executor.execute(() -> {
            try {
                task.g(callable.call());
            } catch (Exception e) {
                task.f(e);
            }
        });
        return task;
    }

    /** ApiExceptionUtil.fromStatus */
    public static c.c.b.a.d.n.b_2 F(Status status) {
        return new c.c.b.a.d.n.b_2(status);
    }
}
