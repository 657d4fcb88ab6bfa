/*
 * Holds one course as two public string fields, an id and a name.
 */
package com.beldetia.eeds.model;

public class Course {

    public String course_id;
    public String course_name;
}
