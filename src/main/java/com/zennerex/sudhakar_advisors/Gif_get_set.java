/*
 * Holds one grid item: a URL string in Img and a drawable resource id in Image, as
 * Admin_Image_Upload fills them.
 */
package com.zennerex.sudhakar_advisors;

public class Gif_get_set {
    String Img;
    int Image;

    public String getImg() {
        return Img;
    }

    public void setImg(String img) {
        Img = img;
    }

    public int getImage() {
        return Image;
    }

    public void setImage(int image) {
        Image = image;
    }
}
