/*
 * Gson wrapper that holds an article image's renditions under the JSON key "packages".
 */
package de.cyrobex.newsapp;

import com.google.gson.annotations.SerializedName;

public class Image {
    @SerializedName("packages")
    public ImgPackages packages;

    @Override
    public String toString() {
        return String.format("Packages: %s", packages);
    }
}
