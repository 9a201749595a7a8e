/*
 * Steps the info pager forward one page per tap.
 */
package app.listeners;

import android.view.View;

import com.belnozo.nevratenant.activity.Bilgilendirme;

/**
 * Bilgilendirme ekranı "ileri" click listener; son sayfadan sonra ekranı kapatır
 */

public class InfoNextPageListener implements View.OnClickListener {

    public final Bilgilendirme infoActivity;

    public InfoNextPageListener(Bilgilendirme infoActivity) {
        this.infoActivity = infoActivity;
    }

    @Override
    public void onClick(View v) {
        int cur = infoActivity.pager.getCurrentItem() + 1;
        // With the limit of 4, a tap on page 0, 1 or 2 moves on; on page 3 cur becomes 4 and the
        // activity finishes.
        if (cur < 4) {
            infoActivity.pager.setCurrentItem(cur);
        } else {
            infoActivity.finish();
        }
    }
}
