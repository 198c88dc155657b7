/*
 * Edits one session reference node, meaning its NAME and SRC attributes, inside the listed-node
 * dialog framework. init builds two field panels from the node's attributes. checkChanged,
 * isEmpty, doSave and getNewValues each combine the two panels. setPrefix lets the owning list
 * re-base the source path field after construction.
 */
package nl.zendatix.isle.app.gui;

import java.awt.Container;
import java.awt.GridLayout;
import java.net.URL;

import nl.zendatix.isle.xml.IsleNode;

public class SessionRefNodeDialog extends ListedNodeDialog {
    private AttributeTextFieldPanel nameTF;
    private FileTextFieldPanel SRCTF;

    public SessionRefNodeDialog(IsleNode node, IsleFrame parent, String title, NodeListPanel panel) {
        super(node, parent, title, panel);
        init();
    }

    public SessionRefNodeDialog(IsleNode node, IsleFrame parent, String title, boolean modal, NodeListPanel panel) {
        super(node, parent, title, modal, panel);
        init();
    }

    public SessionRefNodeDialog(IsleNode node, ListedNodeDialog parent, String title, NodeListPanel panel) {
        super(node, parent, title, panel);
        init();
    }

    public SessionRefNodeDialog(IsleNode node, ListedNodeDialog parent, String title, boolean modal, NodeListPanel panel) {
        super(node, parent, title, modal, panel);
        init();
    }

    /**
     * True when either field has changed; the name field is checked first.
     */
    public boolean checkChanged() {
        if (nameTF.checkChanged()) {
            return true;
        }
        if (SRCTF.checkChanged()) {
            return true;
        }
        return false;
    }

    public void doClear() {
        nameTF.doClear();
        SRCTF.doClear();
    }

    /**
     * Builds a fresh node with the original node's name and two attributes, NAME first and then
     * SRC.
     */
    public IsleNode doSave() {
        IsleNode result = new IsleNode(getNode().getName());
        result.addIsleAttribute(nameTF.doSave());
        result.addIsleAttribute(SRCTF.doSave());
        return result;
    }

    /**
     * Name then source, the same order as the Name and SRC columns that SessionRefNodeListPanel
     * adds.
     */
    public Object[] getNewValues() {
        Object[] result = new Object[2];
        result[0] = nameTF.getText();
        result[1] = SRCTF.getText();
        return result;
    }

    private void init() {
        Container contentPanel = getContentPanel();

        nameTF = new AttributeTextFieldPanel(node.getIsleAttribute("NAME"), "Name:", 20);
        URL url=null;
        try{
               // If the parent frame is not a WithPrefixes, or the lookup fails in any other way,
               // the exception is swallowed and the field starts with a null base.
               url=((WithPrefixes)getParentFrame()).getPrefix("prefix.subcorpus");
           }catch(Exception e){}
        // The source path is shown under the label "[Session]/" relative to url.
        // SessionRefNodeListPanel replaces this base with its session prefix through setPrefix.
        SRCTF = new FileTextFieldPanel(node.getIsleAttribute("SRC"), "Source Path:", "[Session]/", url, "^globalPrefix;^sessionPrefix;");

        contentPanel.setLayout(new GridLayout(0, 1));
        contentPanel.add(nameTF);
        contentPanel.add(SRCTF);
        pack();
    }

    /**
     * Empty only when both fields are empty.
     */
    public boolean isEmpty() {
        if(!nameTF.isEmpty()){
            return false;
        }
        if(!SRCTF.isEmpty()){
            return false;
        }
        return true;
    }

    public void setPrefix(URL newPath) {
        SRCTF.setBase(newPath, "[Session]/");
    }
}
