/*
 * Sends JSON requests to Const.API_HOST plus an endpoint path using OkHttp's asynchronous enqueue,
 * and reports each outcome to a DataResponseListener. A 2xx reply delivers its body text to
 * onResponse; timeouts, transport errors, non-2xx codes and setup exceptions each go to an
 * onFailure overload with a short tag. All three methods share the static client, request and call
 * fields, and each call overwrites them. client and request are cleared in finally once the call
 * is queued, while call keeps the latest one. The POST and GET methods send the saved user token
 * in an auth-token header, but the image POST sends none.
 */
package com.daldetix.urjalearningapp.backend;

import android.content.Context;

import com.daldetix.urjalearningapp.listner.DataResponseListener;
import com.daldetix.urjalearningapp.utils.Const;
import com.daldetix.urjalearningapp.utils.Pref;
import com.daldetix.urjalearningapp.utils.Utils;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.net.SocketTimeoutException;

public class WebInterface {
    public static String TAG = "WebInterface";

    /**
     * This is the header name; the token value is read from Pref on each request.
     */
    public static String auth = "auth-token"; //API Token
    /**
     * Used as the body type for both POST methods, while the GET sets Content-Type as a plain
     * header instead.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Shared by every method. Nothing clears call, so it always holds the most recently queued
     * call.
     */
    static OkHttpClient client = null;
    static Request request = null;
    static Call call = null;

