/*
 * Closes the portfolio card's notes dialog without saving the typed text.
 */
package app.listeners;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.belnozo.nevratenant.activity.Portfoy_Karti;

public class PortfoyNoteDialogCloseListener implements View.OnClickListener {
    public final Portfoy_Karti portfoyKarti;
    public final Dialog portfoyNoteDlg;

    public PortfoyNoteDialogCloseListener(Portfoy_Karti portfoyKarti, Dialog portfoyNoteDlg) {
        this.portfoyKarti = portfoyKarti;
        this.portfoyNoteDlg = portfoyNoteDlg;
    }

    @Override
    public void onClick(View v) {
        // toggleSoftInput switches the keyboard's visibility instead of hiding it. It closes a
        // keyboard still open from the dialog, and opens one if none is showing.
        InputMethodManager imm = (InputMethodManager) portfoyKarti.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        portfoyNoteDlg.dismiss();
    }
}
