/*
 * Maps entity names to string values and writes them back out, either as <!ENTITY name "value">
 * declarations for an internal subset or as a plain listing. Both walk the keys in Hashtable
 * order, which is not declaration order, and both cast keys and values to String.
 */
package nl.zendatix.isle.xml;

import java.util.Enumeration;
import java.util.Hashtable;

import nl.zendatix.isle.IsleConstants;

public class Entities extends Hashtable implements IsleConstants {

    public String getInternalSubset() {
        String result = "";
        Enumeration keys = keys();

        while (keys.hasMoreElements()) {
            String key = (String) keys.nextElement();
            String value = (String) get(key);

            result += "<!ENTITY " + key + " " + "\"" + value + "\"" + ">" + "\n";
        }

        return result;
    }

    public String toString() {
        String result = "ENTITIES\n";
        Enumeration keys = keys();

        while (keys.hasMoreElements()) {
            String key = (String) keys.nextElement();
            String value = (String) get(key);

            result += "" + key + " " + value + "\n";
        }

        return result;
    }
}
