package nl.zendatix.isle.app.gui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;
import java.net.URL;
import java.util.Hashtable;

import javax.swing.JPanel;

import nl.zendatix.isle.IsleConstants;
import nl.zendatix.isle.app.dobes.Editor;
import nl.zendatix.isle.util.EthnologueList;
import nl.zendatix.isle.util.LanguageList;
import nl.zendatix.isle.util.LanguagePriorityList;
import nl.zendatix.isle.xml.IsleNode;

/**
 * Edit dialog for one LANGUAGE node: a name picked from a look-ahead list, an ID, a description
 * and an information file.
 */
public class LanguageNodeDialog extends ListedNodeDialog implements IsleConstants {
	private LookAheadComboPanel nameTF;
	private AttributeTextFieldPanel IDTF;
	private DescriptionNodePanel description;
	private EthnologueList etlist;
	private EthnologueList etlist_alt;
	private LanguageList userList;
	private LanguagePriorityList priorityList;
	private InfoFilePanel infofileP;

	/**
	 * Constructor
	 * @param node IsleNode
	 * @param parent IsleFrame
	 * @param title String
	 * @param panel NodeListPanel
	 */
	public LanguageNodeDialog(IsleNode node, IsleFrame parent, String title,
							  NodeListPanel panel) {
		super(node, parent, title, panel);
		init();
	}

	/**
	 * Constructor
	 * @param node IsleNode
	 * @param parent IsleFrame
	 * @param title String
	 * @param modal boolean
	 * @param panel NodeListPanel
	 */
	public LanguageNodeDialog(IsleNode node, IsleFrame parent, String title,
							  boolean modal, NodeListPanel panel) {
		super(node, parent, title, modal, panel);
		init();
	}

	/**
	 * Constructor
	 * @param node IsleNode
	 * @param parent ListedNodeDialog
	 * @param title String
	 * @param panel NodeListPanel
	 */
	public LanguageNodeDialog(IsleNode node, ListedNodeDialog parent,
							  String title, NodeListPanel panel) {
		super(node, parent, title, panel);
		init();
	}

	/**
	 * Constructor
	 * @param node IsleNode
	 * @param parent ListedNodeDialog
	 * @param title String
	 * @param modal boolean
	 * @param panel NodeListPanel
	 */
	public LanguageNodeDialog(IsleNode node, ListedNodeDialog parent,
							  String title, boolean modal, NodeListPanel panel) {
		super(node, parent, title, modal, panel);
		init();
	}

	/**
	 * checkChanged
	 *
	 * @return boolean
	 * @see nl.zendatix.isle.app.gui.ListedNodeDialog
	 */
	public boolean checkChanged() {
		// True as soon as one field differs from the node the dialog was built from; the fields
		// after it are not checked.
		if (nameTF.checkChanged())
			return true;
		if (IDTF.checkChanged())
			return true;
		if (description.checkChanged())
			return true;
		if (infofileP.checkChanged())
			return true;

		return false;
	}

	/**
	 * doClear
	 *
	 * @see nl.zendatix.isle.app.gui.ListedNodeDialog
	 */
	public void doClear() {
		nameTF.doClear();
		IDTF.doClear();
		description.doClear();
		infofileP.doClear();
	}

	/**
	 * doSave
	 *
	 * @return IsleNode
	 * @see nl.zendatix.isle.app.gui.ListedNodeDialog
	 */
	public IsleNode doSave() {
		// A new node with the same element name is built, so the node passed in stays as it was.
		// The user language list is written back to the application properties so the next dialog
		// starts from it. A failure there is ignored and the node is still returned.
		IsleNode n = new IsleNode(getNode().getName());
		n.addIsleAttribute(nameTF.doSave());
		n.addIsleAttribute(IDTF.doSave());
		n.addIsleNode(description.doSave());
		n.addIsleNode(infofileP.doSave());
		try {
			Hashtable table = ( (Editor) getParentFrame().getApplication()).getProperties();
			table.put("user.language.list", userList);
		} catch (Exception e) {

		}

		return n;
	}

	/**
	 * getNewValues
	 *
	 * @return Object[]
	 * @see nl.zendatix.isle.app.gui.ListedNodeDialog
	 */
	public Object[] getNewValues() {
		// Row values for the list panel, in column order. For example, name "Dutch" and ID "nld"
		// give "Dutch [nld]". The description is cut to its first line; with index > 0, a
		// description that starts with a newline is kept whole.
		String[] ret = new String[2];
		ret[0] = nameTF.getSelectedItem() + " [" + IDTF.getText() + "]";
		ret[1] = description.getText();
		int index = ret[1].indexOf("\n");
		if (index > 0)
			ret[1] = ret[1].substring(0, index);

		return ret;
	}

