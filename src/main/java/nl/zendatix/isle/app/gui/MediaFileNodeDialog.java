package nl.zendatix.isle.app.gui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.JPanel;

import nl.zendatix.isle.IsleConstants;
import nl.zendatix.isle.xml.IsleNode;

/**
 * Dalog for editing NT_MEDIA_FILE nodes.
 * The user will be presented with editing options for all required attributes.
 * If node needs to be saved, call {@link #doSave()} and use the result of that function to save or create a new isleNode.
 */
public class MediaFileNodeDialog extends ListedNodeDialog implements IsleConstants, ActionListener
{

    private FileTextFieldPanel URLTF;
    private PositionNodePanel startTF;
    private PositionNodePanel endTF;
    private AttributeComboBoxPanel typeCB;
    private AttributeComboBoxPanel formatCB;

    public MediaFileNodeDialog(IsleNode isleNode, IsleFrame parent, String title, NodeListPanel panel)
    {
        super(isleNode, parent, title, panel);
        init();
    }

    public MediaFileNodeDialog(IsleNode isleNode, IsleFrame parent, String title, boolean modal, NodeListPanel panel)
    {
        super(isleNode, parent, title, modal, panel);
        init();
    }

    public MediaFileNodeDialog(IsleNode isleNode, ListedNodeDialog parent, String title, NodeListPanel panel)
    {
        super(isleNode, parent, title, panel);
        init();
    }

    public MediaFileNodeDialog(IsleNode isleNode, ListedNodeDialog parent, String title, boolean modal, NodeListPanel panel)
    {
        super(isleNode, parent, title, modal, panel);
        init();
    }

    /**
     * Both fields are made editable first, so switching away from Image turns editing back on.
     * Image only locks the fields and keeps the current mask. Any other type keeps the previous
     * mask and stays editable.
     */
    @Override
    public void actionPerformed(ActionEvent e)
    {
        super.actionPerformed(e);
        startTF.setEditable(true);
        endTF.setEditable(true);
        String type = (String) typeCB.getSelectedItem();
        if (type.equals("Audio"))
        {
            startTF.setFormat("NN:NN:NN");
            endTF.setFormat("NN:NN:NN");
        }
        else if (type.equals("Image"))
        {
            startTF.setEditable(false);
            endTF.setEditable(false);
        }
        else if (type.equals("Video"))
        {
            startTF.setFormat("NN:NN:NN:NN");
            endTF.setFormat("NN:NN:NN:NN");
        }
    } //action performed

    /**
     * Stops at the first changed field, so the order of checks never changes the result.
     */
    @Override
    public boolean checkChanged()
    {
        if (URLTF.checkChanged())
        {
            return true;
        } //if
        if (startTF.checkChanged())
        {
            return true;
        } //if
        if (endTF.checkChanged())
        {
            return true;
        } //if
        if (typeCB.checkChanged())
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
        URLTF.doClear();
        startTF.doClear();
        endTF.doClear();
        typeCB.doClear();
        formatCB.doClear();
    } //doClear

    @Override
    public IsleNode doSave()
    {
        // The new node is built from the name alone and holds only the five attributes added here.
        IsleNode is = new IsleNode(getNode().getName());
        is.addIsleAttribute(URLTF.doSave());
        is.addIsleAttribute(startTF.doSave());
        is.addIsleAttribute(endTF.doSave());
        is.addIsleAttribute(typeCB.doSave());
        is.addIsleAttribute(formatCB.doSave());
        return is;
    } //doSave

    /**
     * The order must match the columns added by MediaFileNodeListPanel: URI, Type, then Format.
     */
    @Override
    public Object[] getNewValues()
    {
        Object[] obj = new Object[3];
        obj[0] = URLTF.getText();
        obj[1] = (String) typeCB.getSelectedItem();
        obj[2] = (String) formatCB.getSelectedItem();
        return obj;
    } //getNewValues

    private void init()
    {
        Container pane = getContentPanel();
        Container fields = new JPanel(new BorderLayout());
        // The "[MediaFile]/" string must stay identical to the one passed in setPrefix.
        URLTF = new FileTextFieldPanel(node.getIsleAttribute("URL"), "URI:", "[MediaFile]/", null, "^globalPrefix;^mediafilePrefix;");
        // Starts with the Audio mask. No event fires during setup, so it stays until the type
        // changes.
        startTF = new PositionNodePanel(node.getIsleAttribute("START"), "Start:", "NN:NN:NN");
        endTF = new PositionNodePanel(node.getIsleAttribute("END"), "End:", "NN:NN:NN");
        typeCB = new AttributeComboBoxPanel(node.getIsleAttribute("TYPE"), "Type:", MEDIA_FILE_TYPE);
        formatCB = new AttributeComboBoxPanel(node.getIsleAttribute("FORMAT"), "Format:", MEDIA_FILE_FORMAT);

        // Registered only after all panels exist, because the handler reads startTF and endTF.
        typeCB.addActionListener(this);

        // Replaces the BorderLayout given at construction with a single-column grid.
        fields.setLayout(new GridLayout(0, 1));
        fields.add(URLTF);
        fields.add(typeCB);
        fields.add(formatCB);
        fields.add(startTF);
        fields.add(endTF);
        // Set before pack() so the packed dialog is wide enough for the path.
        URLTF.setPreferredSize(new Dimension(450,30));
        pane.add(fields, BorderLayout.NORTH);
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
        if (!URLTF.isEmpty())
        {
            return false;
        } //if

        if (!startTF.isEmpty())
        {
            return false;
        } //if

        if (!endTF.isEmpty())
        {
            return false;
        } //if

        return true;
    } //isEmpty

    /**
     * Rebases the path field on the given URL, using the same "[MediaFile]/" string as init.
     */
    public void setPrefix(URL url)
    {
        URLTF.setBase(url, "[MediaFile]/");
    } //setPrefix
} //MediaFileNodeDialog
