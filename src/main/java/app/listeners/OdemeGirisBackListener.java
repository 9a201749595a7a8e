/*
 * Click handler that forwards a tap to OdemeGiris.onBackPressed, so the view acts like the system
 * back key on that screen.
 */
package app.listeners;

import android.view.View;

import com.belnozo.nevratenant.activity.OdemeGiris;

public class OdemeGirisBackListener implements View.OnClickListener {
    public final OdemeGiris giris;

    public OdemeGirisBackListener(OdemeGiris giris) {
        this.giris = giris;
    }

    @Override
    public void onClick(View v) {
        giris.onBackPressed();
    }
}
