/*
 * Maps five snake_case JSON keys onto camelCase String fields through Gson's @SerializedName.
 * Renaming a field keeps the mapping, but changing an annotation string breaks it. All ids arrive
 * and stay as text, and the accessors only read and write.
 */
package com.beldetia.eeds.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OfficePosition {

@SerializedName("office_position_id")
@Expose
public String officePositionId;
@SerializedName("login_name")
@Expose
public String loginName;
@SerializedName("p_alias_name")
@Expose
public String pAliasName;
@SerializedName("name")
@Expose
public String name;
@SerializedName("position_id")
@Expose
public String positionId;

public String getOfficePositionId() {
return officePositionId;
}

public void setOfficePositionId(String officePositionId) {
this.officePositionId = officePositionId;
}

public String getLoginName() {
return loginName;
}

public void setLoginName(String loginName) {
this.loginName = loginName;
}

/**
 * The lower-case p after get keeps the JavaBeans property name pAliasName as it is for tools that
 * derive names from accessors.
 */
public String getpAliasName() {
return pAliasName;
}

public void setpAliasName(String pAliasName) {
this.pAliasName = pAliasName;
}

public String getName() {
return name;
}

public void setName(String name) {
this.name = name;
}

public String getPositionId() {
return positionId;
}

public void setPositionId(String positionId) {
this.positionId = positionId;
}

}
