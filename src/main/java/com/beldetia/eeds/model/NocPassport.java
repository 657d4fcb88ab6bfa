package com.beldetia.eeds.model;

/**
 * A dependent named on a passport NOC request. The server keeps the dependents as the
 * comma-separated dependents_name and dependents_relation lists.
 */
public class NocPassport {

    public String name, relation;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }
}
