/*
 * Keeps a label and its text as public strings with matching accessors. The setters assign values
 * as given, with no checks on null or empty text.
 */
package com.beldetia.eeds.model;

/**
 * One title/value pair shown by EmpProAdapter.
 */
public class EmpProModel {

    public String title;
    public String value;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
