/*
 * Implements a dialog click listener whose constructor ignores its Formats argument and whose
 * onClick does nothing.
 */
package app.data;

import android.content.DialogInterface;

public class DialogClickListener implements DialogInterface.OnClickListener {

    public DialogClickListener(Formats formats) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
