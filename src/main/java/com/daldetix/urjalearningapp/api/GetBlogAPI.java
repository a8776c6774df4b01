/*
 * Fetches one page of posts through the WordPress REST API and reports to a ResponseListener
 * whether that page had any. execute resets the public blogResponseBeanArrayList and enqueues the
 * request. On success the list is replaced with the parsed posts, and the listener reads it after
 * the callback. onResponse and onFailure both derive status from the list size: a nonempty list
 * gives 1 and an empty one gives 0. The caller must be an Activity for doCallBack's cast.
 */
package com.daldetix.urjalearningapp.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.gson.JsonObject;
import com.daldetix.urjalearningapp.Rectrofit.RectrofitAPIService;
import com.daldetix.urjalearningapp.Rectrofit.ServiceGenerator;
import com.daldetix.urjalearningapp.listner.ResponseListener;
import com.daldetix.urjalearningapp.model.BlogResponseBean;
import com.daldetix.urjalearningapp.utils.Const;
import com.daldetix.urjalearningapp.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Fetches a page of blog posts from the blog under Const.API_HOST. mesg is never assigned, so
 * callbacks always carry null.
 */
public class GetBlogAPI {
    public int status;
    public List<BlogResponseBean> blogResponseBeanArrayList;
    public String mesg = null;
    private Context caller;
    private ResponseListener responseListener;

    public GetBlogAPI(Context caller, ResponseListener responseListener) {
        this.caller = caller;
        this.responseListener = responseListener;
    }

    public void execute(int offset) {
        // The list is cleared first so that onFailure, which reads its size, reports 0 for a
        // failed fetch rather than a count left over from an earlier page.
        blogResponseBeanArrayList = new ArrayList<>();
        JsonObject jsonObject = new JsonObject();

        RectrofitAPIService service = ServiceGenerator.createService(RectrofitAPIService.class, Const.API_HOST + "blog/wp-json/wp/v2/", "posts/?_embed", jsonObject);
        // offset is passed to getBlog as given; onResponse treats offset 1 as the first page.
        Call<List<BlogResponseBean>> request = service.getBlog(offset);
        Utils.print("request :::::   " + request.request());
        request.enqueue(new Callback<List<BlogResponseBean>>() {

            @Override
            public void onResponse(Call<List<BlogResponseBean>> call, Response<List<BlogResponseBean>> response) {
                try {
                    // A non-2xx response to the first page, or a null body that throws and is
                    // caught below, is reported as a failure. Past the last page the blog answers
                    // 400, which ends the paging with no listener call.
                    if (response.isSuccessful()) {
                        Utils.print("RESPONSE==" + response.body().size());
                        blogResponseBeanArrayList = response.body();
                        Utils.print("BLOG_RESULT->" + blogResponseBeanArrayList.toString());
                        Utils.print("BLOG_RESULT->" + blogResponseBeanArrayList.size());
                        // An empty array from the server gives status 0 and a FAIL callback.
                        status = blogResponseBeanArrayList.size() > 0 ? 1 : 0;
                        doCallBack(status, mesg);
                    } else if (offset == 1) {
                        onFailure(call, new HttpException(response));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    onFailure(call, ex);
                }
            }

            @Override
            public void onFailure(Call<List<BlogResponseBean>> call, Throwable t) {
                Log.e("response-failure", call.toString());
                // After a network error, or an exception thrown before the body was stored, the
                // list is empty, so status is 0 and the listener gets FAIL.
                status = blogResponseBeanArrayList.size() > 0 ? 1 : 0;
                doCallBack(status, mesg);
            }
        });
    }

    /**
     * No dialogs are shown here; the listener alone handles the result.
     */
    private void doCallBack(final int status, final String msg) {
        ((Activity) caller).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    if (status == 1) {
                        // The endpoint path doubles as the request tag passed to the listener.
                        responseListener.onResponse("posts/?_embed", Const.API_RESULT.SUCCESS, status, msg);
                    } else {
                        responseListener.onResponse("posts/?_embed", Const.API_RESULT.FAIL, status, msg);
                    }
                } catch (Exception e) {
                    Utils.print(getClass() + " ::doCallBack:: Exception :: ", e);
                }
            }
        });
    }

}
