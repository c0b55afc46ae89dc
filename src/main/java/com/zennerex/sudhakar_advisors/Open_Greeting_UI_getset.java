/*
 * Plain holder for one greeting entry, a category id and an image URL; the adapter reads only the
 * URL.
 */
package com.zennerex.sudhakar_advisors;

public class Open_Greeting_UI_getset {
   String CatID,ImgUrl;

    public String getCatID() {
        return CatID;
    }

    public void setCatID(String catID) {
        CatID = catID;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }
}
