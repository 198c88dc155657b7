package nl.zendatix.isle.app.gui;

import java.util.Vector;

import nl.zendatix.isle.xml.IsleAttribute;
import nl.zendatix.isle.xml.IsleNode;

/**
 * Table of KEY child nodes shown as rows with a name and a value column.
 */
public class SimpleKeysNodeListPanel extends SimpleNodeListPanel{

	public SimpleKeysNodeListPanel(){
		super();
	}

	/**
	 * Constructor
	 */

	public SimpleKeysNodeListPanel(IsleNode isleNode){
		super("Keys:", isleNode, "KEY");
		// addColumns also loads the existing KEY children, so columns must exist first. Their
		// order fixes the row indexes used below: 0 is NAME, 1 is VALUE.
		addColumns(new Object[]{"Name",	"value"});
	}



	/**
	 * Get the list of attributes for a new empty IsleNode (KEY)
	 */
	protected Object[] getDefaultValues(){
		Object[] values = {"", ""};
		return values;
	}

	/**
	 * Returns the row values (NAME, VALUE) of the given node (KEY)
	 */
	protected Object[] getNewValues(IsleNode isleNode){
		Object[] values = {"", ""};
		// Both attributes are read without a check.
		values[0] = isleNode.getIsleAttribute("NAME").getValue();
		values[1] = isleNode.getIsleAttribute("VALUE").getValue();
		return values;
	}


	/**
	 * Returns an IsleNode (KEY) built from the values of a table row.
	 * This method is used by SimpleNodeListPanel to create a SubNodes.
	 */
	protected IsleNode makeSubNode(Vector values){
		// Cells are cast to String, so an edited cell must hold a String.
		String name = (String)values.elementAt(0);
		String value = (String)values.elementAt(1);
		IsleNode isleNode = new IsleNode(getSubNodeName());
		isleNode.addIsleAttribute(new IsleAttribute("NAME", name));
		isleNode.addIsleAttribute(new IsleAttribute("VALUE", value));
		return isleNode;
	}
}
