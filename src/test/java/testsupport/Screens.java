/*
 * Helpers that read and drive Robolectric screens. Most of them act on
 * ShadowDialog.getLatestDialog, so they work on whichever dialog was shown last. The helpers that
 * click or need a layout first idle the main looper, so that posted work, or a RecyclerView's
 * pending layout, has run before the test reads anything. resetFileProvider and viewedPdf go with
 * the PDF screens: the first clears FileProvider's cached roots, and the second reads the viewer
 * intent the activity started.
 */
package testsupport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.HashMap;

import com.belnozo.nevratenant.R;

/** What the screen tests do again and again: read a view, answer the latest dialog, take a list row, follow a PDF. */
public final class Screens {

    public static String text(Activity activity, int id) {
        // Both overloads cast to TextView, so the id must name a TextView or a subclass such as
        // Button or EditText.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The message of the latest dialog. */
    public static String message() {
        // android.R.id.message is the message view of the AlertDialog layout.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** Presses the latest dialog's positive button and lets what it posts run. */
    public static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps entry position of the list in the latest dialog. */
    public static void pick(int position) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, position, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row at position once the main looper has laid the list out. */
    public static View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, such as
        // one off screen, and reading itemView then throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Types name into the name popup of the channel and currency lists and saves it. */
    public static void saveName(String name) {
        Dialog popup = ShadowDialog.getLatestDialog();
        ((EditText) popup.findViewById(R.id.et_kanal_adi)).setText(name);
        // Unlike confirm and pick, nothing is idled after the click, so anything the save posts is
        // still pending when saveName returns.
        popup.findViewById(R.id.ButpopKaydet).performClick();
    }

    /** FileProvider keeps each authority's roots in a static map; each test has its own cache dir. */
    public static void resetFileProvider() {
        // sCache is FileProvider's private static field, replaced by name through reflection; the
        // empty map makes the next lookup build roots from the current test's context.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
    }

    /** Asserts that the activity handed a PDF to a viewer and returns that file, in its cache's assets folder. */
    public static File viewedPdf(Activity activity) {
        // getNextStartedActivity takes the oldest started intent that has not been read, so an
        // earlier startActivity in the same test would be read here instead.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // Only the URI's last segment is used: with cache dir /c and a URI ending in report.pdf,
        // the result is /c/assets/report.pdf.
        return new File(new File(activity.getCacheDir(), "assets"), view.getData().getLastPathSegment());
    }
}
