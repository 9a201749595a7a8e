/*
 * Drives AyarlarYedekleme's backup and restore flows in Robolectric. setUp creates the database,
 * points the nevratenant.drive.dir system property at a temporary folder and registers the
 * Documents provider under the test.documents authority; tearDown clears the property. A flow goes
 * through signInFrom (press a button, return the sign-in result), then pick for restores (return
 * the picker result), then awaitWork to let the backup helper's executor finish. Finally the main
 * looper is idled so that callbacks and the result toast run. Assertions compare the raw bytes of
 * the database file with the uploaded or picked file.
 */
package com.belnozo.nevratenant.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.widget.LinearLayout;

import app.data.DatabaseHelper;
import app.listeners.TenantStatusHelper;

import com.belnozo.nevratenant.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AyarlarYedeklemeTest {

    @Rule
    public TemporaryFolder drive = new TemporaryFolder();
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        new DatabaseHelper(context).createDatabase();
        // System properties are JVM-wide, so the matching clearProperty in tearDown keeps this
        // path from reaching other test classes.
        System.setProperty("nevratenant.drive.dir", drive.getRoot().getPath());
        Robolectric.setupContentProvider(Documents.class, "test.documents");
    }

    @After
    public void tearDown() {
        System.clearProperty("nevratenant.drive.dir");
    }

    @Test
    public void unpaidBackupOffersTheSubscriptionAndUploadsNothing() {
        AyarlarYedekleme activity = Robolectric.buildActivity(AyarlarYedekleme.class).setup().get();
        activity.findViewById(R.id.butYedekAlGDRIVE).performClick();
        // Without a subscription, the button shows a dialog carrying the SatinAlin text instead of
        // starting sign-in.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.SatinAlin), shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs anything the positive button posted to the main thread before the started
        // activities are inspected.
        shadowOf(getMainLooper()).idle();

        assertEquals(SatinAlma_activity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The queue is empty after the purchase screen, so no sign-in or other screen was started.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // An empty folder proves that nothing was written as a backup.
        assertEquals(0, drive.getRoot().list().length);
    }

    @Test
    public void paidBackupUploadsTheDatabaseFileToDrive() throws Exception {
        // Contrasted with the unpaid test, this status makes the button go on to sign-in and
        // upload instead of the purchase dialog.
        new TenantStatusHelper(context).setSubTenant(1);
        AyarlarYedekleme activity = signInFrom(R.id.butYedekAlGDRIVE);
        awaitWork(activity);
        // awaitWork covers the background copy. Idling then runs the main-thread follow-up that
        // posts the toast.
        shadowOf(getMainLooper()).idle();

        File database = new File(activity.databaseHelper.getReadableDatabase().getPath());
        assertArrayEquals(Files.readAllBytes(database.toPath()),
                Files.readAllBytes(new File(drive.getRoot(), new SimpleDateFormat("dd_MM_yyyy").format(new Date())).toPath()));
        assertEquals(context.getString(R.string.GDriveBackupComplate), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void restoreReplacesTheDatabaseWithThePickedFile() throws Exception {
        // A real SQLite file in the cache folder, which Documents serves by its name.
        File picked = backupFile();
        AyarlarYedekleme activity = pick(picked);
        awaitWork(activity);
        shadowOf(getMainLooper()).idle();

        File database = new File(activity.databaseHelper.getReadableDatabase().getPath());
        // After the restore, the app's database file holds exactly the picked bytes.
        assertArrayEquals(Files.readAllBytes(picked.toPath()), Files.readAllBytes(database.toPath()));
        assertEquals(context.getString(R.string.GeriYuklemeTamam), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void restoreOfAFileThatCannotBeOpenedIsCancelled() throws Exception {
        File picked = backupFile();
        AyarlarYedekleme activity = pick(picked);
        awaitWork(activity);
        // The file goes away after its description was read, before the copy opens it.
        picked.delete();
        // Idling runs the rest of the restore, which now cannot open the deleted file and reports
        // GeriYuklemeIptal.
        shadowOf(getMainLooper()).idle();

        assertEquals(context.getString(R.string.GeriYuklemeIptal), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void restoreWhoseStreamBreaksStopsWithTheError() throws Exception {
        File picked = backupFile();
        // A one-element array, because the lambda below can change an element but not a local
        // variable. The first call gets an empty stream and each later call gets a new failing
        // stream.
        int[] opened = {0};
        // The description read gets the file; the copy gets a stream that fails once, then ends.
        shadowOf(context.getContentResolver()).registerInputStreamSupplier(Uri.parse("content://test.documents/" + picked.getName()),
                () -> opened[0]++ == 0 ? new ByteArrayInputStream(new byte[0]) : new InputStream() {
                    // Makes the stream throw only on its first read; any later read sees end of
                    // stream.
                    boolean failed;

                    @Override
                    public int read() throws IOException {
                        if (failed) return -1;
                        failed = true;
                        throw new IOException("dropped");
                    }
                });
        AyarlarYedekleme activity = pick(picked);
        awaitWork(activity);
        shadowOf(getMainLooper()).idle();

        // The IOException from the copy ends the restore with the HataOlustu toast.
        assertEquals(context.getString(R.string.HataOlustu), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void closeButtonClosesTheScreen() {
        AyarlarYedekleme activity = Robolectric.buildActivity(AyarlarYedekleme.class).setup().get();
        // The close button is reached by position, as the last child of the LinearLayout that
        // holds the toolbar.
        LinearLayout screen = (LinearLayout) activity.findViewById(R.id.toolbar).getParent();
        screen.getChildAt(screen.getChildCount() - 1).performClick();
        assertTrue(activity.isFinishing());
    }

    /** Presses the button and hands back the sign-in Intent as the host does, with its account. */
    private AyarlarYedekleme signInFrom(int button) {
        AyarlarYedekleme activity = Robolectric.buildActivity(AyarlarYedekleme.class).setup().get();
        activity.findViewById(button).performClick();
        // getNextStartedActivityForResult pops the sign-in request the button started.
        Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        // receiveResult finds the request code of that started Intent and delivers RESULT_OK with
        // the same Intent as data to the activity's result handler.
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK, signIn);
        // Lets the work posted after sign-in run: the upload for a backup, the picker request for
        // a restore.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /** Restores: signs in, then hands back the file picked in the document picker. */
    private AyarlarYedekleme pick(File picked) {
        AyarlarYedekleme activity = signInFrom(R.id.butGeriYukleGDRIVE);
        // A restore is followed by a second request for a result, checked to be a document picker.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://test.documents/" + picked.getName())));
        return activity;
    }

    private File backupFile() {
        // Always the same name, placed in the cache folder because Documents.openFile looks files
        // up there.
        File file = new File(context.getCacheDir(), "yedek.db");
        SQLiteDatabase backup = SQLiteDatabase.openOrCreateDatabase(file, null);
        // One table makes the file a real, non-empty database, so comparing its bytes means
        // something.
        backup.execSQL("CREATE TABLE yedek (x)");
        backup.close();
        return file;
    }

    /** Waits until the backup helper's worker has run what was handed to it. */
    private void awaitWork(AyarlarYedekleme activity) throws Exception {
        // A no-op queued on the helper's executor. get returns once it has run, or throws
        // TimeoutException after ten seconds.
        FutureTask<Object> done = new FutureTask<>(() -> null);
        activity.backupHelper.executor.execute(done);
        done.get(10, TimeUnit.SECONDS);
    }

    /** The documents provider behind the picker: names and opens the files of the cache folder. */
    public static class Documents extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // Answers only the display name, taken from the URI's last segment, whatever columns
            // or selection are asked for.
            MatrixCursor cursor = new MatrixCursor(new String[] {OpenableColumns.DISPLAY_NAME});
            cursor.addRow(new Object[] {uri.getLastPathSegment()});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            File file = new File(getContext().getCacheDir(), uri.getLastPathSegment());
            // Opened read-only. A missing file throws FileNotFoundException, which the
            // deleted-file test relies on.
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            // No type, insert, delete or update is supported; these return null or 0.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
