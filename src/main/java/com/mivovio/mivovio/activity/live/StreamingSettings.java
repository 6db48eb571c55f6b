/*
 * Mutable set of streaming options: face beauty, lens facing, mirror, audio, light, and an info
 * setting. By default audio is on and the rest are off or 0. copyFrom overwrites all six fields
 * from another instance, and equals compares all six. This lets a copy taken before edits be
 * compared afterwards to see whether anything changed.
 */
package com.mivovio.mivovio.activity.live;

public class StreamingSettings {
  private boolean faceBeauty = false;
  private int lensFacing = 0;
  private boolean mirror = false;
  private boolean audio = true;
  private boolean light = false;
  private int infoSetting = 0;

  /**
   * value must be non-null. Fields are copied one by one, so both instances stay independent.
   */
  public void copyFrom(StreamingSettings value) {
    faceBeauty = value.faceBeauty;
    lensFacing = value.lensFacing;
    mirror = value.mirror;
    audio = value.audio;
    light = value.light;
    infoSetting = value.infoSetting;
  }

  public boolean isFaceBeauty() {
    return faceBeauty;
  }

  public void setFaceBeauty(boolean faceBeauty) {
    this.faceBeauty = faceBeauty;
  }

  public int getLensFacing() {
    return lensFacing;
  }

  public void setLensFacing(int lensFacing) {
    this.lensFacing = lensFacing;
  }

  public boolean isMirror() {
    return mirror;
  }

  public void setMirror(boolean mirror) {
    this.mirror = mirror;
  }

  public boolean isAudio() {
    return audio;
  }

  public void setAudio(boolean audio) {
    this.audio = audio;
  }

  public boolean isLight() {
    return light;
  }

  public void setLight(boolean light) {
    this.light = light;
  }

  public int getInfoSetting() {
    return infoSetting;
  }

  public void setInfoSetting(int infoSetting) {
    this.infoSetting = infoSetting;
  }

  @Override
  public boolean equals(Object obj) {
    // instanceof is false for null, so equals(null) returns false without a cast.
    if (!(obj instanceof StreamingSettings)) {
      return false;
    }

    StreamingSettings temp = (StreamingSettings) obj;
    // Two settings are equal only when all six fields match; a single differing field, such as
    // mirror, makes the result false.
    return faceBeauty == temp.faceBeauty &&
        lensFacing == temp.lensFacing &&
        mirror == temp.mirror &&
        audio == temp.audio &&
        light == temp.light &&
        infoSetting == temp.infoSetting;
  }
}
