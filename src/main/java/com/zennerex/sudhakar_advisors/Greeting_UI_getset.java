package com.zennerex.sudhakar_advisors;

public class Greeting_UI_getset {
    String Image, CatID, Keyword;

    public String getImage() {
        return Image;
    }

    public String getCatID() {
        return CatID;
    }

    public String getKeyword() {
        return Keyword;
    }
}
