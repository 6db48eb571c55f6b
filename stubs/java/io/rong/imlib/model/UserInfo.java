// Stand-in for RongCloud IM's UserInfo: a user's id, name and portrait.
package io.rong.imlib.model;

import android.net.Uri;

public class UserInfo {
    /**
     * Fixed at construction; the SDK's UserInfo also has setters.
     */
    private final String userId;
    private final String name;
    private final Uri portraitUri;

    public UserInfo(String userId, String name, Uri portraitUri) {
        this.userId = userId;
        this.name = name;
        this.portraitUri = portraitUri;
    }

    /** getName */
    public String b() {
        return name;
    }

    /** getPortraitUri */
    public Uri c() {
        return portraitUri;
    }

    /** getUserId */
    public String d() {
        return userId;
    }
}
