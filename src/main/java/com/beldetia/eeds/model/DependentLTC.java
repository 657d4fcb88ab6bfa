package com.beldetia.eeds.model;

/**
 * One dependent on an LTC/HTC application. The public field names are the keys of the
 * getLTCOrHTCDependentsData reply, which JsonParserUniversal copies in; age is a JSON number.
 */
public class DependentLTC {

    public String name;
    public String relation;
    public String gender;
    public int age;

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

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }
}
