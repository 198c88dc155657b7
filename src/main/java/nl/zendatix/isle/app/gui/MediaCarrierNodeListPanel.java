package nl.zendatix.isle.app.gui;

import java.util.Vector;

import nl.zendatix.isle.xml.IsleAttribute;
import nl.zendatix.isle.xml.IsleNode;

/**
 * This subclass of the Nodelist dialog edits a list of <tt>NT_MEDIA_CARRIERS</tt>.
 */
public class MediaCarrierNodeListPanel extends NodeListPanel
{

    /**
     * Constructor.
     * 
     * @param node parent node whose children should be edited.
     */
    public MediaCarrierNodeListPanel(IsleNode node)
    {
        // The column order here must match MediaCarrierNodeDialog.getNewValues.
        super("Media Carriers:", node, "MEDIA_CARRIER");
        addColumn("ID");
        addColumn("Format");
    } //constructor

    /**
     * Constructor. Opens a normal type dialog that backs down to the parent dialog instead of a normal frame.
     * 
     * @param node parent node whose children should be edited.
     * @param parentDialog the parent dialog for this subdialog.
     */
    public MediaCarrierNodeListPanel(IsleNode node, ListedNodeDialog parentDialog)
    {
        super("Media Carriers:", node, "MEDIA_CARRIER", parentDialog);
        addColumn("ID");
        addColumn("Format");
    } //constructor

    @Override
    protected ListedNodeDialog addNode(IsleNode isleNode)
    {
        MediaCarrierNodeDialog mcnd;
        // The dialog is modal and owned by the enclosing dialog when there is one, otherwise by
        // the frame.
        if (parentDialog != null)
        {
            mcnd = new MediaCarrierNodeDialog(isleNode, parentDialog, "Media Carrier", true, this);
        } //if
        else
        {
            mcnd = new MediaCarrierNodeDialog(isleNode, getParentFrame(), "Media Carrier", true, this);

        } //else
        return mcnd;
    } //addNode

    @Override
    protected ListedNodeDialog addRow()
    {
        // The new node gets an empty value for all five attributes, so each field panel in the
        // dialog finds the attribute it binds to. Keep this list in step with createEmptyNode.
        Vector nodes = new Vector();
        Vector attributes = new Vector();
        attributes.addElement(new IsleAttribute("ID", ""));
        attributes.addElement(new IsleAttribute("FORMAT", ""));
        attributes.addElement(new IsleAttribute("START", ""));
        attributes.addElement(new IsleAttribute("END", ""));
        attributes.addElement(new IsleAttribute("SESSIONNR", ""));
        MediaCarrierNodeDialog mcnd;
        if (parentDialog != null)
        {
            mcnd = new MediaCarrierNodeDialog(new IsleNode("MEDIA_CARRIER", nodes, attributes), parentDialog, "Media Carrier", true, this);
        } //if
        else
        {
            mcnd = new MediaCarrierNodeDialog(new IsleNode("MEDIA_CARRIER", nodes, attributes), getParentFrame(), "Media Carrier", true, this);
        } //else
        return mcnd;
    } //addRow

    /**
     * Carrier dialogs need no setup before editing.
     */
    @Override
    protected void editRow(ListedNodeDialog node)
    {
    }

    @Override

    protected IsleNode createEmptyNode()
    {
        // Uses the same attribute set as addRow.
        IsleNode isleNode = new IsleNode("MEDIA_CARRIER");
        isleNode.addIsleAttribute(new IsleAttribute("ID", ""));
        isleNode.addIsleAttribute(new IsleAttribute("FORMAT", ""));
        isleNode.addIsleAttribute(new IsleAttribute("START", ""));
        isleNode.addIsleAttribute(new IsleAttribute("END", ""));
        isleNode.addIsleAttribute(new IsleAttribute("SESSIONNR", ""));
        return isleNode;
    } //createEmptyNode

} //MediaCarrierNodeListPanel
