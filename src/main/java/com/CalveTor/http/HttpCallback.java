/*
 * Callback receiving a request's result string or its error message.
 */
package com.CalveTor.http;

public interface HttpCallback {

    void success(String result);

    void error(String errorMessage);

}
