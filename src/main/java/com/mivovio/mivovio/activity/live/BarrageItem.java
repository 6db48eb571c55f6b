/*
 * Immutable entry for the barrage view, holding a user id, display name, text content and image
 * Uri. Instances come either from the public constructor or from builder(...).build(), which
 * passes the same four values to a private constructor. Every field is final and set once.
 */
package com.mivovio.mivovio.activity.live;

import android.net.Uri;

public class BarrageItem implements com.mivovio.mivovio.view.barrage.BarrageItem {

  private final String userId;
  private final String name;
  private final String content;
  private final Uri image;

  public BarrageItem(String userId, String name, String content, Uri image) {
    this.userId = userId;
    this.name = name;
    this.content = content;
    this.image = image;
  }

  private BarrageItem(Builder builder) {
    this.userId = builder.userId;
    this.name = builder.name;
    this.content = builder.content;
    this.image = builder.image;
  }

  public static Builder builder(String userId, String name, String content, Uri image) {
    return new Builder(userId, name, content, image);
  }

  public String getUserId() {
    return userId;
  }

  public String getName() {
    return name;
  }

  public String getContent() {
    return content;
  }

  public Uri getImage() {
    return image;
  }

  /**
   * Every instance of this class reports the fixed type code 1, whatever its fields hold.
   */
  @Override public int getType() {
    return 1;
  }

  public static final class Builder {
    private final String userId;
    private final String name;
    private final String content;
    private final Uri image;

    private Builder(String userId, String name, String content, Uri image) {
      this.userId = userId;
      this.name = name;
      this.content = content;
      this.image = image;
    }

    public BarrageItem build() {
      return new BarrageItem(this);
    }
  }
}
