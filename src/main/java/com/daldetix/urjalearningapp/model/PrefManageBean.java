/*
 * Persistable record built on Sugar ORM's SugarRecord base, storing a single string preference key
 * as its one column.
 */
package com.daldetix.urjalearningapp.model;

import com.orm.SugarRecord;

public class PrefManageBean extends SugarRecord {
    private String prefKey;

    public String getPrefKey() {
        return prefKey;
    }

    public void setPrefKey(String prefKey) {
        this.prefKey = prefKey;
    }
}
