package nl.zendatix.isle.app.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import nl.zendatix.isle.event.NodeListEvent;
import nl.zendatix.isle.event.NodeListListener;
import nl.zendatix.isle.xml.IsleNode;

/**
 * The NodeListPanel class is an abstract class used to store a list
 * of identical nodes.  Each item in the list is represented in a subclass
 * of the ListedNodeDialog.
 */
public abstract class NodeListPanel extends NodePanel implements GUIConstants, ActionListener
{
	/** The table model which holds all data for a NodeListPanel. */
	private NodeListTableModel TModel = new NodeListTableModel(this);

	/** The selected row of the table. */
	private int selectedRow = -1;

	/** The button to add a row. */
	private JButton addButton = new JButton("Add...");

	/** The button to edit a row. */
	private JButton editButton = new JButton("Edit...");

	/** The button to remove a row. */
	private JButton removeButton = new JButton("Remove");

	/** A vector of ListedNodeDialogs, each representing and holding data
	 *  for a row.
	 */
	private Vector listedNodes = new Vector();

	/** The label of the panel. */
	private String label = null;

	/**
	 * The mode of a row, which can be 'add', 'edit' or 'null' (undefined).
	 * The mode defines which operation will be performed on the row when
	 * updating the table model.
	 */
	private String mode = "null";

	/** The table which belongs to the panel. */
	private JTable table;

	/** A vector containing all ActionListeners. */
	private Vector actionListeners = new Vector();

	/** A vector containing all NodeListListeners. */
	private Vector nodelistlisteners = new Vector();

	/**
	 * The active row of the listedNode Vector. The value points to a ListedNodeDialog
	 * the user wishes to add or edit.  The value is updated when adding or editing
	 * a row.
	 */
	private int activeVectorRow = -1;

	/** A String which will be passed to the ActionEvent. */
	private String actionCommand = "";

	/**
 	 * A copy of the list of ListedNodeDialogs, to be able to check
	 * if items were changed.
	 */
	private Vector listElements;

	/**
	 * The name of the subnode which represents the NodeListPanel.
	 * A subnode contains the data and child nodes of the NodePanel.
	 */
	private String nodeName;

	/** The parent dialog of the NodeListPanel. */
	protected ListedNodeDialog parentDialog;

	/** Whether the rows of the node have been loaded. */
	private boolean subNodesLoaded = false;

	/**
	 * Does not run init(), so no table, buttons or label are built and table stays null; only the
	 * other constructors give a usable panel.
	 */
	protected NodeListPanel()
	{

	}

	/**
	 *  Constructor.
	 *  @param l - The label to be used for the NodeListPanel.
	 *  @param n - The parent node for the Node panel.
	 *  @param nn - The name of the subnode(s) which represent the NodePanel.
	 */
	public NodeListPanel(String l, IsleNode n, String nn)
	{
		super(n);

		label = l;
		nodeName = nn;

		// label must be assigned before init(), which uses it for the header JLabel.
		init();
	}

	/**
	 * Constructor.
	 * @param l - The label used for the NodeListPanel.
	 * @param n - The node represented by this panel.
	 * @param nn - The nodename, used for the XML.
	 * @param pd - The dialog the NodeListPanel belongs to.
	 */
	public NodeListPanel(String l, IsleNode n, String nn, ListedNodeDialog pd)
	{
		super(n);

		parentDialog = pd;
		label = l;
		nodeName = nn;

		init();
	}

	/**
	 * Callback accessible for GUI components like buttons,
	 * implemented from the ActionListener class.
	 * @param a - An ActionEvent
	 */
	public void actionPerformed(ActionEvent a)
	{
		// The buttons and every row dialog share this listener. The branches are separate ifs, not
		// a chain, and every event is passed on at the end with this panel's own action command.
		// Cancelling a dialog in add mode takes back the entry addRowPriv already inserted at
		// activeVectorRow.
		String action = a.getActionCommand();

		//If the GUI calls the 'add' action
		//run addRow, in a private version
		if(action.equals("ADD"))
			addRowPriv(selectedRow);

		//If the GUI calls the 'edit' action
		//run editRow, in a private version
		if(action.equals("EDIT"))
			editRowPriv(selectedRow);

		//If the GUI calls the 'remove' action
		//run removeRow, in a private version, and send
		//a NodeListEvent to the parent
		if(action.equals("REMOVE"))
		{
			// Remove is enabled only while a row is selected, so selectedRow indexes both the
			// table and listedNodes here.
			removeRowPriv(selectedRow);

			throwNodeListEvent(new NodeListEvent(this, NodeListEvent.REMOVED));
		}

		//If any event OKs from a ListedNodeDialog,
		//that dialog will have data, so add it to the
		//table and send as a NodeListEvent to the parent
		if(a.getID() == ListedNodeDialog.OK_BUTTON)
		{
			// updateList reads mode, set by addRowPriv or editRowPriv, to decide between inserting
			// and replacing a table row.
			updateList(((ListedNodeDialog)a.getSource()).getNewValues());

			// ADDED is sent after an edit as well as after an add.
			throwNodeListEvent(new NodeListEvent(this, NodeListEvent.ADDED));
		}

		//If the ListedNodedialog has been cancelled without
		//proper information, remove the ListedNodeDialog from
		//the listedNodes Vector
		if(a.getID() == ListedNodeDialog.CANCEL_BUTTON && mode.equals("add"))
			listedNodes.removeElementAt(activeVectorRow);

		//Pass the event on to the listeners
		throwActionEvent(new ActionEvent(this, a.getID(), actionCommand));
	}

