package com.beldetia.eeds.model;

/**
 * One entry of the "more options" link list (getUrlLink): the name shown, the page url opened in
 * the web view and the server's link id.
 */
public class MoreOptionBo {

    public String name;
    public String url;
    public String link_id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLink_id() {
        return link_id;
    }

    public void setLink_id(String link_id) {
        this.link_id = link_id;
    }
}
