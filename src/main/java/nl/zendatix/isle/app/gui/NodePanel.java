package nl.zendatix.isle.app.gui;

import nl.zendatix.isle.xml.IsleNode;

/**
 * The NodePanel class is an abstract class used to hold
 * IsleNode objects of the NodePanel type.
 */
public abstract class NodePanel extends IslePanel
                                implements GUIConstants
{
	/**
	 * The current IsleNode.
	 * This IsleNode contains all attribute data, with reference to this NodePanel
	 * and all child nodes, with reference to child NodePanels of this NodePanel.
	 */
	protected IsleNode node;

	/** Constructor. */
	protected NodePanel()
	{

	}

	/**
	 * Constructor.
         *
	 * @param n - The parent IsleNode for creating a NodePanel.
	 */
	public NodePanel(IsleNode n)
	{
		//Initialise this NodePanel with a border to
		//visualise its borders on-screen
		setBorder(ATTRIBUTE_PANEL_BORDER);

		// n is kept as given; setNode may replace it later, and NodeListPanel reads its children
		// by name.
		node = n;
	}

	/**
	 * Checks if the data of the NodePanel was changed.
	 * @return True if the data was changed.
	 */
	public abstract boolean checkChanged();

	/**
	 * Creates an "empty" IsleNode, used to replace any values the node
	 * originally held before the NodePanel was changed.
	 * @return an empty IsleNode object if not null.
	 */
	protected IsleNode createEmptyNode()
	{
		//By default no empty node is created
		return null;
	}

	/**
	 * Methods used for clearing all data represented by a specific NodePanel.
	 */
	public abstract void doClear();

	/**
	 * Returns the IsleNode representative of its attribute data and
	 * child nodes.
	 * @return the IsleNode representative of the NodePanel.
	 */
	public abstract IsleNode doSave();

	/**
	 * Returns the IsleNode representative if its attribute data and
	 * child nodes.
	 * @return The IsleNode object the NodePanel is based upon.
	 */
	public IsleNode getNode()
	{
		// Returns the current node, which may differ from the one passed to the constructor if
		// setNode was called.
		return node;
	}

	/**
	 * Checks if the NodePanel is empty.
	 * @return true if empty.
	 */
	public abstract boolean isEmpty();

	/**
	 * Sets the current IsleNode of the node to the value of n.
	 * @param n - the IsleNode to set the node to.
	 */
	public void setNode(IsleNode n)
	{
		node = n;
	}
}
