package nl.zendatix.isle.app.gui;

import nl.zendatix.isle.xml.IsleAttribute;

/* *****************************************************************************
 * AttributePanel.java  : Abstract class to define data panels for IsleAttributes
 *
 **************************************************************************** */

public abstract class AttributePanel extends IslePanel implements GUIConstants {


    /* *************************************************************************
     * PRIVATES
     * ************************************************************************* */

    private IsleAttribute attribute = null;


    /* *************************************************************************
     * CONSTRUCTORS
     * ************************************************************************* */

    /**
     * Creates an AttributePanel
     *
     * @param attribute attribute data
     */
    public AttributePanel(IsleAttribute attribute) {
	// Set here so every subclass gets the same border without setting it itself.
	setBorder(ATTRIBUTE_PANEL_BORDER);
	// Stored as given and may be null. Subclasses replace it in doSave, so it always holds the
	// last saved value and serves as the baseline checkChanged compares against.
	this.attribute = attribute;
    }


    /* *************************************************************************
     * OBSERVERs
     * ************************************************************************* */

    /**
     * Returns true if the data in this panel has changed from the expected values.
     *
     * @return true if data changed
     */
    public abstract boolean checkChanged();


    /**
     * Empties this panel of data.
     */
    public abstract void doClear();


    /**
     * Returns an IsleAttribute with the data contained within this panel.
     *
     * @return IsleAttribute
     */
    public abstract IsleAttribute doSave();


    /* *************************************************************************
     * OBSERVERs
     * ************************************************************************* */

    /**
     * The attribute represented within this panel
     *
     * @return the attribute
     */
    public IsleAttribute getAttribute() { return attribute; };


    /**
     * Returns whether this panel is empty.
     *
     * @return is empty
     */
    public abstract boolean isEmpty();


    /* *************************************************************************
     * MUTATORs
     * ************************************************************************* */

    /**
     * Updates the attribute represented by this panel
     *
     * @param attribute The new attribute
     */
    public void setAttribute(IsleAttribute attribute) { this.attribute = attribute; }

}