	/**
	 * Add an ActionListener.
	 * @param a - The ActionListener to add.
	 */
	public void addActionListener(ActionListener a)
	{
		actionListeners.addElement(a);
	}

	/**
	 * Add a column to the TableModel.
	 * @param s - The name of the new column.
	 */
	public void addColumn(String s)
	{
		// paintComponent writes value j of a row into column j, so each row dialog's
		// getNewValues() must not return more values than there are columns.
		TModel.addColumn(s);
	}

	/**
	 * Implemented by subclasses to create the ListedNodeDialog
	 * for an existing node, returning the created ListedNodeDialog.
	 * @param n - The node used to get attributes, the first
	 * 			argument of the ListedNodeDialog subclass.
	 */
	protected abstract ListedNodeDialog addNode(IsleNode n);

	/**
	 * Add a NodeListListener.
	 * @param n - The NodeListListener to add.
	 */
	public void addNodeListListener(NodeListListener n)
	{
		nodelistlisteners.addElement(n);
	}

	/**
	 * Implemented by subclasses to create the ListedNodeDialog
	 * for a new row, returning the created ListedNodeDialog.
	 */
	protected abstract ListedNodeDialog addRow();

	/**
	 * The private version of the addRow() method.
	 * Only usable by the NodeListPanel class, running the real
	 * addRow() method needed to add data to the vector of ListedNodeDialogs.
	 * @param i - The row index of the TableModel used to add the
	 * 			new row under.
	 */

	private void addRowPriv(int i)
	{
		// Set before the dialog opens, so that an OK from it makes updateList insert a row rather
		// than replace one.
		mode = "add";

		//Determine what to do if past the numeric range of
		//the vector
		if(i < 0)
			i = 0;

		// Clamps i to 0..size, e.g. a size of 3 and an i of 7 gives 3.
		if(i > listedNodes.size())
			i = listedNodes.size();

		//Create the new ListedNodeDialog and add its own ActionListener
		ListedNodeDialog n = addRow();

		// Without this, the dialog's OK and CANCEL never reach actionPerformed and the table is
		// never updated.
		n.addActionListener(this);

		int rows = TModel.getRowCount();

		//If a row was selected, add the new row under the selected row
		if(selectedRow <= rows && rows > 0 && selectedRow >= 0)
		{
			// The new entry goes right below the selected one. updateList inserts its table row at
			// selectedRow+1 under the same condition, so the vector and the table stay aligned;
			// e.g. with row 1 selected, both use index 2.
			activeVectorRow = i+1;

			listedNodes.insertElementAt(n, i+1);
		}
		//If no rows were previously selected, add to the end of the vector
		else
		{
			// With no selection, append, matching TModel.addRow in updateList.
			activeVectorRow = listedNodes.size();

			listedNodes.addElement(n);
		}

		n.setLocationRelativeTo(this);
		n.setVisible(true);

		// Through the selection listener, this sets selectedRow to -1 and disables Edit and
		// Remove. updateList places the table row using selectedRow, so the row only matches its
		// vector position if the dialog's OK is handled before this line runs.
		table.clearSelection();
	}

	/**
	 * Checks if the data represented by the NodeListPanel was changed
	 * by checking all rows in the TableModel.
	 */
	public boolean checkChanged()
	{
		//Changed if the stored list differs from the current one
		if(!listElements.equals(listedNodes))
			return true;

		//Otherwise check all rows individually
		for(int i=0; i<listedNodes.size(); i++)
		{
			// Stops at the first row dialog that reports a change.
			if(((ListedNodeDialog)(listedNodes.elementAt(i))).checkChanged())
				return true;
		}

		return false;
	}

