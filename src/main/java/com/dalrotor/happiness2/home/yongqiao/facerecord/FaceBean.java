package com.dalrotor.happiness2.home.yongqiao.facerecord;

import java.util.List;

/**
 * One page of face-recognition records from the vendor's face service: who was recognised, the photo, when, and whether it passed (faceRecognitionFlag 1).
 */
public class FaceBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        List<DataBean> records;

        public List<DataBean> getRecords() {
            return records;
        }

        public static class DataBean {
            private String name;
            private String idCard;
            private String facePhoto;
            private String createTime;
            private Integer faceRecognitionFlag;

            public String getName() {
                return name;
            }

            public String getIdCard() {
                return idCard;
            }

            public String getFacePhoto() {
                return facePhoto;
            }

            public String getCreateTime() {
                return createTime;
            }

            public Integer getFaceRecognitionFlag() {
                return faceRecognitionFlag;
            }
        }
    }
}
