/*
 * Callback contract for an operation that yields either a string payload or a failure message,
 * with or without an exception.
 */
package com.daldetix.urjalearningapp.listner;

public interface DataResponseListener {
    void onResponse(String data);
    void onFailure(String message, Exception exception);
    void  onFailure(String errorMsg);
}
