package com.dalrotor.happiness2.basic.views.cardViewPager;

/**
 * What one card of the card pager shows: a title, a line of text and a picture's address.
 */
public class CardItem {

    private final String title;
    private final String text;
    /**
     * Set once; the adapter reads all three each time it makes a page.
     */
    private final String photoUrl;

    public CardItem(String title, String text, String photoUrl) {
        this.title = title;
        this.text = text;
        this.photoUrl = photoUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }
}
