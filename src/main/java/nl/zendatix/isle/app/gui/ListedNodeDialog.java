/*
 * Base dialog for editing one IsleNode: subclasses fill the content panel and implement checking,
 * clearing, saving and row values, while this class supplies OK and Cancel. A button press or
 * closing the window sends an ActionEvent carrying OK_BUTTON or CANCEL_BUTTON to every registered
 * listener, then hides the dialog. The owning IsleFrame is found from the owner window, directly
 * or through an owning ListedNodeDialog, and handed to each IslePanel inside, at construction and
 * again on each showing.
 */
package nl.zendatix.isle.app.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import nl.zendatix.isle.xml.IsleNode;

public abstract class ListedNodeDialog extends JDialog implements GUIConstants,
		ActionListener {

	protected NodeListPanel panel;

	protected IsleNode node;

	private Vector actionlisteners = new Vector();

	private JPanel conPanel = new JPanel(new BorderLayout());

	private JPanel butPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

	private IsleFrame parent;

	/**
	 * IDs set on the events sent to listeners, letting them tell OK from Cancel without reading
	 * the command.
	 */
	public static int OK_BUTTON = 93234042;
	public static int CANCEL_BUTTON = 32131233;

	public ListedNodeDialog(IsleNode node, IsleFrame parent, String title,
							NodeListPanel panel) {
		super(parent, title);
		this.panel = panel;
		this.node = node;
		init();
	}

	public ListedNodeDialog(IsleNode node, IsleFrame parent, String title,
							boolean modal, NodeListPanel panel) {
		super(parent, title, modal);
		this.panel = panel;
		this.node = node;
		init();
	}

	public ListedNodeDialog(IsleNode node, ListedNodeDialog parent,
							String title, NodeListPanel panel) {
		super(parent, title);
		this.panel = panel;
		this.node = node;
		init();
	}

	public ListedNodeDialog(IsleNode node, ListedNodeDialog parent,
							String title, boolean modal, NodeListPanel panel) {
		super(parent, title, modal);
		this.panel = panel;
		this.node = node;
		init();
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getActionCommand().equals("OK")) {
			ActionEvent ae = new ActionEvent(this, OK_BUTTON, "OK");
			this.doAction(ae);
			// Listeners run before the dialog hides; commands other than OK and CANCEL are
			// ignored.
			setVisible(false);
		} else if (e.getActionCommand().equals("CANCEL")) {
			ActionEvent ae = new ActionEvent(this, CANCEL_BUTTON, "CANCEL");
			this.doAction(ae);
			setVisible(false);
		}
	}

	public void addActionListener(ActionListener A) {
		actionlisteners.addElement(A);
	}

	protected void addImpl(Component comp, Object contraints, int index) {
		// An IslePanel added straight to the dialog gets the owner as its frame; if it is not an
		// IslePanel or the owner is not an IsleFrame, the ClassCastException is swallowed and the
		// add goes on.
		try {
			((IslePanel)comp).setParent((IsleFrame)getOwner());
		} catch (ClassCastException c) {
			// Do nothing
		}
		super.addImpl(comp, contraints, index);
	}

	public abstract boolean checkChanged();

	protected final void doAction(ActionEvent e) {
		// Listeners are called in the order they were added; one that throws stops the rest.
		for (int i = 0; i < actionlisteners.size(); i++)
			( (ActionListener) actionlisteners.elementAt(i)).actionPerformed(e);
	}

	public abstract void doClear();

	public abstract IsleNode doSave();

	protected void getAllIsleComponents() {
		// first look in our owner
		Window t = getOwner();
		// Whichever of the two casts fits the owner sets parent, and the other's exception is
		// ignored. An owning ListedNodeDialog resolved its own frame when it was built, so the
		// frame passes down through nested dialogs.
		try {
			parent = (IsleFrame) t;
		} catch (ClassCastException c) {
		}

		try {
			parent = ( (ListedNodeDialog) t).getParentFrame();
		} catch (ClassCastException c) {
		}
		// The walk recurses into every container, so IslePanels nested in the content panel are
		// reached too.
		Component com[] = getComponents();
		for (int i = 0; i < com.length; i++) {
			Component c = com[i];
			try {
				getSubComponents( (Container) c, 1);
			} catch (ClassCastException ccf) {
				// c is not a container
			}
			try {
				((IslePanel)c).setParent(parent);
			} catch (ClassCastException ccf) {
				// c is not of IslePanel
			}

		}
	}

	public JPanel getButtonPanel() {
		return butPanel;
	}

	public JPanel getContentPanel() {
		return conPanel;
	}

	public abstract Object[] getNewValues();

	public IsleNode getNode() {
		return node;
	}

	public IsleFrame getParentFrame() {
		return parent;
	}

	private void getSubComponents(Container container, int depth) {
		Component com[] = container.getComponents();
		for (int i = 0; i < com.length; i++) {
			Component c = com[i];
			try {
				getSubComponents( (Container) c, depth + 1);
			} catch (ClassCastException ccf) {
				// c is not a container
			}
			try {
				( (IslePanel) c).setParent(parent);
			} catch (ClassCastException ccf) {
				// c is not a IslePanel
			}

		}
	}

	private void init() {
		addWindowListener(new WindowAdapter() {
			// Closing the window counts as Cancel, so listeners hear of it like a button press.
			public void windowClosing(WindowEvent we) {
				ActionEvent ae = new ActionEvent(ListedNodeDialog.this, CANCEL_BUTTON, "CANCEL");
				doAction(ae);
				setVisible(false);
			}
		});
		JButton okBT = new JButton("OK");
		getRootPane().setDefaultButton(okBT);
		JButton cancelBT = new JButton("Cancel");
		okBT.addActionListener(this);
		cancelBT.addActionListener(this);
		okBT.setActionCommand("OK");
		cancelBT.setActionCommand("CANCEL");
		okBT.setPreferredSize(BUTTON_SIZE);
		cancelBT.setPreferredSize(BUTTON_SIZE);
		conPanel.setBorder(ATTRIBUTE_PANEL_BORDER);
		butPanel.setBorder(ATTRIBUTE_PANEL_BORDER);

		Container cont = getContentPane();
		cont.setLayout(new BorderLayout());
		cont.add(conPanel, BorderLayout.CENTER);
		butPanel.add(okBT);
		butPanel.add(cancelBT);
		cont.add(butPanel, BorderLayout.SOUTH);
		// This runs before a subclass has built its panels, so a subclass adding IslePanels must
		// call it again; setVisible(true) repeats it as well.
		getAllIsleComponents();
	}

	public boolean isEmpty() {
		// Subclasses override this; the base dialog never reports itself empty.
		return false;
	}

	public void removeActionListener(ActionListener A) {
		// Vector.remove drops only the first matching entry, so a listener added twice is still
		// called once.
		actionlisteners.remove(A);
	}

	public void setNode(IsleNode node) {
		this.node = node;
	}

	public void setVisible(boolean t) {
		// Re-pushes the frame to panels added after construction before the dialog appears.
		if (t)
			getAllIsleComponents();
		super.setVisible(t);
	}
}
