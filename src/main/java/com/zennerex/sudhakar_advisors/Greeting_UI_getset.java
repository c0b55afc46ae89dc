/*
 * A plain holder of three strings, Image, CatID and Keyword, each with a getter and setter and no
 * other logic.
 */
package com.zennerex.sudhakar_advisors;

public class Greeting_UI_getset {
    String Image, CatID, Keyword;

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getCatID() {
        return CatID;
    }

    public void setCatID(String catID) {
        CatID = catID;
    }

    public String getKeyword() {
        return Keyword;
    }

    public void setKeyword(String keyword) {
        Keyword = keyword;
    }
}
