/*
 * Edits one transcription-file node through three widgets: a URI field plus combo boxes for type
 * and format, built from the node's URL, TYPE and FORMAT attributes in init, which each of the
 * four constructors calls after the superclass is set up. Change checks, clearing, saving and
 * reading values are all passed to those three widgets in the same URI, type, format order. doSave
 * builds a fresh node carrying the original node's name instead of writing into the given one.
 */
package nl.zendatix.isle.app.gui;

import java.awt.Container;
import java.awt.GridLayout;
import java.net.URL;

import nl.zendatix.isle.IsleConstants;
import nl.zendatix.isle.xml.IsleNode;

public class TranscriptionFileNodeDialog extends ListedNodeDialog implements IsleConstants {

    private FileTextFieldPanel URLTF;
    private AttributeComboBoxPanel typeCB;
    private AttributeComboBoxPanel formatCB;

    public TranscriptionFileNodeDialog(IsleNode node, IsleFrame parent, String title, NodeListPanel nLP) {
        super(node, parent, title, nLP);
        init();
    }

    public TranscriptionFileNodeDialog(IsleNode node, IsleFrame parent, String title, boolean isModal, NodeListPanel nLP) {
        super(node, parent, title, isModal, nLP);
        init();
    }

    public TranscriptionFileNodeDialog(IsleNode node, ListedNodeDialog parent, String title, NodeListPanel nLP) {
        super(node, parent, title, nLP);
        init();
    }

    public TranscriptionFileNodeDialog(IsleNode node, ListedNodeDialog parent, String title, boolean isModal, NodeListPanel nLP) {
        super(node, parent, title, isModal, nLP);
        init();
    }

    /**
     * Stops at the first widget that reports a change, so later widgets are not asked once one has
     * changed.
     */
    public boolean checkChanged() {
        if (URLTF.checkChanged()) {
            return true;
        }
        if (typeCB.checkChanged()) {
            return true;
        }
        if (formatCB.checkChanged()) {
            return true;
        }

        return false;
    }

    public void doClear() {
        URLTF.doClear();
        typeCB.doClear();
        formatCB.doClear();
    }

    /**
     * Attributes are added in URL, TYPE, FORMAT order, the same order the list panel builds empty
     * rows with.
     */
    public IsleNode doSave() {
        IsleNode iN = new IsleNode(this.getNode().getName());
        iN.addIsleAttribute(URLTF.doSave());
        iN.addIsleAttribute(typeCB.doSave());
        iN.addIsleAttribute(formatCB.doSave());
        return iN;
    }

    /**
     * Index 0 is the URI text, 1 the type and 2 the format, matching the URI, Type and Format
     * columns of the list panel.
     */
    public Object[] getNewValues() {
        Object objects[] = new Object[3];
        objects[0] = URLTF.getText();
        objects[1] = (String) typeCB.getSelectedItem();
        objects[2] = (String) formatCB.getSelectedItem();
        return objects;
    }

    private void init() {
        Container cp = getContentPanel();

        URLTF = new FileTextFieldPanel(node.getIsleAttribute("URL"), "URI:", "[Transcription]/", null, "^globalPrefix;^transcriptionfilePrefix;");
        typeCB = new AttributeComboBoxPanel(node.getIsleAttribute("TYPE"), "Type:", TRANSCRIPTION_FILE_TYPE);
        formatCB = new AttributeComboBoxPanel(node.getIsleAttribute("FORMAT"), "Format:", TRANSCRIPTION_FILE_FORMAT);

        // Zero rows with one column stacks the widgets vertically, one per row; pack then sizes
        // the dialog to them.
        cp.setLayout(new GridLayout(0, 1));
        cp.add(URLTF);
        cp.add(typeCB);
        cp.add(formatCB);
        pack();
    }

    /**
     * Only the URI decides emptiness, so a row with just a type or format still counts as empty.
     */
    public boolean isEmpty() {
        if (!URLTF.isEmpty()) {
            return false;
        }
        return true;
    }

    /**
     * Rebases the URI field on the given URL while keeping the "[Transcription]/" label that init
     * also uses.
     */
    public void setPrefix(URL base) {
        URLTF.setBase(base, "[Transcription]/");
    }
}
