/*
 * Read-only sender profile (id, display name, avatar URI) built by ImManager from incoming text
 * messages; the no-argument constructor leaves all three null.
 */
package com.mivovio.mivovio.im;

import android.net.Uri;

public class ImUser {
    private String id;
    private String name;
    private Uri image;

    public ImUser() {

    }

    public ImUser(String id, String name, Uri image) {
        this.id = id;
        this.name = name;
        this.image = image;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Uri getImage() {
        return image;
    }
}
