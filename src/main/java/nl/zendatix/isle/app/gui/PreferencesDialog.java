package nl.zendatix.isle.app.gui;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The PreferencesDialog class contains the GUI for setting and changing
 * preferences.  Preference categories are stored as PreferencesPanels.
 */
public class PreferencesDialog extends JDialog
	implements ActionListener, ListSelectionListener, GUIConstants
{
	/** The list shown on the left side of the dialog, showing all preferences. */
	private JList list;

	/** The model used to hold the PreferencesPanels. */
	private DefaultListModel listM = new DefaultListModel();

	/** A vector containing the PreferencesPanels. */
	private Vector choices = new Vector();

	/** The card panel used to show all PreferencesPanels. */
	private JPanel cards;

	/** The small version of the preferences icon. */
	private ImageIcon SMAL_PREFERRENCES_ICON = new ImageIcon(getClass().getResource("/resources/preferrences.gif"));

	public PreferencesDialog(Dialog owner, String title, boolean modal)
	{
		super(owner, title, modal);

		init();
	}

	/** Constructor. */
	public PreferencesDialog(String title)
	{
		// The new JFrame becomes the owner, so init() finds a JFrame parent to take the icon.
		super(new JFrame());

		setTitle(title);

		init();
	}

	public PreferencesDialog(JFrame owner, String title, boolean modal)
	{
		super(owner, title, modal);

		init();
	}

	/**
	 * Handles the OK and CANCEL buttons.
	 * @param a - The ActionEvent passed to the PreferencesDialog.
	 */
	public void actionPerformed(ActionEvent a)
	{
		//Get the action command from the event source
		String action = a.getActionCommand();

		//If the OK button was pressed
		if(action.equals("OK"))
			doOK();

		//If the CANCEL button was pressed
		if(action.equals("CANCEL"))
			doCancel();
	}

	/**
	 * Adds a PreferencesPanel to the CardLayout used to display
	 * individual preferences sections.
	 * @param p - The PreferencesPanel to add to the cards panel.
	 */
	public void addPreferencesPanel(PreferencesPanel p)
	{
		// choices and listM hold the same panels in the same order. The card name is the panel's
		// text, which valueChanged uses to show the card, so each panel's text should be unique.
		choices.addElement(p);

		listM.addElement(p);

		// cards is created in init(), which every constructor runs before a panel can be added.
		cards.add(p, p.getText());
	}

	/** Change values back to before any change was made. */
	public void doCancel()
	{
		for(int i=0; i<choices.size(); i++)
			((PreferencesPanel)(choices.elementAt(i))).doCancel();

		// Every panel reverts its values before the dialog is hidden.
		hide();
	}

	/** Save the current values of all panels consecutively. */
	public void doOK()
	{
		// Panels save in the order they were added.
		for(int i=0; i<choices.size(); i++)
			((PreferencesPanel)(choices.elementAt(i))).doSave();

		hide();
	}

	/** Initialise the preferences dialog. */
	private void init()
	{
		//Set the icon if there is a frame parent, keep the icon
		//empty otherwise
		if(getParent() != null)
		{
			// Only a JFrame owner receives the icon; a Dialog owner just gets the size.
			if(getParent() instanceof JFrame)
				((JFrame)getParent()).setIconImage(SMAL_PREFERRENCES_ICON.getImage());

			setSize(new Dimension(600,500));
		}

		list = new JList(listM);

		// The selection drives which card is shown.
		list.addListSelectionListener(this);

		//Set a renderer to be able to change the icon and text
		PreferencesListCellRenderer renderer = new PreferencesListCellRenderer(this);

		list.setCellRenderer(renderer);

		Container content = getContentPane();
		content.setLayout(new BorderLayout());

		//Setup a panel to display all preferences and categories
		JPanel categoryList = new JPanel(new BorderLayout());
		categoryList.add(new JScrollPane(list), "Center");

		//Add OK and CANCEL buttons
		JPanel buttons = new JPanel();

		buttons.setLayout(new BoxLayout(buttons, BoxLayout.X_AXIS));

		JButton ok = new JButton("OK");
		JButton cancel = new JButton("Cancel");

		ok.addActionListener(this);
		ok.setActionCommand("OK");
		ok.setPreferredSize(BUTTON_SIZE);

		cancel.addActionListener(this);
		cancel.setActionCommand("CANCEL");
		cancel.setPreferredSize(BUTTON_SIZE);

		buttons.add(Box.createHorizontalGlue());
		buttons.add(ok);
		buttons.add(Box.createRigidArea(new Dimension(5,0)));
		buttons.add(cancel);

		//Add empty borders around both panels
		categoryList.setBorder(BorderFactory.createEmptyBorder(12,12,5,5));
		buttons.setBorder(BorderFactory.createEmptyBorder(6,6,11,11));

		//Set OK as the default button when return is hit
		getRootPane().setDefaultButton(ok);

		//Setup a panel with a CardLayout, using sections in order
		//to display each available category
		cards = new JPanel();
		cards.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(12,6,5,11), ETCHED_BORDER));
		cards.setLayout(new CardLayout());

		content.add(categoryList, "West");
		content.add(buttons, "South");
		content.add(cards, "Center");
	}

	/** Show the dialog, and select the first panel in the list. */
	public void show()
	{
		// Selecting index 0 fires valueChanged, which shows the first card. On an empty list, no
		// selection is made.
		list.setSelectedIndex(0);

		super.show();
	}

	/**
	 * Called upon the value of the list changing, which corresponds to a
	 * selection in the list.  Will allow the corresponding card to be shown
	 * to the user.
	 * @param e - The ListSelectionEvent.
	 */
	public void valueChanged(ListSelectionEvent e)
	{
		//Get the selected entry
		PreferencesPanel p = (PreferencesPanel)list.getSelectedValue();

		// The selected value is null when the selection is cleared.
		if(p == null)
			return;

		//Show the card which corresponds to the selected entry
		((CardLayout)cards.getLayout()).show(cards, p.getText());
	}

	/**
	 * The extended ListCellRenderer in order to add a text and icon
	 * to each selectable list item, based on its PreferencesPanel attributes.
	 */
	static class PreferencesListCellRenderer extends JLabel
		implements ListCellRenderer
	{
		private final PreferencesDialog preferencesDialog;

		/** Constructor. */
		public PreferencesListCellRenderer(PreferencesDialog p)
		{
			preferencesDialog = p;

			// Without opacity, the selection background set below would not be painted.
			setOpaque(true);

			setHorizontalAlignment(CENTER);

			setVerticalAlignment(CENTER);

			// Text under the icon, sized to the 100x75 cell set below.
			setVerticalTextPosition(BOTTOM);

			setHorizontalTextPosition(CENTER);

			setPreferredSize(new Dimension(100, 75));

			setFont(new Font("Dialog", Font.PLAIN, 9));
		}

		/** Get the component to be rendered. */
		public Component getListCellRendererComponent(JList list, Object value,
			int index, boolean isSelected, boolean cellHasFocus)
		{
			if(isSelected)
			{
				setBackground(list.getSelectionBackground());

				setForeground(list.getSelectionForeground());
			}
			else
			{
				setBackground(list.getBackground());

				setForeground(list.getForeground());
			}

			//Get the PreferencesPanel shown in this cell
			PreferencesPanel p = (PreferencesPanel)value;

			// value is always a PreferencesPanel, since listM only receives panels through
			// addPreferencesPanel.
			setText(p.getText());
			setIcon(p.getIcon());

			return this;
		}
	}
}
