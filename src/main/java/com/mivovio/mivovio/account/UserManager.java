package com.mivovio.mivovio.account;

import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.b;
import com.blankj.utilcode.util.i_2;
import com.blankj.utilcode.util.l_2;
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
  /**
   * Null means logged out; it is loaded once from the file when the singleton is first built and
   * afterwards changed only through updateUser.
   */
  private User currentUser;

  /**
   * The holder class defers building the instance, and so the file read, until the first call to
   * getInstance.
   */
  private static class InstanceHolder {
    private static final UserManager INSTANCE = new UserManager();
  }

  public static UserManager getInstance() {
    return InstanceHolder.INSTANCE;
  }

  private UserManager() {
    // This reads the file synchronously on whichever thread first calls getInstance.
    currentUser = loadUserFromFile();
  }

  public User getCurrentUser() {
    return currentUser;
  }

  public String getUid() {
    return currentUser != null ? currentUser.getUid() : null;
  }

  public String getServiceNumber() {
    return currentUser != null ? currentUser.getKefu_bianhao() : null;
  }

  public String getRToken() {
    return currentUser != null ? currentUser.getRToken() : null;
  }

  public boolean isLoggedIn() {
    // A user object with an empty uid counts as logged out.
    return currentUser != null && !TextUtils.isEmpty(currentUser.getUid());
  }

  public void setUser(User user) {
    updateUser(user);
  }

  /** 用户登出的时候将null传递进来 */
  public void updateUser(User user) {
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

  /**
   * The file write runs on a background scheduler, and the result is discarded once it arrives
   * back on the main thread. Callers return before the file is written.
   */
  public void saveUserToFile() {
    Observable.just(currentUser)
        .a(Schedulers.b())
        .map(
            u -> {
              long start = System.currentTimeMillis();
              BufferedWriter writer = null;
              try {
                FileOutputStream fos =
                    Utils.c().openFileOutput(CacheFiles.getUserPrefix(), 0);
                writer = new BufferedWriter(new OutputStreamWriter(fos));
                // The whole user is written as a single line, because loadUserFromFile reads back
                // only the first line.
                writer.write(i_2.a(u));
                writer.close();
              } catch (IOException e) {
                e.printStackTrace();
              } finally {
                b.a(writer);
              }
              long end = System.currentTimeMillis();
              return end - start;
            })
        .a(AndroidSchedulers.mainThread())
        .e();
  }

  /**
   * The file is overwritten with an encoded empty string rather than deleted, so the load path
   * must accept that content.
   */
  private void clearUserFile() {
    Observable.just(System.currentTimeMillis())
        .a(Schedulers.b())
        .map(
            start -> {
              BufferedWriter writer = null;
              try {
                FileOutputStream fos =
                    Utils.c().openFileOutput(CacheFiles.getUserPrefix(), 0);
                writer = new BufferedWriter(new OutputStreamWriter(fos));
                writer.write(i_2.a(""));
                writer.close();
              } catch (IOException e) {
                e.printStackTrace();
              } finally {
                b.a(writer);
              }
              long end = System.currentTimeMillis();
              return end - start;
            })
        .a(AndroidSchedulers.mainThread())
        .e();
  }

  /**
   * Any failure, including a missing file or unparsable content, is caught here and yields null,
   * which means logged out.
   */
  private User loadUserFromFile() {
    BufferedReader reader = null;
    try {
      reader =
          new BufferedReader(
              new InputStreamReader(
                  Utils.c().openFileInput(CacheFiles.getUserPrefix())));
      String value = reader.readLine();
      l_2.b(value);
      return i_2.a(value, User.class);
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      b.a(reader);
    }
    return null;
  }
}
