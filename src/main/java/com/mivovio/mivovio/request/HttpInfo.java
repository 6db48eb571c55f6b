/*
 * Holds one HTTP exchange as plain fields that are filled through the setters and then rendered by
 * toString into one multi-line text for the debug log. Nothing is checked or required: a field
 * never set prints as null or 0. Request fields and response fields are independent, so a partly
 * filled object still renders.
 */
package com.mivovio.mivovio.request;

import com.blankj.utilcode.util.LogUtils;

import okhttp3.Headers;

/**
 * What HttpLoggingInterceptor2 captures of one request and its response.
 */
public class HttpInfo {
    private String protocol;
    private String method;
    private String url;
    /**
     * OkHttp's Headers text ends every header with a line break, so toString adds no separator
     * after it.
     */
    private Headers requestHeaders;
    private String requestContentType;
    private long requestContentLength;
    private String requestBody;
    /**
     * Elapsed time in milliseconds between sending the request and receiving the response.
     */
    private long tookMs;
    private Headers responseHeaders;
    private int responseCode;
    private String responseMessage;
    private long responseContentLength;
    private String responseBody;

    /**
     * Writes the captured request and response to the log.
     */
    public static void handle(HttpInfo info) {
        // The whole exchange goes out as one debug entry, so its lines stay together in the log.
        LogUtils.d(info.toString());
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setRequestHeaders(Headers requestHeaders) {
        this.requestHeaders = requestHeaders;
    }

    public void setRequestContentType(String requestContentType) {
        this.requestContentType = requestContentType;
    }

    public void setRequestContentLength(long requestContentLength) {
        this.requestContentLength = requestContentLength;
    }

    public void setRequestBody(String requestBody) {
        this.requestBody = requestBody;
    }

    public void setTookMs(long tookMs) {
        this.tookMs = tookMs;
    }

    public void setResponseHeaders(Headers responseHeaders) {
        this.responseHeaders = responseHeaders;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    public void setResponseContentLength(long responseContentLength) {
        this.responseContentLength = responseContentLength;
    }

    public void setResponseBody(String responseBody) {
        this.responseBody = responseBody;
    }

    @Override
    public String toString() {
        // Example: "GET /goods h2", the header lines, "Content-Type: null, 0 bytes" for a
        // body-less request, "null" for its body, then "<-- 200 OK (35 ms, 512 bytes)", the
        // response headers and the body.
        return method + " " + url + " " + protocol + "\n" + requestHeaders
                + "Content-Type: " + requestContentType + ", " + requestContentLength + " bytes\n"
                + requestBody + "\n<-- " + responseCode + " " + responseMessage + " ("
                + tookMs + " ms, " + responseContentLength + " bytes)\n" + responseHeaders
                + responseBody;
    }
}
