/*
 * Lists TRANSCRIPTION_FILE child nodes in a table with URI, Type and Format columns and opens a
 * modal TranscriptionFileNodeDialog to add or edit a row. The dialog is parented to the enclosing
 * dialog when one was given, otherwise to the frame. Each dialog takes its URI base from the
 * frame's "prefix.transcription" prefix; any failure there, including a frame that does not
 * implement WithPrefixes, is swallowed and leaves the dialog with the base it already had.
 */
package nl.zendatix.isle.app.gui;

import java.util.Vector;

import nl.zendatix.isle.xml.IsleAttribute;
import nl.zendatix.isle.xml.IsleNode;

public class TranscriptionFileNodeListPanel extends NodeListPanel {

    public TranscriptionFileNodeListPanel(IsleNode iN) {
        super("Transcription Files:", iN, "TRANSCRIPTION_FILE");
        addColumn("URI");
        addColumn("Type");
        addColumn("Format");
    }

    public TranscriptionFileNodeListPanel(IsleNode iN, ListedNodeDialog pD) {
        super("Transcription Files:", iN, "TRANSCRIPTION_FILE", pD);
        addColumn("URI");
        addColumn("Type");
        addColumn("Format");
    }

    /**
     * Opens a dialog on an existing node, then tries to apply the transcription prefix.
     */
    protected ListedNodeDialog addNode(IsleNode iN) {
        ListedNodeDialog tfnd;
        if (parentDialog != null) {
            tfnd = new TranscriptionFileNodeDialog(iN, parentDialog, "Transcription File", true, this);
        } else {
            tfnd = new TranscriptionFileNodeDialog(iN, getParentFrame(), "Transcription File", true, this);
        }
        try {
            ((TranscriptionFileNodeDialog) tfnd).setPrefix(((WithPrefixes) getParentFrame()).getPrefix("prefix.transcription"));
        } catch (Exception e) {
        }
        return tfnd;
    }

    /**
     * A new row starts as a node with an empty child vector and URL, TYPE and FORMAT attributes
     * set to empty strings, the attributes the dialog reads in init.
     */
    protected ListedNodeDialog addRow() {
        Vector n = new Vector();
        Vector a = new Vector();

        a.addElement(new IsleAttribute("URL", ""));
        a.addElement(new IsleAttribute("TYPE", ""));
        a.addElement(new IsleAttribute("FORMAT", ""));

        ListedNodeDialog tfnd;
        if (parentDialog != null) {
            tfnd = new TranscriptionFileNodeDialog(new IsleNode("TRANSCRIPTION_FILE", n, a), parentDialog, "Transcription File", true, this);
        } else {
            tfnd = new TranscriptionFileNodeDialog(new IsleNode("TRANSCRIPTION_FILE", n, a), getParentFrame(), "Transcription File", true, this);
        }
        try {
            ((TranscriptionFileNodeDialog) tfnd).setPrefix(((WithPrefixes) getParentFrame()).getPrefix("prefix.transcription"));
        } catch (Exception e) {
        }
        return tfnd;
    }

    /**
     * Holds the same three empty attributes as addRow, added one by one instead of through the
     * vector constructor.
     */
    protected IsleNode createEmptyNode() {
        IsleNode iN = new IsleNode("TRANSCRIPTION_FILE");
        iN.addIsleAttribute(new IsleAttribute("URL", ""));
        iN.addIsleAttribute(new IsleAttribute("TYPE", ""));
        iN.addIsleAttribute(new IsleAttribute("FORMAT", ""));
        return iN;
    }

    /**
     * Only refreshes the URI base of an already built dialog; errors are ignored as in addNode.
     */
    protected void editRow(ListedNodeDialog lnd) {
        try {
            ((TranscriptionFileNodeDialog) lnd).setPrefix(((WithPrefixes) getParentFrame()).getPrefix("prefix.transcription"));
        } catch (Exception e) {
        }
    }
}
