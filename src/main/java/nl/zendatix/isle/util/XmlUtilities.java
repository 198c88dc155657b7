/*
 * Static helpers that read attributes, entity declarations, named children and text out of DOM
 * nodes. The entity readers work on raw doctype text: getEntities walks each "!ENTITY"
 * declaration, cuts out its name and passes the text from the name on to getEntityValue for the
 * quoted value.
 */
package nl.zendatix.isle.util;

import org.apache.crimson.tree.ElementNode;

import java.util.Vector;

import nl.zendatix.isle.xml.Entities;
import nl.zendatix.isle.xml.NodeNotFoundException;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XmlUtilities {

    /**
     * Matches the attribute name exactly and returns an empty string when it is absent, so an
     * absent attribute and an empty one look the same.
     */
    public static final String getAttributeByName(ElementNode node, String name) {
        NamedNodeMap attributes = node.getAttributes();

        for (int i = 0; i < attributes.getLength(); i++) {
            short nodeType = attributes.item(i).getNodeType();

            if (nodeType == Node.ATTRIBUTE_NODE) {
                if (attributes.item(i).getNodeName().compareTo(name) == 0)
                    return attributes.item(i).getNodeValue();
            }
        }

        return "";
    }

    public static final Entities getEntities(String docType) {
        Entities entities = new Entities();
        int startOfEntity = 0;

        // Each search begins one past the last hit, and the loop ends once indexOf returns -1.
        while (startOfEntity >= 0) {
            startOfEntity = docType.indexOf("!ENTITY", startOfEntity + 1);
            if (startOfEntity > 0) {
                int spaceAfterEntity = docType.indexOf(" ", startOfEntity + 1);
                // Counting from "!ENTITY", in !ENTITY foo "bar" the space is at 7 and the quote at
                // 12. That makes endOfName 11, and the name is "foo". The value may be in single
                // quotes as well; a declaration without a quote is skipped.
                int dblQuote = docType.indexOf("\"", spaceAfterEntity + 1);
                int sglQuote = docType.indexOf("'", spaceAfterEntity + 1);
                int endOfName = (sglQuote >= 0 && (dblQuote < 0 || sglQuote < dblQuote) ? sglQuote : dblQuote) - 1;
                // A skipped declaration leaves startOfEntity where it was, so the next pass
                // searches past it.
                if (endOfName < spaceAfterEntity + 1)
                    continue;
                String name = docType.substring(spaceAfterEntity + 1, endOfName);
                name = name.trim();
                // getEntityValue looks from this declaration on, so the name is found here.
                String value = getEntityValue(docType.substring(spaceAfterEntity + 1), name);
                System.out.println(startOfEntity + " " + spaceAfterEntity + " " + endOfName + "  " + name + " --> "
                        + value);
                // A later declaration with the same name replaces the earlier value.
                entities.put(name, value);
            }
        }

        return entities;
    }

    /**
     * Takes the first quote of either kind after the first occurrence of name and returns the text
     * up to the next quote of that kind. Example: in foo 'a"b' the single quote at 4 comes before
     * the double quote at 6, so the result is a"b.
     */
    public static final String getEntityValue(String docType, String name) {
        int startOfName = docType.indexOf(name);
        int quote = docType.indexOf("\"", startOfName);
        int nextQuote = docType.indexOf("\"", quote + 1);
        int sglQuote = docType.indexOf("'", startOfName);
        int nextSglQuote = docType.indexOf("'", sglQuote + 1);
        String result = "";

        // A missing quote kind gets positions past the end, so it loses the comparison below.
        if (sglQuote < 0) {
            sglQuote = docType.length() + 1;
            nextSglQuote = docType.length() + 2;
        }
        if (quote < 0) {
            quote = docType.length() + 1;
            nextQuote = docType.length() + 2;
        }

        // use whichever kind of quote comes first
        if (sglQuote < quote)
            result = docType.substring(sglQuote + 1, nextSglQuote);
        else
            result = docType.substring(quote + 1, nextQuote);

        return result;
    }

    /**
     * Looks only at direct children and returns the first whose node name equals name exactly.
     */
    public static final Node getNodeByName(Node parentNode, String name) throws NodeNotFoundException {
        NodeList children = parentNode.getChildNodes();

        for (int i = 0; i < children.getLength(); i++) {
            if (children.item(i).getNodeName().equals(name))
                return children.item(i);
        }

        throw new NodeNotFoundException("The node with name " + name
                + " was not found under the given parent node.");
    }

    /**
     * Returns every direct child with that name, in document order, or an empty Vector if none
     * match.
     */
    public static final Vector getNodesByName(Node parentNode, String name) {
        Vector nodes = new Vector();
        NodeList children = parentNode.getChildNodes();

        for (int i = 0; i < children.getLength(); i++) {
            if (children.item(i).getNodeName().equals(name))
                nodes.addElement(children.item(i));
        }

        return nodes;
    }

    /**
     * Returns only the first text child's value, not all text joined, and an empty string when
     * there is none.
     */
    public static final String parseDescriptionNode(Node aNode) {
        NodeList children = aNode.getChildNodes();

        for (int i = 0; i < children.getLength(); i++) {
            if (children.item(i).getNodeType() == Node.TEXT_NODE)
                return children.item(i).getNodeValue();
        }

        return "";
    }
}
