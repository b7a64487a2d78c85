package com.dalrotor.happiness2.basic.views.cardViewPager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.utils.FileUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of cards (picture, title, text and a button) for a ViewPager; the button reports its
 * card's position to the listener.
 */
public class CardPagerAdapter extends PagerAdapter {

    /** The card elevation the shadow transformer scales from. */
    public static final float BASE_ELEVATION = 8;

    public interface OnButtonClickLitener {
        void onButtonClick(View view, int position);
    }

    private final Context context;
    private final List<CardItem> items = new ArrayList<>();
    private final List<CardView> views = new ArrayList<>();
    private OnButtonClickLitener listener;

    public CardPagerAdapter(Context context) {
        this.context = context;
    }

    public void addCardItem(CardItem item) {
        items.add(item);
        // Kept the same length as items so one position indexes both; null until that page is
        // made.
        views.add(null);
    }

    public void setOnBUttonClickLitener(OnButtonClickLitener listener) {
        this.listener = listener;
    }

    /** The card shown at the position, or null while it is not on screen. */
    public CardView getCardViewAt(int position) {
        // Out of range gives null too, so the transformer can ask for the page after the last.
        return position >= 0 && position < views.size() ? views.get(position) : null;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Not attached on inflate; addView below attaches it, and the pager removes it in
        // destroyItem.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_card_pager, container, false);
        CardItem item = items.get(position);
        ((TextView) view.findViewById(R.id.tv_card_title)).setText(item.getTitle());
        ((TextView) view.findViewById(R.id.tv_card_text)).setText(item.getText());
        Glide.with(context).load(item.getPhotoUrl()).placeholder(FileUtil.getRandomAvatar(context))
                .into((ImageView) view.findViewById(R.id.iv_card_photo));
        view.findViewById(R.id.bt_card).setOnClickListener(v -> {
            if (listener != null) {
                listener.onButtonClick(v, position);
            }
        });
        CardView card = view.findViewById(R.id.card_view);
        // Set up front at the highest elevation ShadowTransformer reaches (8 × 4 = 32), so the
        // room kept for the shadow does not change as the card rises.
        card.setMaxCardElevation(BASE_ELEVATION * ShadowTransformer.MAX_ELEVATION_FACTOR);
        views.set(position, card);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Cleared so the transformer no longer changes a removed card.
        views.set(position, null);
    }
}
