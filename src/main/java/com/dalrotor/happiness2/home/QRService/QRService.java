package com.dalrotor.happiness2.home.QRService;

/**
 * A service category or item of the QR service list: par_id 0 marks a category, an item names its category in par_id; short_description is the abbreviation an order is started and ended with.
 */
public class QRService {
    private int id;
    /**
     * 0 for a category. For an item, it holds the id of its category.
     */
    private int par_id;
    private String item_name;
    private String short_description;
    /**
     * Kept as text, exactly as the server sends it.
     */
    private String price;

    public int getId() {
        return id;
    }

    public int getPar_id() {
        return par_id;
    }

    public String getItem_name() {
        return item_name;
    }

    public String getShort_description() {
        return short_description;
    }

    public String getPrice() {
        return price;
    }
}
