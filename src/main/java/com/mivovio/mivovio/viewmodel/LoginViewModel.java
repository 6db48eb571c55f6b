/*
 * Keeps the login form's phone number, the verification code and the resulting user as LiveData
 * with no initial values. The getters return the MutableLiveData itself, so callers can write
 * through it as well as through the setters. The setters must run on the main thread.
 */
package com.mivovio.mivovio.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.mivovio.mivovio.net.model.User;

public class LoginViewModel extends ViewModel {

  private final MutableLiveData<String> phoneNumber = new MutableLiveData<>();
  private final MutableLiveData<String> verifyCode = new MutableLiveData<>();
  private final MutableLiveData<User> user = new MutableLiveData<>();

  public MutableLiveData<String> getPhoneNumber() {
    return phoneNumber;
  }

  public void setPhoneNumber(String phoneNumber) {
    this.phoneNumber.setValue(phoneNumber);
  }

  public MutableLiveData<String> getVerifyCode() {
    return verifyCode;
  }

  public void setVerifyCode(String verifyCode) {
    this.verifyCode.setValue(verifyCode);
  }

  public MutableLiveData<User> getUser() {
    return user;
  }

  public void setUser(User user) {
    this.user.setValue(user);
  }
}
