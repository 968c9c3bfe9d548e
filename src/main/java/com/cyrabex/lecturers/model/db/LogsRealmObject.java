/*
 * Stores one log entry as a Realm row made of a primary-key id, a JSON string and a timestamp.
 * Every public getter and setter goes through the realmGet$/realmSet$ accessors rather than the
 * fields. A managed Realm proxy subclass overrides those accessors and so reads and writes the
 * database, while an unmanaged instance just uses the plain fields.
 */
package com.cyrabex.lecturers.model.db;

import io.realm.RealmObject;
import io.realm.com_cyrabex_lecturers_model_db_LogsRealmObjectRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class LogsRealmObject extends RealmObject implements com_cyrabex_lecturers_model_db_LogsRealmObjectRealmProxyInterface {
    /**
     * Realm keeps primary keys unique within the table, so two entries need distinct ids.
     */
    @PrimaryKey
    private String id;
    private String json;//log json
    private long timeStamp;

    public LogsRealmObject() {
        // A managed proxy sets up its realm context here
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public String getJson() {
        return realmGet$json();
    }

    public void setJson(String json) {
        realmSet$json(json);
    }

    public long getTimeStamp() {
        return realmGet$timeStamp();
    }

    public void setTimeStamp(long timeStamp) {
        realmSet$timeStamp(timeStamp);
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$json() {
        return json;
    }

    @Override
    public long realmGet$timeStamp() {
        return timeStamp;
    }

    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$json(String json) {
        this.json = json;
    }

    @Override
    public void realmSet$timeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
