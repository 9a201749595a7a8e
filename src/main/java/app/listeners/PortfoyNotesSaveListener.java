/*
 * Saves the notes typed in the notes dialog. The text from et_notlar replaces the contract's notes
 * on the portfolio card, the contract is saved through ContractDao, the card reloads its details,
 * and the dialog closes.
 */
package app.listeners;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.adapter.ContractDao;

import com.belnozo.nevratenant.R;
import com.belnozo.nevratenant.activity.Portfoy_Karti;

public class PortfoyNotesSaveListener implements View.OnClickListener {

    public final Portfoy_Karti portfoyKarti;
    public final Dialog dialog;

    public PortfoyNotesSaveListener(Portfoy_Karti portfoyKarti, Dialog dialog) {

        this.portfoyKarti = portfoyKarti;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        EditText txtEditNot = (EditText) dialog.findViewById(R.id.et_notlar);
        String editnots = txtEditNot.getText().toString();
        // The card's contract object is changed in place, and that same object is then passed to
        // saveContract.
        portfoyKarti.contract.notes = editnots;

        new ContractDao(portfoyKarti).saveContract(portfoyKarti.contract);
        portfoyKarti.loadContractDetails();

        InputMethodManager imm = (InputMethodManager) portfoyKarti.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);

        dialog.dismiss();
    }
}
