/*
 * Lists a node's LANGUAGE children in a table with Name and Description columns, and opens a modal
 * LanguageNodeDialog to edit each entry. Both addNode and addRow pick the dialog's owner the same
 * way. getAllLanguages reads back each row's display label.
 */
package nl.zendatix.isle.app.gui;

import java.util.Vector;

import nl.zendatix.isle.xml.IsleAttribute;
import nl.zendatix.isle.xml.IsleNode;

public class LanguagesNodeListPanel extends NodeListPanel {

	/**
	 * Adds no columns, unlike the two public constructors.
	 */
	protected LanguagesNodeListPanel() {

	}

	public LanguagesNodeListPanel(IsleNode node) {
		super("Languages:", node, "LANGUAGE");
		addColumn("Name");
		addColumn("Description");
	}

	public LanguagesNodeListPanel(IsleNode node, ListedNodeDialog parent) {
		super("Languages:", node, "LANGUAGE", parent);
		addColumn("Name");
		addColumn("Description");
	}

	/**
	 * addNode
	 *
	 * @param n IsleNode
	 * @return ListedNodeDialog
	 */
	protected ListedNodeDialog addNode(IsleNode n) {
		ListedNodeDialog ret;
		// Inside another dialog, that dialog owns the new one, so nested dialogs stay with the
		// dialog they came from; otherwise the frame owns it.
		if (parentDialog != null)
			ret = new LanguageNodeDialog(n, parentDialog, "Languages", true, this);
		else
			ret = new LanguageNodeDialog(n, getParentFrame(), "Languages", true, this);
		return ret;
	}

	/**
	 * addRow
	 *
	 * @return ListedNodeDialog
	 */
	protected ListedNodeDialog addRow() {
		IsleNode node;
		Vector nodes = new Vector();
		// The new node starts with empty DESCRIPTION and INFOFILE children and empty NAME and ID
		// attributes, so each panel of the dialog finds its part.
		nodes.addElement(new IsleNode("DESCRIPTION", new Vector(), new Vector()));
		nodes.addElement(new IsleNode("INFOFILE", new Vector(), new Vector()));
		Vector attrs = new Vector();
		attrs.addElement(new IsleAttribute("NAME", ""));
		attrs.addElement(new IsleAttribute("ID", ""));
		node = new IsleNode("LANGUAGE", nodes, attrs);
		ListedNodeDialog ret;
		if (parentDialog != null)
			ret = new LanguageNodeDialog(node, parentDialog, "Languages", true, this);
		else
			ret = new LanguageNodeDialog(node, getParentFrame(), "Languages", true, this);
		return ret;
	}

	/**
	 * createEmptyNode
	 *
	 * @return IsleNode
	 */
	protected IsleNode createEmptyNode() {
		IsleNode node = new IsleNode("LANGUAGE");
		node.addIsleAttribute(new IsleAttribute("NAME", ""));
		node.addIsleAttribute(new IsleAttribute("ID", ""));
		node.addIsleNode(new DescriptionNodePanel().createEmptyNode());
		node.addIsleNode(new InfoFilePanel().createEmptyNode());
		return node;
	}

	/**
	 * editRow
	 *
	 * @param node ListedNodeDialog
	 */
	protected void editRow(ListedNodeDialog node) {}

	public Vector getAllLanguages() {
		Vector ret = new Vector();
		Vector rows = getAllRows();
		// Each row must be a LanguageNodeDialog; element 0 of its values is the name with the ID
		// in brackets, e.g. name Dutch and ID nld give Dutch [nld].
		for (int i = 0; i < rows.size(); i++)
			ret.addElement( ( (String[]) ( (LanguageNodeDialog) rows.elementAt(i)).
							getNewValues())[0]);
		return ret;
	}
}
