/*
 * Click handler that resets the third image slot of sozlesme_Wizard. It puts the default drawable
 * back into image3 and writes "0" into image_status3. Only these two views change.
 */
package app.listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnozo.nevratenant.R;
import com.belnozo.nevratenant.activity.sozlesme_Wizard;

public class WizardClearImage3Listener implements View.OnClickListener {
    public final sozlesme_Wizard wizard;

    public WizardClearImage3Listener(sozlesme_Wizard wizard) {
        this.wizard = wizard;
    }

    @Override
    public void onClick(View v) {
        ((ImageView) wizard.findViewById(R.id.image3)).setImageResource(R.drawable.default_image);
        ((TextView) wizard.findViewById(R.id.image_status3)).setText("0");
    }
}
