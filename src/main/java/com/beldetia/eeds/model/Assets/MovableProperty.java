/*
 * Holds one movable asset entry: its id and randonNumber, a detail text, a value, sale or purchase
 * and declaration dates, a remark and date, and signature data. The signature is kept as two
 * Strings, an android.net.Uri and a boolean flag. Every member is a plain field with a getter and
 * setter, so the object only carries data between callers. It can be built empty or from an id and
 * a randonNumber.
 */
package com.beldetia.eeds.model.Assets;

public class MovableProperty {
    private String mvableId;
    private String randonNumber;
    private String movable_detail;
    private String asset_value;
    /**
     * Dates are kept as text in whatever format the caller supplies; nothing here parses or checks
     * them.
     */
    private String asset_sale_purchase_date_temp;
    private String asset_acquired;
    private String asset_date_of_declaration_temp;
    private String m_remark;
    private String m_date_temp;
    private String m_signature_temp;
    /**
     * A primitive boolean, so a new object reports false until setM_signature_tempStatus is
     * called. Both constructors leave it at that default.
     */
    private boolean m_signature_status;
    private String mpg_assest_lia_movable_id;
    private String delete_Status;
    /**
     * Kept apart from m_signature_temp and m_signature_temp2; setting any one of the three never
     * updates the others.
     */
    private android.net.Uri m_signature_tempUri;

    private String m_signature_temp2;

    /**
     * Sets only the two identifying fields. Every other String and the Uri stay null, and the
     * signature flag stays false.
     */
    public MovableProperty(String mvableId, String randonNumber) {
        this.mvableId = mvableId;
        this.randonNumber = randonNumber;
    }

    /**
     * Leaves every field at its default, so all values must come from setters afterwards.
     */
    public MovableProperty() {

    }

    public String getMvableId() {
        return mvableId;
    }

    public void setMvableId(String mvableId) {
        this.mvableId = mvableId;
    }

    public String getRandonNumber() {
        return randonNumber;
    }

    public void setRandonNumber(String randonNumber) {
        this.randonNumber = randonNumber;
    }

    public String getMovable_detail() {
        return movable_detail;
    }

    public void setMovable_detail(String movable_detail) {
        this.movable_detail = movable_detail;
    }

    public String getAsset_value() {
        return asset_value;
    }

    public void setAsset_value(String asset_value) {
        this.asset_value = asset_value;
    }

    public String getAsset_sale_purchase_date_temp() {
        return asset_sale_purchase_date_temp;
    }

    public void setAsset_sale_purchase_date_temp(String asset_sale_purchase_date_temp) {
        this.asset_sale_purchase_date_temp = asset_sale_purchase_date_temp;
    }

    public String getAsset_acquired() {
        return asset_acquired;
    }

    public void setAsset_acquired(String asset_acquired) {
        this.asset_acquired = asset_acquired;
    }

    public String getAsset_date_of_declaration_temp() {
        return asset_date_of_declaration_temp;
    }

    public void setAsset_date_of_declaration_temp(String asset_date_of_declaration_temp) {
        this.asset_date_of_declaration_temp = asset_date_of_declaration_temp;
    }

    public String getM_remark() {
        return m_remark;
    }

    public void setM_remark(String m_remark) {
        this.m_remark = m_remark;
    }

    public String getM_date_temp() {
        return m_date_temp;
    }

    public void setM_date_temp(String m_date_temp) {
        this.m_date_temp = m_date_temp;
    }

    public String getM_signature_temp() {
        return m_signature_temp;
    }

    public void setM_signature_temp(String m_signature_temp) {
        this.m_signature_temp = m_signature_temp;
    }
    /**
     * The accessor names say tempStatus, but the field is m_signature_status. This getter and the
     * setter below both read and write that single boolean.
     */
    public boolean isM_signature_tempStatus() {
        return m_signature_status;
    }

    public void setM_signature_tempStatus(boolean m_signature_status) {
        this.m_signature_status = m_signature_status;
    }
    public String getMpg_assest_lia_movable_id() {
        return mpg_assest_lia_movable_id;
    }

    public void setMpg_assest_lia_movable_id(String mpg_assest_lia_movable_id) {
        this.mpg_assest_lia_movable_id = mpg_assest_lia_movable_id;
    }
    public String getDelete_Status() {
        return delete_Status;
    }

    public void setDelete_Status(String delete_Status) {
        this.delete_Status = delete_Status;
    }

    public String getM_signature_temp2() {
        return m_signature_temp2;
    }

    public void setM_signature_temp2(String m_signature_temp2) {
        this.m_signature_temp2 = m_signature_temp2;
    }

    public android.net.Uri getM_signature_tempUri() {
        return m_signature_tempUri;
    }

    public void setM_signature_tempUri(android.net.Uri m_signature_tempUri) {
        this.m_signature_tempUri = m_signature_tempUri;
    }

}
