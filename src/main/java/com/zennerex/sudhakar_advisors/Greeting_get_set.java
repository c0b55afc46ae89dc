/*
 * A plain holder of an image string, a DocID string and a checked flag; the flag starts false
 * until setChecked is called.
 */
package com.zennerex.sudhakar_advisors;

public class Greeting_get_set {
    String Img, DocID;
    boolean checked;

    public String getImg() {
        return Img;
    }

    public void setImg(String img) {
        Img = img;
    }

    public String getDocID() {
        return DocID;
    }

    public void setDocID(String docID) {
        DocID = docID;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
