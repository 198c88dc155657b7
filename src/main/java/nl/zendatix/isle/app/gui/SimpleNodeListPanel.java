package nl.zendatix.isle.app.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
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
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import nl.zendatix.isle.xml.IsleNode;

/**
 * Base for panels that show the child nodes named nodeName as table rows. Subclasses turn a node
 * into a row (getNewValues), a row into a node (makeSubNode), and supply the default row for Add.
 */
public abstract class SimpleNodeListPanel extends NodePanel implements GUIConstants, ActionListener{

	private DefaultTableModel TModel = new DefaultTableModel();
	private JTable table;
	private int selectedRow = -1;


	private Vector actionListeners = new Vector();
	private String actionCommand = "";



	private JButton addButton = new JButton("Add...");
	private JButton removeButton = new JButton("Remove");

	private Vector listedNodes = new Vector();
	private Enumeration listElements;
	private String label;

	private int activeVectorRow = -1;
	private String nodeName;

	private String mode = "null";

	protected SimpleNodeListPanel(){}

	/**
	 * Constructor
	 * @param label -- The String to show beside the list
	 * @param isleNode -- The node that contains the list
	 * @param nodeName -- The name of the IsleNode to make a list from
	 */
	public SimpleNodeListPanel(String label, IsleNode isleNode, String nodeName){
		super(isleNode);	
		this.label=label;
		this.nodeName=nodeName;
		init();
	}

	public void addActionListener(ActionListener a){
		actionListeners.addElement(a);
	}

	/**
	 * Adds a Column with the given Name
	 */
	public void addColumn(String name){
		TModel.addColumn(name);
	}

	/**
	 * Adds a vector columns with the given Names
	 */
	public void addColumns(Object[] names){
		for(int i=0; i<names.length; i++) TModel.addColumn(names[i]);
		// Rows are loaded here, not in the constructor, because the columns must exist first. A
		// subclass that adds columns only with addColumn gets no rows from the node.
		getSubNodes();
	}
	
	public boolean checkChanged(){
		return true;
	}
	public void doClear(){
		int row = TModel.getRowCount();
		// Rows are removed from last to first so the indexes still to be removed do not shift.
		for(int i=row-1; i>=0; i--){
			TModel.removeRow(i);
		}
	}

	public IsleNode doSave(){
		Vector childNodes = doSaveList();
		// The saved node keeps this node's name, with the rows as children and no attributes.
		// Attributes of the original node are not carried over.
		return new IsleNode(getNode().getName(),childNodes,new Vector());
	}

	public Vector doSaveList(){
		Vector isleNodes = new Vector();
		for (int i=0; i<TModel.getRowCount(); i++)
		isleNodes.addElement(getSubNode(i));
		// An extra node from createEmptyNode is appended only while listedNodes is empty. A null
		// result adds nothing.
		if(		listedNodes.size()<1){
			IsleNode newIsleNode = createEmptyNode();
			if(newIsleNode!=null){
				isleNodes.addElement(newIsleNode);
			}
		}
		return isleNodes;
	}

	public void actionPerformed(ActionEvent e){
		String c = e.getActionCommand();
		if(c.equals("ADD")){
			mode="add";
			updateList(getDefaultValues());
		}
		if(c.equals("REMOVE")){
			// The highlighted row goes: Remove is enabled only while the table has a selection,
			// and Add moves selectedRow to the row it added.
			TModel.removeRow(table.getSelectedRow());
			selectedRow=-1;
			removeButton.setEnabled(false);
		}
		// Listeners get this panel as source and the command set by setActionCommand, not ADD or
		// REMOVE.
		throwActionEvent(new ActionEvent(this, e.getID(), actionCommand));
	}

	/**
	 * Returns the command text for the ActionEvents thrown by this panel
	 */
	public String getActionCommand(){
		return actionCommand;
	}

	protected abstract Object[] getDefaultValues();


	protected abstract Object[] getNewValues(IsleNode inputNode);

	public final IsleNode getSubNode(int i){
		// Each data row is a Vector in column order. i must lie between 0 and getRowCount()-1.
		return makeSubNode(TModel.getDataVector().elementAt(i));
	}
	
	public String getSubNodeName(){
		return nodeName;
	}
	private void getSubNodes(){
		Enumeration newNodeElements = getNode().getIsleNodes().elements();
		while(newNodeElements.hasMoreElements()){
			IsleNode newIsleNode = (IsleNode)newNodeElements.nextElement();
			// Only direct children with exactly this name become rows, in document order.
			if(newIsleNode.getName().equals(nodeName)){
				// updateList inserts only in "add" mode and then resets the mode, so it must be
				// set before every call.
				mode = "add";
				updateList(getNewValues(newIsleNode));
			}
		}
	}