	/**
	 * Clears the data represented by the NodeListPanel
	 * by removing all rows in the Vector and TableModel.
	 */
	public void doClear()
	{
		//Clear each of the vector elements
		for(int i=0; i<listedNodes.size(); i++)
		{
			((ListedNodeDialog)(listedNodes.elementAt(i))).doClear();
		}

		//Remove all elements of the vector
		listedNodes.removeAllElements();

		//Clear table
		int max = TModel.getRowCount();

		// Always removes row 0, because the later rows shift up after each removal. max is read
		// once because getRowCount() shrinks inside the loop.
		for(int i=0; i<max; i++)
			TModel.removeRow(0);
	}

	/**
 	 * The implemented method from its superclass, returning
	 * an IsleNode of the data live in the NodeListPanel.
	 */
	public IsleNode doSave()
	{
		//Create the new vector of subnodes, called nodes
		Vector nodes = doSaveList();
		// Keeps the original node name and holds the saved rows as children, in list order.
		return new IsleNode(getNode().getName(), nodes, new Vector());
	}

	/**
 	 * Return a list of all IsleNodes represented by the NodeListPanel.
	 */
	public Vector doSaveList()
	{
		// Saving resets the baseline enumeration that checkChanged compares against.
		Vector nodes = new Vector();

		//Copy the list in order to be able to check for changes
		listElements = (Vector) listedNodes.clone();

		//Go through all listed nodes and return their IsleNode objects
		for(int i=0; i<listedNodes.size(); i++)
		{
			nodes.addElement(((ListedNodeDialog)(listedNodes.elementAt(i))).doSave());
		}

		//If no nodes are available, return a dummy node to overwrite the old data
		if(listedNodes.size() < 1)
		{
			//If no dummy was created, the node vector will not contain a node for this vector
			IsleNode n = createEmptyNode();

			// The NodePanel default returns null, so an empty list saves no child node unless a
			// subclass overrides createEmptyNode.
			if(n != null)
				nodes.addElement(n);
		}

		return nodes;
	}

	/**
	 * Implemented by subclasses to handle the editing of a row.
	 * @param l - The ListedNodeDialog to edit.
	 */
	protected abstract void editRow(ListedNodeDialog l);

	/**
	 *  The private version of the editRow() method.
	 *  Only usable by the NodeListPanel class, running the
	 *  real editRow() method to edit the data of a row.
	 *  @param i - the table and vector index of the row to edit.
	 */
	private void editRowPriv(int i)
	{
		// Makes updateList replace the row at selectedRow instead of inserting one.
		mode = "edit";

		//Determine what to do if past the numeric range of
		//the vector
		if(i < 0)
			i = 0;

		// Clamps i to 0..size-1. Edit is enabled only while a row is selected, so the list has at
		// least one entry here.
		if(i > listedNodes.size()-1)
			i = listedNodes.size()-1;

		//Get the selected listed node and allow editing
		ListedNodeDialog n = (ListedNodeDialog)(listedNodes.elementAt(i));

		n.setLocationRelativeTo(this);
		n.setVisible(true);

		//Call the subclass to handle its own (class related) data
		editRow(n);

		// Resets selectedRow to -1 through the selection listener.
		table.clearSelection();
	}

	/**
	 * Returns a String containing the action command as an identifier
	 * for the ActionEvent when it is passed to the ActionListener.
	 * @return the action command.
	 */
	public String getActionCommand()
	{
		return actionCommand;
	}

	/**
	 * Returns the vector of ListedNodeDialogs represented by the NodePanel.
	 * @return the vector of rows managed by the NodePanel.
	 */
	public Vector getAllRows()
	{
		// Returns the panel's own Vector rather than a copy; a change made through it is not
		// mirrored in the table.
		return listedNodes;
	}

	/**
 	 * Returns the size of the node list.
	 * @return the number of rows of the node list.
	 */
	public int getListSize()
	{
		return listedNodes.size();
	}

	/**
	 * Returns the sub node name which corresponds to the NodeListPanel.
	 * @return the name of the sub node connected to the NodeListPanel.
	 */
	public String getSubNodeName()
	{
		return nodeName;
	}

