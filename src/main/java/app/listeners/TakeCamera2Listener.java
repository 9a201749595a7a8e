/*
 * Click handler for the wizard's second picture button. It asks for storage read permission when
 * that permission is missing, and otherwise opens the camera or gallery chooser.
 */
package app.listeners;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;

import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.belnozo.nevratenant.activity.sozlesme_Wizard;

public class TakeCamera2Listener implements View.OnClickListener {
    public final sozlesme_Wizard wizard;

    public TakeCamera2Listener(sozlesme_Wizard wizard) {
        this.wizard = wizard;
    }

    @Override
    public void onClick(View v) {
        // Slot 2 is recorded before either branch runs. The picker with request code 200 opens
        // only when the check returns PERMISSION_GRANTED.
        wizard.pendingImageIndex = 2;

        if (ContextCompat.checkSelfPermission(wizard, READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // When permission is missing, this click opens nothing. The request result, with code
            // 1, goes to the wizard's onRequestPermissionsResult while pendingImageIndex already
            // holds 2.
            ActivityCompat.requestPermissions(wizard, new String[]{READ_EXTERNAL_STORAGE}, 1);
        } else {
            wizard.startActivityForResult(wizard.buildCameraChooser(), 200);
        }
    }
}
