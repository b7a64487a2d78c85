package com.dalrotor.happiness2.basic.views.cardViewPager;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

/**
 * Lifts the card in the middle of the pager while it scrolls: the card coming into view grows
 * (when scaling is on) and casts a deeper shadow, the one leaving shrinks back.
 */
public class ShadowTransformer implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {

    static final float MAX_ELEVATION_FACTOR = 4;
    private static final float SCALE = 0.1f;

    private final ViewPager viewPager;
    private final CardPagerAdapter adapter;
    private boolean scaling;

    public ShadowTransformer(ViewPager viewPager, CardPagerAdapter adapter) {
        this.viewPager = viewPager;
        this.adapter = adapter;
        // Registers itself with the pager, so the caller must not add it again.
        viewPager.addOnPageChangeListener(this);
    }

    public void enableScaling(boolean enable) {
        scaling = enable;
        CardView current = adapter.getCardViewAt(viewPager.getCurrentItem());
        if (current != null) {
            // 1.1 while scaling is on, else plain size.
            float scale = enable ? 1 + SCALE : 1;
            current.setScaleX(scale);
            current.setScaleY(scale);
        }
    }

    @Override
    public void transformPage(View page, float position) {
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        // offset is the share scrolled toward the next page: at 0.25 this card's elevation is 8 +
        // 24 × 0.75 = 26 and the next one's 14.
        lift(adapter.getCardViewAt(position), 1 - offset);
        lift(adapter.getCardViewAt(position + 1), offset);
    }

    private void lift(CardView card, float amount) {
        if (card == null) {
            return;
        }
        if (scaling) {
            card.setScaleX(1 + SCALE * amount);
            card.setScaleY(1 + SCALE * amount);
        }
        card.setCardElevation(CardPagerAdapter.BASE_ELEVATION
                + CardPagerAdapter.BASE_ELEVATION * (MAX_ELEVATION_FACTOR - 1) * amount);
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
