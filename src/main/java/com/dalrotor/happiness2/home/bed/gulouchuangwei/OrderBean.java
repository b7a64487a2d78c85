package com.dalrotor.happiness2.home.bed.gulouchuangwei;

import java.io.Serializable;
import java.util.List;

/**
 * A bed order kept on the phone while it is in service: elder, worker, start time and the chosen services.
 */
public class OrderBean implements Serializable {
    /**
     * Set when the service starts. It is the key used to end the order and remove it from the
     * phone's list.
     */
    private String orderUUID;
    private String oldManCardID;
    private String oldManName;
    /**
     * Set from TimeUtil.getCurrentTime when the service starts. Time spent is measured from it.
     */
    private String startTime;
    /**
     * Holds the worker's user id (user.user_id), not a name.
     */
    private String userName;
    private List<ListBean> list;

    public String getOrderUUID() {
        return orderUUID;
    }

    public void setOrderUUID(String orderUUID) {
        this.orderUUID = orderUUID;
    }

    public String getOldManCardID() {
        return oldManCardID;
    }

    public void setOldManCardID(String oldManCardID) {
        this.oldManCardID = oldManCardID;
    }

    public String getOldManName() {
        return oldManName;
    }

    public void setOldManName(String oldManName) {
        this.oldManName = oldManName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Serializable as well, since the service list travels with the order in the "order" extra.
     */
    public static class ListBean implements Serializable {
        private String serviceID;
        private String serviceName;
        private String price;
        private String servicePrice;

        public String getServiceID() {
            return serviceID;
        }

        public void setServiceID(String serviceID) {
            this.serviceID = serviceID;
        }

        public String getServiceName() {
            return serviceName;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getServicePrice() {
            return servicePrice;
        }

        public void setServicePrice(String servicePrice) {
            this.servicePrice = servicePrice;
        }
    }
}
