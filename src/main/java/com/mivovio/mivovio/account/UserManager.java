/*
 * Keeps the signed-in User as a lazily created, process-wide singleton. It loads the user from an
 * app-private file the first time it is accessed, then writes each later change back to that file.
 * updateUser, which setUser calls, is the single switch: a non-null user is written out as JSON,
 * and null overwrites the file's contents. Both file writes run on the RxJava io scheduler. The
 * getters read only the in-memory copy and return null when no user is held.
 */
package com.mivovio.mivovio.account;

import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.CloseUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.mivovio.mivovio.files.CacheFiles;
import com.mivovio.mivovio.net.model.User;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

/** 用户管理类 */
public final class UserManager {
  private User currentUser;

  /**
   * The holder class is initialised on the first getInstance call, and JVM class initialisation
   * makes that creation happen exactly once, even across threads.
   */
  private static class InstanceHolder {
    private static final UserManager INSTANCE = new UserManager();
  }

  public static UserManager getInstance() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Reads the file synchronously on whichever thread first calls getInstance. A missing or
   * unreadable file leaves currentUser null.
   */
  private UserManager() {
    currentUser = loadUserFromFile();
  }

  public User getCurrentUser() {
    return currentUser;
  }

  public String getUid() {
    return currentUser != null ? currentUser.getUid() : null;
  }

  public String getToken() {
    return currentUser != null ? currentUser.getToken() : null;
  }

  public String getServiceNumber() {
    return currentUser != null ? currentUser.getKefu_bianhao() : null;
  }

  public String getRToken() {
    return currentUser != null ? currentUser.getRToken() : null;
  }

  /**
   * Needs a non-empty uid, so a user object with a null or empty uid still counts as logged out.
   */
  public boolean isLoggedIn() {
    return currentUser != null && !TextUtils.isEmpty(currentUser.getUid());
  }

  public void setUser(User user) {
    updateUser(user);
  }

  /** 用户登出的时候将null传递进来 */
  public void updateUser(User user) {
    // The field changes before the background write is scheduled, so the getters return the new
    // user at once while the file catches up later.
    this.currentUser = user;
    if (currentUser != null) {
      // 登陆
      // 更新数据到文件
      saveUserToFile();
    } else {
      // 登出
      // 删除文件存储的用户数据
      clearUserFile();
    }
  }

  public void saveUserToFile() {
    // Observable.just captures currentUser when this is called, so a later updateUser cannot
    // change what this write stores.
    Observable.just(currentUser)
        .observeOn(Schedulers.io())
        .map(
            u -> {
              long start = System.currentTimeMillis();
              BufferedWriter writer = null;
              try {
                FileOutputStream fos =
                    Utils.getApp().openFileOutput(CacheFiles.getUserPrefix(), 0);
                writer = new BufferedWriter(new OutputStreamWriter(fos));
                writer.write(GsonUtils.toJson(u));
                writer.close();
              } catch (IOException e) {
                e.printStackTrace();
              } finally {
                CloseUtils.closeIO(writer);
              }
              long end = System.currentTimeMillis();
              return end - start;
            })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe();
  }

  private void clearUserFile() {
    // The start timestamp is taken on the calling thread, so the returned duration includes the
    // wait for the io scheduler.
    Observable.just(System.currentTimeMillis())
        .observeOn(Schedulers.io())
        .map(
            start -> {
              BufferedWriter writer = null;
              try {
                FileOutputStream fos =
                    Utils.getApp().openFileOutput(CacheFiles.getUserPrefix(), 0);
                writer = new BufferedWriter(new OutputStreamWriter(fos));
                // The file is overwritten rather than deleted, so openFileInput in
                // loadUserFromFile still finds it on the next start.
                writer.write(GsonUtils.toJson(""));
                writer.close();
              } catch (IOException e) {
                e.printStackTrace();
              } finally {
                CloseUtils.closeIO(writer);
              }
              long end = System.currentTimeMillis();
              return end - start;
            })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe();
  }

  private User loadUserFromFile() {
    BufferedReader reader = null;
    try {
      // A missing file on first launch throws FileNotFoundException, which the catch below turns
      // into a null user.
      reader =
          new BufferedReader(
              new InputStreamReader(
                  Utils.getApp().openFileInput(CacheFiles.getUserPrefix())));
      // Only the first line is parsed, which relies on the saved JSON being written on a single
      // line.
      String value = reader.readLine();
      LogUtils.e(value == null ? "no stored user" : "stored user read");
      return GsonUtils.fromJson(value, User.class);
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      CloseUtils.closeIO(reader);
    }
    return null;
  }
}
