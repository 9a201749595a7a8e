/*
 * Runs the shared notification checks through WorkManager. Each check enqueues a one-time
 * LiveUpdateWorker request, drains the main looper so the worker starts, and requires the work to
 * have succeeded. Before each test a WorkManagerImpl delegate is installed, so
 * WorkManager.getInstance returns it, and after the test it is removed. JUnit runs the superclass
 * @Before first, so the database is filled before WorkManager is built.
 */
package com.belnozo.nevratenant.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Executor;

/** The daily check, enqueued to WorkManager, which builds the worker and runs it on its executor. */
@RunWith(RobolectricTestRunner.class)
public class LiveUpdateWorkerTest extends NotificationChecks {

    private WorkManager workManager;

    @Before
    public void setUpWorkManager() {
        // WorkManager on a synchronous executor with its in-memory database, as its own test set-up makes it.
        Executor now = Runnable::run;
        // The same synchronous executor serves as both the work executor and the task executor, so
        // enqueue and the worker's run complete on the calling thread with nothing left queued.
        Configuration configuration = new Configuration.Builder().setExecutor(now).setTaskExecutor(now).build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, configuration, new WorkManagerTaskExecutor(now), true));
        workManager = WorkManager.getInstance(app);
    }

    @After
    public void tearDownWorkManager() {
        // Clearing the delegate keeps this instance, built on this test's application, from being
        // handed to later tests.
        WorkManagerImpl.setDelegate(null);
    }

    @Override
    void check() throws Exception {
        OneTimeWorkRequest request = OneTimeWorkRequest.from(LiveUpdateWorker.class);
        workManager.enqueue(request);
        // WorkManager starts the worker from the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        // get() on the returned future gives the final state at once, since the executors ran
        // everything inline; a worker that failed or threw gives FAILED here.
        assertEquals(WorkInfo.State.SUCCEEDED, workManager.getWorkInfoById(request.getId()).get().getState());
    }
}
