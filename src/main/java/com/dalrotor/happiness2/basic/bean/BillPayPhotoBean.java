package com.dalrotor.happiness2.basic.bean;

/**
 * The answer to a bill payment request: data.payinfo, the text the payer's QR code carries.
 */
public class BillPayPhotoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The text to encode into the QR code shown to the payer.
         */
        private String payinfo;

        public String getPayinfo() {
            return payinfo;
        }
    }
}
