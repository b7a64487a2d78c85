package com.dalrotor.happiness2.home.QRService;

/**
 * One photo slot of an order: its label, the picture's url or server path (empty until a photo
 * is taken), the server file id of the picture and the slot's place in the order.
 */
public class Photos {
    private String name;
    private String url;
    private String picId;
    private int orderId;

    public Photos(String name) {
        this.name = name;
    }

    /**
     * The url may be a local file path or a server path.
     */
    public Photos(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getPicId() {
        return picId;
    }

    public int getOrderId() {
        return orderId;
    }

    /**
     * Defaults to 0 until set.
     */
    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }
}
