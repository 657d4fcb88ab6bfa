/*
 * Pairs an ImmvableId and randonNumber with four status strings, one each for precise location,
 * property details, ownership and means, plus a delete_Status. No no-argument constructor is
 * declared, so every instance starts from one of the two constructors below with at least an id
 * and a randonNumber. Beyond that, the accessors only store and return values.
 */
package com.beldetia.eeds.model.Assets;

public class ImmovableProperty {
    private String ImmvableId;
    private String randonNumber;
    private String PreciseStatus;
    private String DetailsOfPropertyStatus;
    private String OwnerShipStatus;
    private String MeansStatus;
    private String delete_Status;

    public String getImmvableId() {
        return ImmvableId;
    }

    public void setImmvableId(String immvableId) {
        ImmvableId = immvableId;
    }
    public String getRandonNumber() {
        return randonNumber;
    }

    public void setRandonNumber(String randonNumber) {
        this.randonNumber = randonNumber;
    }

    public String getPreciseStatus() {
        return PreciseStatus;
    }

    public void setPreciseStatus(String preciseStatus) {
        PreciseStatus = preciseStatus;
    }

    public String getDetailsOfPropertyStatus() {
        return DetailsOfPropertyStatus;
    }

    public void setDetailsOfPropertyStatus(String detailsOfPropertyStatus) {
        DetailsOfPropertyStatus = detailsOfPropertyStatus;
    }

    public String getOwnerShipStatus() {
        return OwnerShipStatus;
    }

    public void setOwnerShipStatus(String ownerShipStatus) {
        OwnerShipStatus = ownerShipStatus;
    }

    public String getMeansStatus() {
        return MeansStatus;
    }

    public void setMeansStatus(String meansStatus) {
        MeansStatus = meansStatus;
    }
    public String getDelete_Status() {
        return delete_Status;
    }

    public void setDelete_Status(String delete_Status) {
        this.delete_Status = delete_Status;
    }

    /**
     * Fills the id, the randonNumber and all four status fields. delete_Status is not a parameter,
     * so it stays null until setDelete_Status is called.
     */
    public ImmovableProperty(String immvableId, String randonNumber, String preciseStatus, String detailsOfPropertyStatus, String ownerShipStatus, String meansStatus) {
        ImmvableId = immvableId;
        this.randonNumber = randonNumber;
        PreciseStatus = preciseStatus;
        DetailsOfPropertyStatus = detailsOfPropertyStatus;
        OwnerShipStatus = ownerShipStatus;
        MeansStatus = meansStatus;
    }

    /**
     * Sets only the id and randonNumber. The four status fields and delete_Status stay null, so
     * callers reading them must allow for null.
     */
    public ImmovableProperty(String immvableId, String randonNumber) {
        ImmvableId = immvableId;
        this.randonNumber = randonNumber;
    }
}
