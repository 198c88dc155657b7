package nl.zendatix.isle.app.gui;

import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import nl.zendatix.isle.IsleConstants;
import nl.zendatix.isle.xml.IsleNode;

/**
 * Dalog for editing NT_MEDIA_CARRIER nodes.
 * The user will be presented with editing options for all required attributes.
 * If node needs to be saved, call {@link #doSave()} and use the result of that function to save or create a new isleNode.
 */
public class MediaCarrierNodeDialog extends ListedNodeDialog implements IsleConstants, ActionListener
{

    private AttributeTextFieldPanel IDTF;
    private AttributeTextFieldPanel sessionNrTF;
    private PositionNodePanel startTF;
    private PositionNodePanel endTF;
    private AttributeComboBoxPanel formatCB;

    /**
     * The four constructors differ only in owner and modality, and each must end with init() so
     * the field panels exist before any event arrives.
     */
    public MediaCarrierNodeDialog(IsleNode isleNode, IsleFrame parent, String title, NodeListPanel panel)
    {
        super(isleNode, parent, title, panel);
        init();
    }

    public MediaCarrierNodeDialog(IsleNode isleNode, IsleFrame parent, String title, boolean modal, NodeListPanel panel)
    {
        super(isleNode, parent, title, modal, panel);
        init();
    }

    public MediaCarrierNodeDialog(IsleNode isleNode, ListedNodeDialog parent, String title, NodeListPanel panel)
    {
        super(isleNode, parent, title, panel);
        init();
    }

    public MediaCarrierNodeDialog(IsleNode isleNode, ListedNodeDialog parent, String title, boolean modal, NodeListPanel panel)
    {
        super(isleNode, parent, title, modal, panel);
        init();
    }

    /**
     * Runs the inherited handling first, then rebuilds the Start/End input masks from the selected
     * carrier format. Any format not listed here, including an empty one, falls back to ">", the
     * same mask used for CD-ROM and DVD-ROM.
     */
    @Override
    public void actionPerformed(ActionEvent e)
    {
        super.actionPerformed(e);
        String format = (String) formatCB.getSelectedItem();
        if (format.equals("DAT") || format.equals("MD") || format.equals("CD"))
        {
            startTF.setFormat("NN:NN:NN");
            endTF.setFormat("NN:NN:NN");
        } //if
        else if (format.equals("DVD"))
        {
            startTF.setFormat("NN:NN:NN:NN");
            endTF.setFormat("NN:NN:NN:NN");
        } //else if
        else if (format.equals("Reel") || format.equals("CC"))
        {
            startTF.setFormat("N>");
            endTF.setFormat("N>");
        } //else if
        else if (format.equals("CD-ROM") || format.equals("DVD-ROM"))
        {
                startTF.setFormat(">");
                endTF.setFormat(">");
        } //else if
        else
        {
                startTF.setFormat(">");
                endTF.setFormat(">");
        } //else
    } //actionPerformed

    /**
     * Stops at the first changed field, so the order of checks never changes the result.
     */
    @Override
    public boolean checkChanged()
    {
        if (startTF.checkChanged())
        {
            return true;
        } //if
        if (endTF.checkChanged())
        {
            return true;
        } //if
        if (sessionNrTF.checkChanged())
        {
            return true;
        } //if
        if (IDTF.checkChanged())
        {
            return true;
        } //if
        if (formatCB.checkChanged())
        {
            return true;
        } //if
        return false;
    } //checkChanged

    @Override
    public void doClear()
    {
        sessionNrTF.doClear();
        startTF.doClear();
        endTF.doClear();
        IDTF.doClear();
        formatCB.doClear();
    } //doClear

    /**
     * The new node is built from the name alone and holds only the five attributes added here.
     */
    @Override
    public IsleNode doSave()
    {
        IsleNode is = new IsleNode(getNode().getName());
        is.addIsleAttribute(startTF.doSave());
        is.addIsleAttribute(endTF.doSave());
        is.addIsleAttribute(sessionNrTF.doSave());
        is.addIsleAttribute(IDTF.doSave());
        is.addIsleAttribute(formatCB.doSave());
        return is;
    } //doSave

    /**
     * The order must match the columns added by MediaCarrierNodeListPanel: ID, then Format.
     */
    @Override
    public Object[] getNewValues()
    {
        Object[] obj = new Object[2];
        obj[0] = IDTF.getText();
        obj[1] = (String) formatCB.getSelectedItem();
        return obj;
    } //getNewValues

    private void init()
    {
        Container pane = getContentPanel();
        IDTF = new AttributeTextFieldPanel(node.getIsleAttribute("ID"), "ID:", 20);
        sessionNrTF = new AttributeTextFieldPanel(node.getIsleAttribute("SESSIONNR"), "Session Number:", 20);
        // Starts with "NNN" for both positions. No event fires during setup, so this mask stays
        // until the user changes the format.
        startTF = new PositionNodePanel(node.getIsleAttribute("START"), "Start:", "NNN");
        endTF = new PositionNodePanel(node.getIsleAttribute("END"), "End:", "NNN");
        formatCB = new AttributeComboBoxPanel(node.getIsleAttribute("FORMAT"), "Format:", MEDIA_CARRIER_FORMAT);
        // Registered only after all panels exist, because the handler reads startTF and endTF.
        formatCB.addActionListener(this);
        // One column with as many rows as needed. The add order below sets the row order from top
        // to bottom.
        pane.setLayout(new GridLayout(0, 1));
        pane.add(IDTF);
        pane.add(formatCB);
        pane.add(sessionNrTF);
        pane.add(startTF);
        pane.add(endTF);
        pack();
    } //init

    /**
     * Check if the values entered into the dialog make up an empty node of this type.
     * Check if all required fields are filled in. Users might choose not to save a node if that is the case.
     * 
     * @return true if the node is empty, false if there is enough information to record the node
     */
    @Override
    public boolean isEmpty()
    {
        if (!startTF.isEmpty())
        {
            return false;
        } //if

        if (!endTF.isEmpty())
        {
            return false;
        } //if

        if (!sessionNrTF.isEmpty())
        {
            return false;
        } //if

        if (!IDTF.isEmpty())
        {
            return false;
        } //if

        return true;
    } //isEmpty

} //MediaCarrierNodeDialog
