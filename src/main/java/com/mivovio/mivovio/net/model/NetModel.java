/*
 * Generic wrapper that every answer is parsed into, with the payload typed by T. Because of type
 * erasure, a JSON parser needs the full parameterized type, such as NetModel<List<Goods>>, to
 * build data as T rather than as a generic structure.
 */
package com.mivovio.mivovio.net.model;

/**
 * The envelope of every backend answer: status 200 or 201 means success with data; any other
 * status carries its message in error.
 */
public class NetModel<T> {
    private String action;
    private int status;
    private String error;
    private long time;
    /**
     * Left null when nothing fills it, so read status before using data.
     */
    private T data;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