    /**
     * Returns as soon as the call is queued, and the listener runs later on an OkHttp worker
     * thread, not the caller's thread.
     */
    public static void doPostRequest(final String fromWhichMethod, final String API_KEY, String REQUEST, Context context, final DataResponseListener datalistner) {
        try {
            // The token is read at call time, so a token saved later applies to the next request.
            // A null REQUEST throws here, before anything is queued, and is reported as
            // "EXCEPTION" by the outer catch.
            request = new Request.Builder().url(Const.API_HOST + API_KEY).post(RequestBody.create(JSON, REQUEST)).header(auth, Pref.getStringValue(context, Const.PREF_USER_TOKEN_SECURITY, "")).build();
            Utils.print(" Url  ::: " + Const.API_HOST + API_KEY);
            Utils.print(" Request  ::: " + REQUEST.toString());
            client = new OkHttpClient();
            call = client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException t) {
                    // handle failure
                    t.printStackTrace();
                    Utils.print("::::::::::::::::::::doPostRequest::::::::::onFailure::::::::::::::::::::::::::::::" + t);
                    Utils.print(getClass() + " :: Exception :: ", t);
                    // Timeouts are spotted by class name in the text, so
                    // "java.net.SocketTimeoutException: timeout" gets the tag
                    // "SocketTimeoutException" and any other IOException gets the call's
                    // description.
                    if (t.toString().contains("SocketTimeoutException")) {
                        datalistner.onFailure("SocketTimeoutException", t);
                    } else {
                        // This reads the shared static call at failure time, so if another request
                        // was queued in the meantime, the tag describes that later call.
                        datalistner.onFailure(call.toString(), t);
                    }
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    // handle response
                    Utils.print(" Code :::::::::::::::::::: " + response.code()+":::::::::::::::::::::");
                    try {
                        Utils.print("  Response response.isSuccessful(): ", "" + response.isSuccessful());
                        // isSuccessful holds only for codes 200 to 299, so a 401 or 500 goes to
                        // the one-argument onFailure without reading the body.
                        if (response.isSuccessful()) {
                            // string() reads the whole body and can throw partway through.
                            // SocketTimeoutException is caught before IOException because it is a
                            // subclass of it.
                            String body = response.body().string();
                            Utils.print(" _____***_____ API Response :::::: " + body);
                            datalistner.onResponse(body);
                        } else {
                            datalistner.onFailure("API ISSUE ");
                        }
                    } catch (SocketTimeoutException t) {
                        Utils.print(":::::::::::::::::::::doPostRequest:::::::::SocketTimeoutException::::::::::::::::::::::::::::::");
                        t.printStackTrace();
                        datalistner.onFailure("SocketTimeoutException", t);
                    } catch (IOException t) {
                        Utils.print("::::::::::::::::::::doPostRequest::::::::::IOEXCEPTION::::::::::::::::::::::::::::::");
                        t.printStackTrace();
                        datalistner.onFailure("IOEXCEPTION", t);
                    }
                }
            });
        } catch (Exception ex) {
            // This catches anything thrown while building or queueing the request, so the listener
            // still hears of a failure that occurs before OkHttp takes over.
            Utils.print("::::::::::::::::::::doPostRequest::::::::::Exception::::::::::::::::::::::::::::::");
            ex.printStackTrace();
            datalistner.onFailure("EXCEPTION", ex);
        } finally {
            // Runs right after enqueue returns, usually before any callback fires. The queued call
            // does not need these fields afterwards.
            client = null;
            request = null;
        }
    }

    /**
     * Sends no body, so no media type is attached, and Content-Type is set as an explicit header
     * next to the token.
     */
    public static void doGetRequest(String fromWhichMethod, String API_KEY, Context context, final DataResponseListener datalistener) {
        try {
            Utils.print(" Url  ::::::: ", Const.API_HOST + API_KEY);
            client = new OkHttpClient();
            // The client is created here, before the request is built, which is the reverse of the
            // POST methods; either order works because neither depends on the other until newCall.
            request = new Request.Builder().url(Const.API_HOST + API_KEY).header("Content-Type", "application/json").header(auth, Pref.getStringValue(context, Const.PREF_USER_TOKEN_SECURITY, "")).build();
            call = client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(final Request request, IOException t) {
                    Utils.print(getClass() + " :: Exception :: ", t);
                    if (t.toString().contains("SocketTimeoutException")) {
                        datalistener.onFailure("SocketTimeoutException", t);
                    } else {
                        // Here request is the callback parameter, which shadows the static field,
                        // so it is still set even though finally has cleared the field.
                        datalistener.onFailure(request.toString(), t);
                    }
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    // handle response
                    Utils.print(" Code :::::::::::::::::::: " + response.code()+":::::::::::::::::::::");
                    try {
                        // Same success rule as the POST path, with the body read only for 2xx
                        // codes.
                        if (response.isSuccessful()) {
                            String body = response.body().string();
                            Utils.print(" _____***_____ API Response :::::: " + body);
                            datalistener.onResponse(body);
                        } else {
                            datalistener.onFailure("API ISSUE ");
                        }

                    } catch (SocketTimeoutException e) {
                        Utils.print(":::::::::::::::::::::doGetRequest:::::::::SocketTimeoutException::::::::::::::::::::::::::::::");
                        e.printStackTrace();
                        datalistener.onFailure("SocketTimeoutException", e);
                    } catch (IOException e) {
                        e.printStackTrace();
                        datalistener.onFailure("IOEXCEPTION", e);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            datalistener.onFailure("EXCEPTION", e);
        } finally {
            client = null;
            request = null;
        }
    }

    /**
     * Same flow as doPostRequest, but it takes no Context, sends no auth-token header and does not
     * print the response code.
     */
    public static void doPostImageRequest(String API_KEY, final String REQUEST, final DataResponseListener datalistner) {
        try {
            request = new Request.Builder().url(Const.API_HOST + API_KEY).post(RequestBody.create(JSON, REQUEST)).build();
            Utils.print(" Url  ::: " + Const.API_HOST + API_KEY);
            Utils.print(" Request  ::: " + REQUEST.toString());
            client = new OkHttpClient();
            call = client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException t) {
                    // handle failure
                    t.printStackTrace();
                    Utils.print("::::::::::::::::::::doPostRequest::::::::::onFailure::::::::::::::::::::::::::::::" + t);
                    Utils.print(getClass() + " :: Exception :: ", t);
                    if (t.toString().contains("SocketTimeoutException")) {
                        datalistner.onFailure("SocketTimeoutException", t);
                    } else {
                        // Like the POST path, this reads the shared static call, so it reflects
                        // whichever request was queued last.
                        datalistner.onFailure(call.toString(), t);
                    }
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    // handle response
                    try {
                        Utils.print("  Response response.isSuccessful(): ", "" + response.isSuccessful());
                        if (response.isSuccessful()) {
                            String body = response.body().string();
                            Utils.print(" _____***_____ API Response :::::: " + body);
                            datalistner.onResponse(body);
                        } else {
                            datalistner.onFailure("API ISSUE ");
                        }
                    } catch (SocketTimeoutException t) {
                        Utils.print(":::::::::::::::::::::doPostRequest:::::::::SocketTimeoutException::::::::::::::::::::::::::::::");
                        t.printStackTrace();
                        datalistner.onFailure("SocketTimeoutException", t);
                    } catch (IOException t) {
                        Utils.print("::::::::::::::::::::doPostRequest::::::::::IOEXCEPTION::::::::::::::::::::::::::::::");
                        t.printStackTrace();
                        datalistner.onFailure("IOEXCEPTION", t);
                    }
                }
            });
        } catch (Exception ex) {
            Utils.print("::::::::::::::::::::doPostRequest::::::::::Exception::::::::::::::::::::::::::::::");
            ex.printStackTrace();
            // Setup errors are tagged "EXCEPTION", the same as in doPostRequest, so listeners
            // cannot tell the two methods apart by tag.
            datalistner.onFailure("EXCEPTION", ex);
        } finally {
            client = null;
            request = null;
        }
    }

}
