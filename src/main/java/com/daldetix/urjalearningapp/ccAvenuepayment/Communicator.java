/*
 * Two single-string callbacks: respond receives data, actionSelected a URL.
 */
package com.daldetix.urjalearningapp.ccAvenuepayment;

public interface Communicator {
    public void respond(String data);
    public void actionSelected(String loadUrl);
}
