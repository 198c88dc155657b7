/*
 * Pairs a string key with a serializable value; toString needs a non-null value.
 */
package nl.zendatix.isle.util;

import java.io.Serializable;

public class Property implements Serializable {

    public String key;
    public Serializable obj;

    public Property(String key, Serializable obj) {
        this.key = key;
        this.obj = obj;
    }

    public String toString() {
        return key + " --> " + obj.toString();
    }
}
