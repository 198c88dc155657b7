package nl.zendatix.isle.app.gui;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * The PreferencesPanel is an abstract class used
 * for implementing components that store and display settings.
 */
public abstract class PreferencesPanel extends JPanel
{
	/** The icon used as a visual belonging to the PreferencesPanel. */
	private ImageIcon icon;

	/** Constructor. */
	public PreferencesPanel(ImageIcon i)
	{
		// The icon's description serves as the panel's text, so i must not be null.
		icon = i;

		setBorder(BorderFactory.createEmptyBorder(6,6,5,5));
	}

	/** Undo any changes to revert to the original values. */
	public abstract void doCancel();

	/** Save the values of the PreferencesPanel. */
	public abstract void doSave();

	/**
	 * Returns the icon used for the PreferencesPanel.
	 * @return the icon used by the PreferencesPanel.
	 */
	public ImageIcon getIcon()
	{
		return icon;
	}

	/**
	 * Returns the text used by the PreferencesPanel.
	 * @return the text label of the PreferencesPanel.
	 */
	public String getText()
	{
		// This text is both the list label and the CardLayout card name.
		return icon.getDescription();
	}

	/**
	 * Sets the icon of the PreferencesPanel.
	 * @param i - The ImageIcon to set for the PreferencesPanel.
	 */
	protected void setIcon(ImageIcon i)
	{
		// Replacing the icon changes getText(), so it no longer matches the card name the panel
		// was added under.
		icon = i;
	}

}