	/**
	 * Adds the nodes represented by the NodePanel to the NodeListPanel.
	 * Called once a NodeListPanel has been added.
	 */
	private void getSubNodes()
	{
		//Go through all nodes of the parent node,
		//and if it equals the nodeName (name of the container),
		//add a ListedNodedialog
		Enumeration iter = getNode().getIsleNodes().elements();

		while(iter.hasMoreElements())
		{
			//Abort if the panel no longer has a parent
			if(getParent() == null)
				break;


			// Only children whose name equals nodeName become rows; all other children are
			// ignored.
			IsleNode n = (IsleNode)(iter.nextElement());

			if(n.getName().equals(nodeName))
			{
				// selectedRow is set to the last row by each updateList call, so every row built
				// from a node lands at the end: inserting at selectedRow+1 equals rows.
				mode = "add";

				//Add the actual node representation to the table
				ListedNodeDialog l = addNode(n);

				// Empty dialogs are dropped and get neither a vector entry nor a table row.
				if(!l.isEmpty())
				{
					l.addActionListener(this);

					activeVectorRow = listedNodes.size();

					listedNodes.addElement(l);

					//Show the values of the node in the table
					updateList(l.getNewValues());
				}
			}
		}
		// The rows as loaded are the baseline for checkChanged.
		listElements = (Vector) listedNodes.clone();
	}

	/**
	 * Initialise the NodeListPanel.
	 */
	private void init()
	{
		// Baseline for checkChanged until the rows are loaded or the next doSaveList.
		listElements = (Vector) listedNodes.clone();

		//Initialise the panel
		JPanel content = new JPanel(new BorderLayout());

		setLayout(new BorderLayout());

		JLabel header = new JLabel(label);

		header.setBorder(RIGHT_LABEL_BORDER);
		header.setHorizontalAlignment(JLabel.RIGHT);
		header.setPreferredSize(ATTRIBUTE_LABEL_SIZE);
		header.setMaximumSize(ATTRIBUTE_LABEL_SIZE);

		JPanel buttons = new JPanel();

		buttons.setLayout(new BoxLayout(buttons, BoxLayout.Y_AXIS));

		table = new JTable(TModel);
		table.setShowGrid(false);
		table.setBackground(Color.white);
		// With single selection, getMinSelectionIndex() in the listener is the one selected row.
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setIntercellSpacing(new Dimension(3,3));

		table.getSelectionModel().addListSelectionListener(new ListSelectionListener()
		{
			public void valueChanged(ListSelectionEvent l){
			//Ignore extra messages.

			if(l.getValueIsAdjusting())
				return;

			ListSelectionModel v = (ListSelectionModel)l.getSource();

			// Edit and Remove are usable only while a row is selected.
			if(v.isSelectionEmpty())
			{
				selectedRow = -1;

				editButton.setEnabled(false);
				removeButton.setEnabled(false);
			}
			else
			{
				selectedRow = v.getMinSelectionIndex();

				editButton.setEnabled(true);
				removeButton.setEnabled(true);
			}
			}
		});

		JScrollPane scroll = new JScrollPane(table);

		scroll.getViewport().setBackground(Color.white);

		addButton.setMaximumSize(BUTTON_SIZE);
		editButton.setMaximumSize(BUTTON_SIZE);
		removeButton.setMaximumSize(BUTTON_SIZE);

		// Nothing is selected at start.
		editButton.setEnabled(false);
		removeButton.setEnabled(false);

		buttons.setBorder(LIST_PANEL_BORDER);
		buttons.add(addButton);
		buttons.add(Box.createRigidArea(new Dimension(0, 12)));

		buttons.add(editButton);
		buttons.add(Box.createRigidArea(new Dimension(0, 12)));

		buttons.add(removeButton);
		buttons.add(Box.createVerticalGlue());

		// These command strings must match those tested in actionPerformed.
		addButton.setActionCommand("ADD");
		addButton.addActionListener(this);

		editButton.setActionCommand("EDIT");
		editButton.addActionListener(this);

		removeButton.setActionCommand("REMOVE");
		removeButton.addActionListener(this);

		JPanel labels = new JPanel(new BorderLayout());

		labels.add(header, "North");

		add(labels, "West");

		content.setPreferredSize(new Dimension(400, 150));

		content.add(buttons, "East");
		content.add(scroll, "Center");

		add(content, "Center");

		setVisible(true);
	}

	/**
	 * Checks whether the node list holds no rows.
	 * @return true if the node list is empty.
	 */
	public boolean isEmpty()
	{
		if(listedNodes.size() < 1)
			return true;
		else
			return false;
	}

	/**
	 * Fills in the table values from the listed nodes if they
	 * have not been set yet, then paints the panel.
	 */
	protected void paintComponent(Graphics g)
	{
		//Get the number of rows
		int rows = TModel.getRowCount();

		//Go through all rows and add the contents to the table
		if(rows > 0 && TModel.getValueAt(0,0) == null)
		{
			// Runs only while the first cell is still null, i.e. before values were filled in. It
			// assumes listedNodes has at least as many entries as the table has rows.
			for(int i=0; i<rows; i++)
			{
				//Get the data of the list item
				ListedNodeDialog l = (ListedNodeDialog)(listedNodes.elementAt(i));
				Object[] data = l.getNewValues();

				//Add the contents of the node to the table
				for(int j=0; j<data.length; j++)
				{
					TModel.setValueAt(data[j], i, j);
				}
			}
		}

		super.paintComponent(g);
	}

