package com.mivovio.mivovio.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.mivovio.mivovio.AppTestCase;
import com.mivovio.mivovio.net.model.User;

import org.junit.Test;

public class RequestLayerTest extends AppTestCase {

    /** Collects what a ResultCallback hears. */
    static class Heard<T> implements ResultCallback<T> {
        T data;
        Throwable error;
        boolean complete;

        @Override public void onSuccess(T data) { this.data = data; }
        @Override public void onError(Throwable e) { error = e; }
        @Override public void onComplete() { complete = true; }
    }

    @Test
    public void logsInByPhoneAndVerifyCode() {
        Heard<String> sent = new Heard<>();
        ServerApi.sendLoginSms(sent, "13900000009");
        waitFor("the code is sent", () -> sent.complete);
        String code = server.smsTo("13900000009").replaceAll("\\D", "");

        Heard<User> login = new Heard<>();
        ServerApi.registerNewUser(login, "13900000009", code);
        waitFor("log-in", () -> login.complete);

        assertNotNull(login.data.getToken());
        assertEquals("13900000009", login.data.getPhone());
    }
}
