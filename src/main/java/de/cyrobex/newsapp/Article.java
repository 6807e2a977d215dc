/*
 * Gson model for one feed article, with each field bound to the JSON key of the same name;
 * toString is used for log output.
 */
package de.cyrobex.newsapp;

import com.google.gson.annotations.SerializedName;

public class Article {
    @SerializedName("sid")
    public int sid;
    @SerializedName("headline")
    public String headline;
    @SerializedName("title")
    public String title;
    @SerializedName("url")
    public String url;
    @SerializedName("image")
    public Image image;

    @Override
    public String toString() {
        return String.format("Article %s, Headline: %s, Image: %s", sid, headline, image);
    }
}
