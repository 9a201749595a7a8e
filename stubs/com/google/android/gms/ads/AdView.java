// Stand-in for the Mobile Ads SDK's banner view (ad services are not rebuilt here): a plain View
// that layouts can hold, of a banner's height; loadAd keeps the request and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdRequest lastRequest;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Takes a banner's height, as a loaded ad would. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), (int) (50 * getResources().getDisplayMetrics().density));
    }

    public void loadAd(AdRequest request) {
        // Only keeps the request, where the Mobile Ads SDK would fetch and show an ad.
        lastRequest = request;
    }
}
