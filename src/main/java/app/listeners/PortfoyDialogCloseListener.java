/*
 * Closes the portfolio card's edit dialog from a button inside it.
 */
package app.listeners;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.belnozo.nevratenant.activity.Portfoy_Karti;

public class PortfoyDialogCloseListener implements View.OnClickListener {

    public final Portfoy_Karti portfoyKarti;
    public final Dialog portfoyEditDlg;

    public PortfoyDialogCloseListener(Portfoy_Karti portfoyKarti, Dialog portfoyEditDlg) {
        this.portfoyKarti = portfoyKarti;
        this.portfoyEditDlg = portfoyEditDlg;
    }

    @Override
    public void onClick(View v) {
        // toggleSoftInput flips the keyboard's current state rather than forcing it closed. It
        // hides a keyboard left open by the dialog's fields, but would show one that is already
        // down.
        InputMethodManager imm = (InputMethodManager) portfoyKarti.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        portfoyEditDlg.dismiss();
    }
}
