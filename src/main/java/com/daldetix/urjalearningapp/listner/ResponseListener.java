/*
 * Single callback that delivers a string payload together with a result status, an integer id and
 * an error message.
 */
package com.daldetix.urjalearningapp.listner;

import com.daldetix.urjalearningapp.utils.Const;

public interface ResponseListener {
    void onResponse(String data, Const.API_RESULT result, int id,String errMsg);
}
