/*
 * A media album of the picker: its name (the bucket) and a cover image path.
 */
package com.darsh.multipleimageselect.models;

public class Album {
    public String name;
    public String cover;

    public Album(String name, String cover) {
        this.name = name;
        this.cover = cover;
    }
}
