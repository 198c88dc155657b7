/*
 * Collects validation messages as ListedError entries in a single-selection list and keeps a
 * running count for each kind. The three add methods are the only way entries enter the private
 * model, so each count stays in step with the list until removeAll clears both together. The
 * renderer and the selection listener set up in the constructor read the same model, and the
 * listener passes each settled choice on to the registered ErrorSelectionListeners in the order
 * they were added. For example, after two addWarning calls and one addError, getListSize is 3,
 * getNrWarnings 2 and getNrErrors 1.
 */
package nl.zendatix.isle.app.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import nl.zendatix.isle.event.ErrorSelectionListener;
import nl.zendatix.isle.event.ListedError;

/**
 * Shows validation messages in a selectable list, each with the small icon of its kind, and
 * counts them by kind. Selecting an entry is passed on to the ErrorSelectionListeners.
 */
public class ErrorPanel extends JPanel implements GUIConstants
{
	/**
	 * Holds ListedError objects only, since both the renderer and the selection listener cast
	 * every element to that type.
	 */
	private DefaultListModel model = new DefaultListModel();
	private JList list = new JList(model);
	private Vector listeners = new Vector();
	/**
	 * Each count is raised only by its own add method and zeroed only by removeAll, so the three
	 * together equal getListSize.
	 */
	private int fatalErrors = 0;
	private int errors = 0;
	private int warnings = 0;

	/**
	 * Indexed by ListedError kind: warning, error, fatal error.
	 */
	private ImageIcon[] icons = {
		new ImageIcon(getClass().getResource(SMALL_WARNING_ICON_PATH)),
		new ImageIcon(getClass().getResource(SMALL_ERROR_ICON_PATH)),
		new ImageIcon(getClass().getResource(SMALL_FATAL_ERROR_ICON_PATH))
	};

	public ErrorPanel()
	{
		setLayout(new BorderLayout());
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// The anonymous renderer reuses the label of DefaultListCellRenderer: super sets its text
		// and colours first, and then the icon is replaced.
		list.setCellRenderer(new DefaultListCellRenderer()
		{
			public Component getListCellRendererComponent(JList l, Object value, int index,
														  boolean selected, boolean focus)
			{
				// A message spans several lines; the list shows it on one.
				super.getListCellRendererComponent(l, value.toString().replaceAll("\\s+", " ").trim(),
												   index, selected, focus);
				// The kind is used as an array index: WARNING 0, ERROR 1 and FATAL_ERROR 2 follow
				// the order of icons, so a kind must lie between 0 and 2.
				setIcon(icons[((ListedError)value).getKind()]);
				return this;
			}
		});
		list.addListSelectionListener(new ListSelectionListener()
		{
			public void valueChanged(ListSelectionEvent e)
			{
				ListedError error = (ListedError)list.getSelectedValue();
				// Skips events fired while the selection is still changing, and events with
				// nothing selected, so listeners hear only of a settled, non-null entry.
				if (e.getValueIsAdjusting() || error == null)
					return;
				for (int i = 0; i < listeners.size(); i++)
					((ErrorSelectionListener)listeners.elementAt(i)).errorSelected(error);
			}
		});
		add(new JScrollPane(list), BorderLayout.CENTER);
	}

	public void addErrorSelectionListener(ErrorSelectionListener listener)
	{
		listeners.addElement(listener);
	}

	/**
	 * Line and column go into the entry unchanged; the panel itself does not use them.
	 */
	public void addFatalError(String message, int line, int column)
	{
		fatalErrors++;
		model.addElement(new ListedError(message, ListedError.FATAL_ERROR, line, column));
	}

	public void addError(String message, int line, int column)
	{
		errors++;
		model.addElement(new ListedError(message, ListedError.ERROR, line, column));
	}

	public void addWarning(String message, int line, int column)
	{
		warnings++;
		model.addElement(new ListedError(message, ListedError.WARNING, line, column));
	}

	public int getListSize()
	{
		return model.getSize();
	}

	public ListedError getListedError(int index)
	{
		return (ListedError)model.getElementAt(index);
	}

	public int getNrFatalErrors()
	{
		return fatalErrors;
	}

	public int getNrErrors()
	{
		return errors;
	}

	public int getNrWarnings()
	{
		return warnings;
	}

	/**
	 * Empties the list and the counts; the panel keeps its own components.
	 */
	public void removeAll()
	{
		model.removeAllElements();
		fatalErrors = 0;
		errors = 0;
		warnings = 0;
	}
}
