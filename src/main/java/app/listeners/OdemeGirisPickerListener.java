/*
 * Click handler that passes the tapped view, together with the screen it was built with, to the
 * static OdemeGiris.selectPaymentChannel.
 */
package app.listeners;

import android.view.View;

import com.belnozo.nevratenant.activity.OdemeGiris;

public class OdemeGirisPickerListener implements View.OnClickListener {
    public final OdemeGiris giris;

    public OdemeGirisPickerListener(OdemeGiris giris) {
        this.giris = giris;
    }

    @Override
    public void onClick(View v) {
        OdemeGiris.selectPaymentChannel(giris, v);
    }
}