	/**
	 * init
	 */
	private void init() {
		// The parent frame may not be known yet, and then this throws NullPointerException and the
		// lists stay null. setVisible tries again while etlist is null.
		Hashtable table;
		try {
			table = ( (Editor) getParentFrame().getApplication()).getProperties();
			userList = (LanguageList) table.get("user.language.list");
			if (userList == null)
				userList = new LanguageList();
			etlist = (EthnologueList) table.get("all.languages");
			etlist_alt = (EthnologueList) table.get("all.languages.alternatives");
			priorityList = new LanguagePriorityList(etlist, etlist_alt, userList);
		} catch (NullPointerException npe) {
			// hmm i dont know where this comes from...
		}
		// The info file base is the global prefix followed by the info prefix. It stays null if
		// either property is missing or is not a File.
		URL infoP = null;
		try {
			String userP = ( (File) getParentFrame().getApplication().
							 getProperty("prefix.info")).getPath();
			String cdsP = ( (File) getParentFrame().getApplication().
							getProperty("prefix.global")).getPath();
			infoP = new File(cdsP + "/" + userP).toURL();
		} catch (Exception e) {
		}

		Container con = getContentPanel();

		// priorityList is still null here if the property lookup above failed.
		nameTF = new LookAheadComboPanel(node.getIsleAttribute("NAME"), "Name:", priorityList);
		IDTF = new AttributeTextFieldPanel(node.getIsleAttribute("ID"), "ID:", 20);

		description = new DescriptionNodePanel(node.getIsleNode("DESCRIPTION"), 5, 20);
		infofileP = new InfoFilePanel(node.getIsleNode("INFOFILE"), "Information File:",
									  infoP);

		con.setLayout(new BorderLayout());
		JPanel p = new JPanel(new GridLayout(0, 1));
		p.add(nameTF);
		p.add(IDTF);
		con.add(p, BorderLayout.NORTH);
		con.add(description, BorderLayout.CENTER);
		con.add(infofileP, BorderLayout.SOUTH);
		// The panels get their frame now that they are built, so the info file takes its base.
		getAllIsleComponents();
		pack();
		// Added after pack, so the ID is filled in from the chosen name each time the ID field
		// gains focus.
		IDTF.getTextField().addFocusListener(new IDListener());

	}

	/**
	 * isEmpty
	 *
	 * @return boolean
	 * @see nl.zendatix.isle.app.gui.ListedNodeDialog
	 */
	public boolean isEmpty() {
		if (!nameTF.isEmpty())
			return false;
		if (!IDTF.isEmpty())
			return false;
		if (!description.isEmpty())
			return false;
		if (!infofileP.isEmpty())
			return false;

		return true;
	}

	/**
	 * setVisible
	 *
	 * @param b boolean
	 * @see nl.zendatix.isle.app.gui.ListedNodeDialog
	 */
	public void setVisible(boolean b) {
		// super runs first because showing resolves the parent frame, which the property lookup
		// below needs.
		super.setVisible(b);
		Hashtable table;
		if (etlist == null) {
			try {
				table = ( (Editor) getParentFrame().getApplication()).getProperties();
				userList = (LanguageList) table.get("user.language.list");
				if (userList == null)
					userList = new LanguageList();
				etlist = (EthnologueList) table.get("all.languages");
				etlist_alt = (EthnologueList) table.get("all.languages.alternatives");
				priorityList = new LanguagePriorityList(etlist, etlist_alt, userList);
				// the name box was built with the list of init, which is null here
				nameTF.setContextSet(priorityList);
			} catch (NullPointerException npe) {
				// hmm i dont know where this comes from...
			}
		}
	}

	/**
	 * When the ID field gains focus, the chosen name is added to the user's list. Its ID is looked
	 * up in the main list and then in the alternatives. A found ID is filled in and locked;
	 * otherwise the field stays editable.
	 */
	class IDListener implements FocusListener {

		/**
		 * focusGained
		 *
		 * @param p0 FocusEvent
		 */
		public void focusGained(FocusEvent p0) {
			String s = (String) nameTF.getSelectedItem();
			// No name chosen yet: nothing to look up, and no empty entry for the user's list
			if (s == null)
				return;
			try {
				if (userList == null)
					userList = new LanguageList();
				priorityList.addLanguage(s);
				Hashtable table = ( (Editor) getParentFrame().getApplication()).getProperties();
				table.put("user.language.list", priorityList.getUserList());

			} catch (Exception e) {
			}
			// Rebuilt from etlist and userList only; etlist_alt is not passed here.
			priorityList = new LanguagePriorityList(etlist, userList);
			// Without the language lists no ID is found, and the field stays editable.
			String next = etlist == null ? null : etlist.getID(s);
			if (next == null && etlist_alt != null)
				next = etlist_alt.getID(s);
			if (next != null) {
				IDTF.setText(next);
				IDTF.setEditable(false);
			} else
				IDTF.setEditable(true);
		}

		/**
		 * focusLost
		 *
		 * @param p0 FocusEvent
		 */
		public void focusLost(FocusEvent p0) {
		}
	}

}
