package nl.zendatix.isle.xml;

import org.apache.crimson.tree.ElementNode;
import org.apache.crimson.tree.XmlDocument;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

/**
 * Represents an xml node.
 */
public class IsleNode {
    /**
     * Name and Text start empty rather than null, so generateNode and toString work on a node made
     * with the no-argument constructor.
     */
    private String Name = "";
    private String Text = "";
    /**
     * Children and attributes are kept in document order; lookups and removals act on the first
     * entry with a matching name.
     */
    private java.util.Vector Nodes = new java.util.Vector();
    private java.util.Vector Attributes = new java.util.Vector();

    public IsleNode() {
    }

    /**
     * Creates an IsleNode with the specified name.
     * @param name The name of the node.
     */
    public IsleNode(String name) {
        Name = name;
    }

    /**
     * Creates a new IsleNode.
     * @param name The name of the node.
     * @param nodes The nodes.
     * @param attributes The attributes of the node.
     */
    public IsleNode(String name, java.util.Vector nodes, java.util.Vector attributes) {
        Name = name;
        // The given vectors are stored as they are, not copied, so later changes through either
        // reference are shared. Null vectors make adds, lookups and generateNode fail.
        Nodes = nodes;
        Attributes = attributes;
    }

    /**
     * Creates a new IsleNode.
     * @param name The name of the node.
     * @param nodes The nodes.
     * @param attributes The attributes of the node.
     * @param text The text.
     */
    public IsleNode(String name, java.util.Vector nodes, java.util.Vector attributes, String text) {
        Name = name;
        Nodes = nodes;
        Attributes = attributes;
        // A null text makes generateNode throw, since it calls Text.length().
        Text = text;
    }

    /**
     * Creates a new IsleNode.
     * @param n The DOM node to wrap.
     */
    public IsleNode(org.w3c.dom.Node n) {
        // The field initialisers have already run, so parsing appends to empty vectors.
        parseNode(n);
    }

    public void addIsleAttribute(IsleAttribute a) {
        Attributes.addElement(a);
    }
    
    public void addIsleNode(IsleNode n) {
        Nodes.addElement(n);
    }

    /**
     * Generates an org.w3c.dom.Node from this IsleNode.
     * @param doc The XMLDocument to create the node in.
     * @return The generated org.w3c.dom.Node representation of this IsleNode.
     */
    ElementNode generateNode(XmlDocument doc) {
        // Children are appended first, then attributes are set, then the text is added. The text
        // node therefore always follows every child element, as in <a><b/>x</a>, wherever it stood
        // in the parsed source.
        ElementNode n = (ElementNode) doc.createElement(Name);
        java.util.Enumeration elements = Nodes.elements();
        while (elements.hasMoreElements()) {
            IsleNode node = (IsleNode) elements.nextElement();
            n.appendChild(node.generateNode(doc));
        }
        elements = Attributes.elements();
        while (elements.hasMoreElements()) {
            IsleAttribute attr = (IsleAttribute) elements.nextElement();
            n.setAttribute(attr.getName(), attr.getValue());
        }
        // Empty text produces no text node at all.
        if(Text.length()>0) {
            n.appendChild(doc.createTextNode(Text));
        }
        return n;
    }

    /**
     * Returns the IsleAttribute specified by the name. If the IsleAttribute doesn't exist,
     * an empty IsleAttribute will be returned.
     * @param name The name of the IsleAttribute.
     * @return The IsleAttribute specified by the name argument.
     */
    public IsleAttribute getIsleAttribute(String name) {
        for (int i = 0; i < Attributes.size(); i++) {
            IsleAttribute attr = (IsleAttribute) Attributes.elementAt(i);
            // A null name throws here once the node has at least one attribute, while
            // removeIsleAttribute ignores it.
            if (name.equals(attr.getName())) {
                return attr;
            }
        }
        // The fallback attribute is not added to this node, so changes to it do not show up in
        // this node's attributes.
        return new IsleAttribute(name, "");
    }

    /**
     * Returns the live vector; changes to it change this node.
     */
    public java.util.Vector getIsleAttributes() {
        return Attributes;
    }


