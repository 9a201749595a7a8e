/*
 * Onboarding wizard: a ViewPager with four pages, each built from the entries at the same index in
 * titles, descriptions and images, a row of dots marking the current page, and a next button that
 * becomes the start button on the last page. onCreate fills the text arrays before setting the
 * adapter, which reads them. pageChangeListener redraws the dots and restyles the button when a
 * page is selected. It is attached after the adapter, so the first page's dots come from a direct
 * updateDots(0) call. Button clicks go to InfoNextPageListener and InfoCloseListener.
 */
package com.belnozo.nevratenant.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belnozo.nevratenant.utils.SystemBar;
import app.listeners.InfoNextPageListener;
import app.listeners.InfoCloseListener;

import com.belnozo.nevratenant.R;

public class Bilgilendirme extends AppCompatActivity {

    public WizardPagerAdapter adapter;
    public Button nextButton;
    public ViewPager pager;
    // titles
    public String titles[];

    // descriptions
    public String descriptions[];

    // images array
    public int images[] = {
            R.drawable.img_wizard_1,
            R.drawable.img_wizard_2,
            R.drawable.img_wizard_3,
            R.drawable.img_wizard_4
    };

    // page change listener
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        // With four titles the last position is 3, and only there does the button show
        // KullanmayaBasla in white on orange; every other position gets the next label in dark
        // grey on light grey. The listener exists before onCreate runs but reads titles only on
        // selection, after onCreate has filled it.
        @Override
        public void onPageSelected(int position) {
            updateDots(position);
            if (position == titles.length - 1) {
                // last page
                nextButton.setText(getString(R.string.KullanmayaBasla));
                nextButton.setBackgroundColor(getResources().getColor(R.color.orange_400));
                nextButton.setTextColor(Color.WHITE);
            } else {
                // other pages
                nextButton.setText(getString(R.string.next));
                nextButton.setBackgroundColor(getResources().getColor(R.color.grey_10));
                nextButton.setTextColor(getResources().getColor(R.color.grey_90));
            }
        }

        // Scroll progress and scroll state are ignored; only a selected page changes the UI.
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // resources are only available once the activity is attached
        titles = new String[]{
                getResources().getString(R.string.about_title_array1),
                getResources().getString(R.string.about_title_array2),
                getResources().getString(R.string.about_title_array3),
                getResources().getString(R.string.about_title_array4)
        };
        // Must keep the same length and order as titles, since both are indexed by the same page
        // position.
        descriptions = new String[]{
                getResources().getString(R.string.about_description_array1),
                getResources().getString(R.string.about_description_array2),
                getResources().getString(R.string.about_description_array3),
                getResources().getString(R.string.about_description_array4)
        };

        // Must come before updateDots and the findViewById calls, which look up views in this
        // layout.
        setContentView(R.layout.activity_bilgilendirme);

        pager = findViewById(R.id.view_pager);
        nextButton = findViewById(R.id.btn_next);

        // Drawn directly because the listener attached below reacts only to later page selections.
        updateDots(0);

        adapter = new WizardPagerAdapter();
        pager.setAdapter(adapter);
        // addOnPageChangeListener creates the pager's listener list if it is still null.
        pager.addOnPageChangeListener(pageChangeListener);

        // next button click event
        nextButton.setOnClickListener(new InfoNextPageListener(this));

        // close button click event
        findViewById(R.id.bt_close).setOnClickListener(new InfoCloseListener(this));

        SystemBar.setColor(this, R.color.grey_5);
        SystemBar.setLight(this);
    }

    /**
     * viewpager adapter
     */
    public class WizardPagerAdapter extends PagerAdapter {

        /**
         * Reassigned on every instantiateItem call.
         */
        public LayoutInflater inflater;

        @Override
        public int getCount() {
            // The page count follows titles, so descriptions and images need at least as many
            // entries, and updateDots' fixed size must match it.
            return titles.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // Each page is identified by its own root view. instantiateItem returns the inflated
            // view as the key, and destroyItem removes that same view.
            return view == obj;
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // attachToRoot is false, so the page is added to the pager explicitly below. With
            // true, inflate would return the container instead of the page view.
            View v = inflater.inflate(R.layout.item_stepper_wizard, view, false);

            // setting values to each view
            TextView title = (TextView) v.findViewById(R.id.title);
            TextView description = (TextView) v.findViewById(R.id.description);
            ImageView image = (ImageView) v.findViewById(R.id.image);

            title.setText(titles[position]);
            description.setText(descriptions[position]);
            image.setImageResource(images[position]);

            // adding view to viewpager
            view.addView(v);

            // The returned view is the page key that isViewFromObject and destroyItem later
            // receive.
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key is the page view itself, so removing it from the container is all the
            // cleanup a page needs.
            View v = (View) object;
            container.removeView(v);
        }

    }

    /**
     * Rebuilds the dot row from scratch: it removes the old dots, adds four grey circles, then
     * tints the one at current_index orange. size is fixed at 4, so an index of 4 or more throws
     * ArrayIndexOutOfBoundsException.
     */
    public final void updateDots(int current_index) {
        LinearLayout dots_outer = (LinearLayout) findViewById(R.id.layoutDots);
        int size = 4;
        ImageView[] dots = new ImageView[size];
        dots_outer.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new ImageView(this);
            // Sizes and margins are raw pixels, not dp: each dot is 15 by 15 px with 10 px on
            // every side, so each dot takes 35 px of row width.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(15, 15));
            params.setMargins(10, 10, 10, 10);
            dots[i].setLayoutParams(params);
            dots[i].setImageResource(R.drawable.shape_circle);
            dots[i].setColorFilter(getResources().getColor(R.color.grey_20), PorterDuff.Mode.SRC_IN);
            dots_outer.addView(dots[i]);
        }
        // Every dot starts grey, so only the current one ends up orange.
        dots[current_index].setImageResource(R.drawable.shape_circle);
        dots[current_index].setColorFilter(getResources().getColor(R.color.orange_400), PorterDuff.Mode.SRC_IN);
    }

}
