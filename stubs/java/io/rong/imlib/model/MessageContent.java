// Stand-in for RongCloud IM's MessageContent: the body of a message, carrying its sender's user
// info (a(userInfo) sets it, g() reads it).
package io.rong.imlib.model;

/**
 * Declares no encode method and is not Parcelable, unlike the SDK's MessageContent.
 */
public abstract class MessageContent {
    private UserInfo userInfo;

    /** setUserInfo */
    public void a(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /** getUserInfo */
    public UserInfo g() {
        return userInfo;
    }
}