    /**
     * Returns the IsleNode specified by the name. If the IsleNode doesn't exist,
     * an empty IsleNode will be returned.
     * @param name The name of the IsleNode.
     * @return The IsleNode specified by the name argument.
     */
    public IsleNode getIsleNode(String name) {
        for (int i = 0; i < Nodes.size(); i++) {
            IsleNode node = (IsleNode) Nodes.elementAt(i);
            if (name.equals(node.getName())) {
                return node;
            }
        }
        // As with attributes, the fallback node is not added to the children.
        return new IsleNode(name);
    }

    public java.util.Vector getIsleNodes() {
        return Nodes;
    }


    public String getName() {
        return Name;
    }

    public String getText() {
        return Text;
    }

    /**
     * Recursively parses the specified DOM node.
     * @param node The DOM node to parse.
     */
    void parseNode(org.w3c.dom.Node node) {
        // Appends to whatever the node already holds; nothing is cleared first.
        Name = node.getNodeName();
        // Only element nodes have an attribute map; other node types give null.
        NamedNodeMap attr = node.getAttributes();
        if (attr != null) {
            for (int i = 0; i < attr.getLength(); i++) {
                IsleAttribute a = new IsleAttribute(attr.item(i));
                Attributes.addElement(a);
            }
        }
        NodeList nodelist = node.getChildNodes();
        if (nodelist != null) {
            for (int i = 0; i < nodelist.getLength(); i++) {
                org.w3c.dom.Node n = nodelist.item(i);
                // Every element child becomes a child IsleNode; CDATA sections count as text, and
                // comments and processing instructions are left out.
                if (n.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE) {
                    IsleNode inode = new IsleNode(n);
                    Nodes.addElement(inode);
                } else if (n.getNodeType() == org.w3c.dom.Node.TEXT_NODE
                        || n.getNodeType() == org.w3c.dom.Node.CDATA_SECTION_NODE) {
                    // Each text child overwrites the previous one, so only the last survives:
                    // <a>x<b/>y</a> keeps "y". Whitespace before a closing tag also replaces
                    // earlier text.
                    Text = n.getNodeValue();
                    if(Text==null) {
                        Text = "";
                    }
                }
            }
        }
    }

    /**
     * Removes the first attribute with the specified name.
     * @param name The name of the attribute to remove.
     */
    public void removeIsleAttribute(String name) {
        for (int i = 0; i < Attributes.size(); i++) {
            IsleAttribute attr = (IsleAttribute) Attributes.elementAt(i);
            // A null name matches nothing; only the first match is removed.
            if (name != null && name.equals(attr.getName())) {
                Attributes.removeElementAt(i);
                return;
            }
        }
    }
    
    /**
     * Removes the first subnode with the specified name.
     * @param name The name of the subnode to remove.
     */
    public void removeIsleNode(String name) {
        for (int i = 0; i < Nodes.size(); i++) {
            IsleNode node = (IsleNode) Nodes.elementAt(i);
            if (name != null && name.equals(node.getName())) {
                Nodes.removeElementAt(i);
                return;
            }
        }
    }

    public void setIsleAttributes(java.util.Vector attributes) {
        Attributes = attributes;
    }
    
    public void setIsleNodes(java.util.Vector nodes) {
        Nodes = nodes;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setText(String text) {
        Text = text;
    }
    
    public String toString() {
        return toString(0);
    }
    
    /**
     * Builds name, attributes, text and for each subnode(subnodes, attributes) this method will recursively call itself.
     * @return The recursively constructed String representation of the IsleNode.
     */
    public String toString(int depth) {
        // Each level adds one tab before the name; the text line is not indented.
        String s = "";
        for(int i=0; i<(depth); i++) {
            s+="\t";
        }
        s+=Name+"-------------\n";
        java.util.Enumeration elements = Attributes.elements();
        while (elements.hasMoreElements()) {
            IsleAttribute attr = (IsleAttribute) elements.nextElement();
            s+=attr.toString(depth + 1)+"\n";
        }
        s+=getText()+"\n";
        elements = Nodes.elements();
        while (elements.hasMoreElements()) {
            IsleNode node = (IsleNode) elements.nextElement();
            s+=node.toString(depth + 1);
        }
        return s;
    }
}