	/**
		Init the panel and display it.
	*/
	private void init(){

		/**
			Listed Nodes
		*/
		listElements = listedNodes.elements();

		/**
			Main Panel
		*/
		setLayout(new BorderLayout());

		JLabel header = new JLabel(label);
		header.setBorder(RIGHT_LABEL_BORDER);
		header.setHorizontalAlignment(SwingConstants.RIGHT);
		header.setPreferredSize(ATTRIBUTE_LABEL_SIZE);
		header.setMaximumSize(ATTRIBUTE_LABEL_SIZE);

		JPanel overAllTablePanel = new JPanel();
		overAllTablePanel.setLayout(new BoxLayout(overAllTablePanel, BoxLayout.Y_AXIS));


		/**
			Table
		*/
		table = new JTable(TModel);
		table.setShowGrid(true);
		table.setIntercellSpacing(new Dimension(3, 3));
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener(){
		    public void valueChanged(ListSelectionEvent e) {
				// Intermediate events while the selection is dragged are skipped. Only the settled
				// selection counts.
				if(e.getValueIsAdjusting()){
					return;
				}
				ListSelectionModel lsm = (ListSelectionModel)e.getSource();
				if (lsm.isSelectionEmpty()) {
					selectedRow = -1;
					removeButton.setEnabled(false);
				} else {
					// With several rows selected, only the lowest index is kept, so Remove deletes
					// one row.
					selectedRow = lsm.getMinSelectionIndex();
					removeButton.setEnabled(true);
				}
		    }
		});

		JScrollPane scrollPane = new JScrollPane(table);


		/**
			Buttons
		*/
		addButton.setMaximumSize(BUTTON_SIZE);
		removeButton.setMaximumSize(BUTTON_SIZE);
		removeButton.setEnabled(false);
		overAllTablePanel.setBorder(LIST_PANEL_BORDER);
		overAllTablePanel.add(addButton);
		overAllTablePanel.add(Box.createRigidArea(new Dimension(0, 12)));
		overAllTablePanel.add(removeButton);
		overAllTablePanel.add(Box.createVerticalGlue());

		addButton.setActionCommand("ADD");
		addButton.addActionListener(this);
		removeButton.setActionCommand("REMOVE");
		removeButton.addActionListener(this);

		JPanel labelPanel = new JPanel(new BorderLayout());

		labelPanel.add(header, BorderLayout.NORTH);


		JPanel content = new JPanel(new BorderLayout());

		add(labelPanel, BorderLayout.WEST);
		content.setPreferredSize(new Dimension(400, 150));
		content.add(overAllTablePanel, BorderLayout.EAST);
		content.add(scrollPane, BorderLayout.CENTER);

		add(content, BorderLayout.CENTER);

		setVisible(true);
	}


	public boolean isEmpty(){
		if(TModel.getRowCount() <1){
			return true;
		}
		return false;
	}

	/**
	 * Returns an IsleNode built from the values of a table row.
	 * This method is used by SimpleNodeListPanel to create a SubNodes.
	 */
	protected abstract IsleNode makeSubNode(Vector values);

	/**
	 * Disconnects an <code>ActionListener</code> from this panel
	 */
	public void removeActionListener(ActionListener a){
		actionListeners.remove(a);
	}

	/**
	 * Attaches a command text to the ActionEvents generated when the Node Gets Modified
	 */
	public void setActionCommand(String actionCommand){
		this.actionCommand=actionCommand;
	}

	private void throwActionEvent(ActionEvent e){
		// Listeners are called one after another, in the order they were added.
		for(int i=0; i< actionListeners.size();i++){
			ActionListener a = (ActionListener)actionListeners.elementAt(i);
			a.actionPerformed(e);
		}
	}

	/**
	*	Adds the given row values to the table, after the selected row if there is one
	*/

	private void updateList(Object[] values){
		int row = TModel.getRowCount();

		if(mode.equals("add")){
			// Append when nothing is selected or the table is empty. Otherwise insert below the
			// selected row. Example: 3 rows with row 1 selected, so the new row goes to index 2
			// and selectedRow becomes 2.
			if(((selectedRow> row)||(row<=0))||(selectedRow<0)){
				TModel.addRow(values);
				// selectedRow now follows the new row, not the table's visible selection, so the
				// next Add lands after it.
				selectedRow= TModel.getRowCount()-1;
			}
			else{
				TModel.insertRow(selectedRow+1, values);
				selectedRow++;
			}
		}
		TModel.fireTableRowsUpdated(selectedRow, selectedRow);
		mode = "null";
	}



}
