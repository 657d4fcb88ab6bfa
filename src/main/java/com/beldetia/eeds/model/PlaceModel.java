package com.beldetia.eeds.model;

/**
 * One entry of the purpose or place pickers: the server's id and name (place_id/place_name or
 * purpose_id/purpose_name). toString gives the name, which is what the screens read back through
 * Spinner.getSelectedItem().toString().
 */
public class PlaceModel {

    private String id;
    private String name;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name == null ? "" : name;
    }
}
