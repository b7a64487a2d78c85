package com.dalrotor.happiness2.basic.bean.yq;

/**
 * A face to enrol with the vendor's face service (sent as JSON): tenant, photo URL, kind of person (0: an elder), ID card and name.
 */
public class FaceFeaturesPO {
    /**
     * Setters only: this object is built to be sent, and nothing here reads it back.
     */
    private Integer tenantId;
    private String facePhoto;
    /**
     * 0 marks an elder. Integer fields that are never set stay null.
     */
    private Integer objectType;
    private String idCard;
    private String name;

    public void setTenantId(Integer tenantId) {
        this.tenantId = tenantId;
    }

    public void setFacePhoto(String facePhoto) {
        this.facePhoto = facePhoto;
    }

    public void setObjectType(Integer objectType) {
        this.objectType = objectType;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setName(String name) {
        this.name = name;
    }
}
