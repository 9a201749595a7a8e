package app.listeners;

import androidx.viewpager.widget.ViewPager;

import com.belnozo.nevratenant.activity.Portfoy_Karti;

/**
 * Keeps the page dots of Portfoy_Karti in step with its ViewPager. Each page selection passes
 * dotsLayout, the slider adapter's current count and the selected position to addBottomDots.
 * Scroll progress and state changes are ignored.
 */
public class PortfolioPageListener implements ViewPager.OnPageChangeListener {
    public final Portfoy_Karti card;

    public PortfolioPageListener(Portfoy_Karti card) {
        this.card = card;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
        card.addBottomDots(card.dotsLayout, card.sliderAdapter.getCount(), position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {}
}
