package nl.zendatix.isle.app.gui;

import java.util.Vector;

import nl.zendatix.isle.xml.IsleAttribute;
import nl.zendatix.isle.xml.IsleNode;

/**
 * This subclass of the Nodelist dialog edits a list of NT_MEDIA_FILE
 */
public class MediaFileNodeListPanel extends NodeListPanel
{

    /**
     * Constructor.
     * 
     * @param node parent node whose children should be edited.
     */
    public MediaFileNodeListPanel(IsleNode node)
    {
        // The column order here must match MediaFileNodeDialog.getNewValues.
        super("Media Files:", node, "MEDIA_FILE");
        addColumn("URI");
        addColumn("Type");
        addColumn("Format");
    } //constructor

    /**
     * Constructor. Opens a normal type dialog that backs down to the parent dialog instead of a normal frame.
     * 
     * @param node parent node whose children should be edited.
     * @param parentDialog the parent dialog for this subdialog.
     */
    public MediaFileNodeListPanel(IsleNode node, ListedNodeDialog parentDialog)
    {
        super("Media Files:", node, "MEDIA_FILE", parentDialog);
        addColumn("URI");
        addColumn("Type");
        addColumn("Format");
    } //constructor

    @Override
    protected ListedNodeDialog addNode(IsleNode isleNode)
    {
        MediaFileNodeDialog mfnd;
        // The dialog is modal and owned by the enclosing dialog when there is one, otherwise by
        // the frame.
        if (parentDialog != null)
        {
            mfnd = new MediaFileNodeDialog(isleNode, parentDialog, "Media File", true, this);
        } //if
        else
        {
            mfnd = new MediaFileNodeDialog(isleNode, getParentFrame(), "Media File", true, this);

        } //else
        // The prefix always comes from the frame, even when a parent dialog owns the new dialog.
        // If the frame is not a WithPrefixes, or the lookup throws, the exception is dropped and
        // the dialog opens without a base.
        try
        {
            mfnd.setPrefix(((WithPrefixes) getParentFrame()).getPrefix("prefix.media"));
        } //try
        catch (Exception e)
        {
        } //catch

        return mfnd;
    } //addNode

    @Override
    protected ListedNodeDialog addRow()
    {
        // The new node gets an empty value for all five attributes, so each field panel in the
        // dialog finds the attribute it binds to. Keep this list in step with createEmptyNode.
        Vector nodes = new Vector();
        Vector attributes = new Vector();
        attributes.addElement(new IsleAttribute("URL", ""));
        attributes.addElement(new IsleAttribute("TYPE", ""));
        attributes.addElement(new IsleAttribute("FORMAT", ""));
        attributes.addElement(new IsleAttribute("START", ""));
        attributes.addElement(new IsleAttribute("END", ""));
        MediaFileNodeDialog mfnd;
        if (parentDialog != null)
        {
            mfnd = new MediaFileNodeDialog(new IsleNode("MEDIA_FILE", nodes, attributes), parentDialog, "Media File", true, this);
        } //if
        else
        {
            mfnd = new MediaFileNodeDialog(new IsleNode("MEDIA_FILE", nodes, attributes), getParentFrame(), "Media File", true, this);
        } //else
        // Same prefix lookup as addNode. Any failure leaves the dialog without a base.
        try
        {
            mfnd.setPrefix(((WithPrefixes) getParentFrame()).getPrefix("prefix.media"));
        } //try
        catch (Exception e)
        {
        } //catch

        return mfnd;
    } //addRow

    /**
     * Assumes the row dialog is a MediaFileNodeDialog. A failed cast or prefix lookup lands in the
     * empty catch, and the row is edited without a base.
     */
    @Override
    protected void editRow(ListedNodeDialog node)
    {
        try
        {
            ((MediaFileNodeDialog) node).setPrefix(((WithPrefixes) getParentFrame()).getPrefix("prefix.media"));
        } //try
        catch (Exception e)
        {
        } //catch
    }
 
    @Override
    protected IsleNode createEmptyNode()
    {
        // Uses the same attribute set as addRow.
        IsleNode isleNode = new IsleNode("MEDIA_FILE");
        isleNode.addIsleAttribute(new IsleAttribute("URL", ""));
        isleNode.addIsleAttribute(new IsleAttribute("TYPE", ""));
        isleNode.addIsleAttribute(new IsleAttribute("FORMAT", ""));
        isleNode.addIsleAttribute(new IsleAttribute("START", ""));
        isleNode.addIsleAttribute(new IsleAttribute("END", ""));
        return isleNode;
    } //createEmptyNode
 
} //MediaFileNodeListPanel
