/*
 * Maps one JSON object with brc_id, brc_name and brcname_k keys onto three String fields through
 * Gson annotations, each with a plain getter and setter.
 */
package com.beldetia.eeds.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Block {
    @SerializedName("brc_id")
    @Expose
    public String brcId;
    @SerializedName("brc_name")
    @Expose
    public String brcName;
    @SerializedName("brcname_k")
    @Expose
    public String brcnameK;


    public String getBrcName() {
        return brcName;
    }

    public void setBrcName(String brcName) {
        this.brcName = brcName;
    }

    public String getBrcId() {
        return brcId;
    }

    public void setBrcId(String brcId) {
        this.brcId = brcId;
    }

    public String getBrcnameK() {
        return brcnameK;
    }

    public void setBrcnameK(String brcnameK) {
        this.brcnameK = brcnameK;
    }
}
