/*
 * Holds one property entry as eight String fields, each with a getter and setter that only store
 * or return the value, with no checking, parsing or conversion. Every field starts null and stays
 * null until its setter runs. randonNumber and mpg_assest_lia_immovable_id are stored the same way
 * as the descriptive fields.
 */
package com.beldetia.eeds.model.Assets;

public class DetailsOfProperty  {
    private String property_type;
    private String property_description;
    /**
     * Costs and values are kept as text, so an entry such as "12,50,000" comes back exactly as
     * set. Any arithmetic needs the caller to parse it first.
     */
    private String construction_cost;
    private String ywp;
    private String property_value;
    private String randonNumber;
    private String mpg_assest_lia_immovable_id;
    /**
     * Held as a String rather than a boolean, so callers must compare text, and null means the
     * status was never set.
     */
    private String delete_Status;

    public String getProperty_type() {
        return property_type;
    }

    public void setProperty_type(String property_type) {
        this.property_type = property_type;
    }

    public String getProperty_description() {
        return property_description;
    }

    public void setProperty_description(String property_description) {
        this.property_description = property_description;
    }

    public String getConstruction_cost() {
        return construction_cost;
    }

    public void setConstruction_cost(String construction_cost) {
        this.construction_cost = construction_cost;
    }

    public String getYwp() {
        return ywp;
    }

    public void setYwp(String ywp) {
        this.ywp = ywp;
    }

    public String getProperty_value() {
        return property_value;
    }

    public void setProperty_value(String property_value) {
        this.property_value = property_value;
    }
    public String getRandonNumber() {
        return randonNumber;
    }

    public void setRandonNumber(String randonNumber) {
        this.randonNumber = randonNumber;
    }

    public String getMpg_assest_lia_immovable_id() {
        return mpg_assest_lia_immovable_id;
    }

    public void setMpg_assest_lia_immovable_id(String mpg_assest_lia_immovable_id) {
        this.mpg_assest_lia_immovable_id = mpg_assest_lia_immovable_id;
    }
    public String getDelete_Status() {
        return delete_Status;
    }

    public void setDelete_Status(String delete_Status) {
        this.delete_Status = delete_Status;
    }

}
