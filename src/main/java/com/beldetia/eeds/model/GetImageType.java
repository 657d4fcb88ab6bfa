package com.beldetia.eeds.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One row of the institute facility question list (getIntituteFacilityQuestion). is_parent "P"
 * marks a heading row; other rows are questions, numbered by child_id, or by parent_id for "PC"
 * rows. type_id is sent back as question_id with the photo.
 */
public class GetImageType {

    @SerializedName("type_id")
    @Expose
    private String typeId;
    @SerializedName("type_name")
    @Expose
    private String typeName;
    @SerializedName("parent_id")
    @Expose
    private String parentId;
    @SerializedName("child_id")
    @Expose
    private String childId;
    @SerializedName("is_parent")
    @Expose
    private String isParent;
    @SerializedName("total_upload_image")
    @Expose
    private Integer totalUploadImage;

    public String getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getParentId() {
        return parentId;
    }

    public String getChildId() {
        return childId;
    }

    public String getIsParent() {
        return isParent;
    }

    public Integer getTotalUploadImage() {
        return totalUploadImage;
    }
}
