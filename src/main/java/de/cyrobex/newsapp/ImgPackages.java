/*
 * Gson model that holds one URL string per image rendition, each field bound to the JSON key of
 * the same name. A key missing from the JSON leaves its field null, and the widgets test for null
 * when they pick a rendition. toString prints only four of the fields.
 */
package de.cyrobex.newsapp;

import com.google.gson.annotations.SerializedName;

public class ImgPackages {
    @SerializedName("thumb")
    public String thumb;
    @SerializedName("thumbMobile2x")
    public String thumbMobile2x;
    @SerializedName("bigMobile")
    public String bigMobile;
    @SerializedName("bigMobile2x")
    public String bigMobile2x;
    @SerializedName("bigNew")
    public String bigNew;

    @SerializedName("inline")
    public String inline;
    @SerializedName("detail")
    public String detail;
    @SerializedName("galleryBig")
    public String galleryBig;
    @SerializedName("galleryThumb")
    public  String galleryThumb;


    @Override
    public String toString() {
        return String.format("thumb: %s, bigMobile: %s, bigMobile2x: %s, thumbMobile2x: %s",
                thumb,
                bigMobile,
                bigMobile2x,
                thumbMobile2x);
    }
}
