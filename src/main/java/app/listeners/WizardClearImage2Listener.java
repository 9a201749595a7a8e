/*
 * Click handler that resets the second image slot of sozlesme_Wizard. It puts the default drawable
 * back into image2 and writes "0" into image_status2. Only these two views change.
 */
package app.listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnozo.nevratenant.R;
import com.belnozo.nevratenant.activity.sozlesme_Wizard;

public class WizardClearImage2Listener implements View.OnClickListener {
    public final sozlesme_Wizard wizard;

    public WizardClearImage2Listener(sozlesme_Wizard wizard) {
        this.wizard = wizard;
    }

    @Override
    public void onClick(View v) {
        ((ImageView) wizard.findViewById(R.id.image2)).setImageResource(R.drawable.default_image);
        ((TextView) wizard.findViewById(R.id.image_status2)).setText("0");
    }
}
