/*
 * Holds one attribute's name and value, given directly or read from a DOM node, and prints them as
 * "name = value".
 */
package nl.zendatix.isle.xml;

import org.w3c.dom.Node;

public class IsleAttribute {

    private String Name = "";
    private String Value = "";

    public IsleAttribute() {
    }

    public IsleAttribute(String aName, String aValue) {
        Name = aName;
        try {
            Value = aValue;
        } catch (NullPointerException e) {
            Value = "";
        }
    }

    public IsleAttribute(Node aNode) {
        parseAttribute(aNode);
    }

    public String getName() {
        return Name;
    }

    public String getValue() {
        return Value;
    }

    /**
     * Overwrites both fields from the node; for an attribute node the node value is the
     * attribute's value.
     */
    void parseAttribute(Node aNode) {
        Name = aNode.getNodeName();
        Value = aNode.getNodeValue();
    }

    public void setValue(String aValue) {
        Value = aValue;
    }

    public String toString() {
        return toString(0);
    }

    /**
     * Returns "name = value", indented by the given number of tabs.
     */
    public String toString(int level) {
        // Example: level 2 gives two tabs before "name = value".
        String indent = "";

        for (int i = 0; i < level; i++) {
            indent += "\t";
        }

        return indent + Name + " = " + Value;
    }
}
