/*
 * Long-press handler for the contract wizard's third picture slot. It records slot 3 in
 * pendingImageIndex before launching the chooser with request code 200. It returns true, so the
 * press is consumed and no click follows it.
 */
package app.listeners;

import android.view.View;

import com.belnozo.nevratenant.activity.sozlesme_Wizard;

public class Image3LongClickListener implements View.OnLongClickListener {
    public final sozlesme_Wizard wizard;

    public Image3LongClickListener(sozlesme_Wizard wizard) {
        this.wizard = wizard;
    }

    /**
     * A long press on picture slot 3 opens the camera/gallery chooser for that slot, as the
     * take_camera buttons do.
     */
    @Override
    public boolean onLongClick(View v) {
        wizard.pendingImageIndex = 3;
        wizard.startActivityForResult(wizard.buildCameraChooser(), 200);
        return true;
    }
}