	/**
	 *  Called when the parent of the NodePanel is set.
	 */
	protected void parentSet()
	{
		//If the parent or parent node is set, retrieve all
		//subnodes that belong to the NodeList of this NodePanel,
		//once: a dialog shown again sets the parent again
		if(!subNodesLoaded && getParent() != null && getParentFrame() != null)
		{
			subNodesLoaded = true;
			getSubNodes();
		}
	}

	/**
	 * Remove an ActionListener.
	 * @param a - The listener to remove.
	 */
	public void removeActionListener(ActionListener a)
	{
		actionListeners.remove(a);
	}

	/**
	 * Remove a NodeListListener.
	 * @param n - The listener to remove.
	 */
	public void removeNodeListListener(NodeListListener n)
	{
		nodelistlisteners.remove(n);
	}

	/**
	 * Remove a row from the NodePanel.
	 * Removes the row from both the table and the ListedNodeDialog Vector.
	 * @param i - The row to remove.
	 */
	private void removeRowPriv(int i)
	{
		//Remove the item from the vector and table
		TModel.removeRow(i);
		// Table row and vector entry are removed at the same index, keeping both aligned.
		listedNodes.removeElementAt(i);

		//Clear the selection and set the buttons disabled
		table.clearSelection();

		selectedRow = -1;

		editButton.setEnabled(false);
		removeButton.setEnabled(false);
	}

	/**
	 * Sets an action command, for identification purposes.
	 * @param a - The action command to set.
	 */
	public void setActionCommand(String a)
	{
		actionCommand = a;
	}

	/**
	 * Fire an ActionEvent to all ActionListeners.
	 * @param a - The ActionEvent to fire.
	 */
	private void throwActionEvent(ActionEvent a)
	{
		// Iterates the live listener Vector, not a copy.
		for(int i=0; i<actionListeners.size(); i++)
		{
			((ActionListener)(actionListeners.elementAt(i))).actionPerformed(a);
		}
	}

	/**
	 * Fire a NodeListEvent to all NodeListListeners.
	 * @param n - THe NodeListEvent to fire.
	 */
	private void throwNodeListEvent(NodeListEvent n)
	{
		for(int i=0; i<nodelistlisteners.size(); i++)
		{
			((NodeListListener)(nodelistlisteners.elementAt(i))).nodeListChanged(n);
		}
	}

	/**
	 * Adds or replaces a table row, depending on the current mode.
	 * @param o - The values from the ListedNodeDialog to add to the table.
	 */
	private void updateList(Object[] o)
	{
		int rows = TModel.getRowCount();

		//If adding a row, determine if that row is over or under the current selection
		if(mode.equals("add"))
		{
			// Same condition as in addRowPriv, so the table row lands at the same index as the
			// vector entry.
			if(selectedRow <= rows && rows > 0 && selectedRow >= 0)
			{
				TModel.insertRow(selectedRow+1, o);

				// Points selectedRow at the new row; the JTable selection itself is not changed.
				selectedRow++;
			}
			else
			{
				TModel.addRow(o);

				//Set the selected row to the added row
				selectedRow = TModel.getRowCount()-1;
			}
		}
		//If editing a row, remove it at that point and insert again
		else if(mode.equals("edit"))
		{
			//Remove and add row again at the same index. Removing the selected row clears the
			//selection, and through the listener selectedRow, so the index is kept and the row
			//selected again.
			int row = selectedRow;
			TModel.removeRow(row);
			// Remove then insert at one index replaces the row's values without moving the rows
			// below it.
			TModel.insertRow(row, o);
			table.setRowSelectionInterval(row, row);
		}

		TModel.fireTableRowsUpdated(selectedRow, selectedRow);

		// After reset, a further update from a dialog neither adds nor replaces a row until the
		// next add or edit.
		mode = "null";
	}

	/** The extended DefaultTableModel of the NodeListPanel. */
	public static class NodeListTableModel extends DefaultTableModel
	{
		private final NodeListPanel nodeListPanel;

		/** Constructor. */
		public NodeListTableModel(NodeListPanel n)
		{
			nodeListPanel = n;
		}

		/** Determines if a row/column combination is editable. */
		public boolean isCellEditable(int row, int col)
		{
			// Cells are never edited in place; every change goes through a row dialog.
			return false;
		}
	}
}
