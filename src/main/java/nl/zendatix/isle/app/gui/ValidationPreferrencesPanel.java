/*
 * Keeps one checkbox in step with the application property "editor.validate". init and doCancel
 * copy the property into the checkbox and treat a missing value as unchecked, and doSave writes
 * the checkbox state back as a Boolean. init needs app, so the constructor sets it before calling
 * init.
 */
package nl.zendatix.isle.app.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JTextArea;

import nl.zendatix.isle.app.IsleApplication;

/**
 * Validation Preferrences Panel allows setting of whether a
 * file should be validated when it is opened.
 */
public class ValidationPreferrencesPanel extends PreferencesPanel
{
  /**
   * Passed to setIcon in the constructor, with "Validation" as its description.
   */
  private ImageIcon VALIDATION_ICON =  new ImageIcon(this.getClass().getResource("/resources/validationLarge.gif"), "Validation");  
  private JCheckBox val = new JCheckBox("Validate when opening a file.");
  private IsleApplication app;
  
  /**
   * Constructor
   * @param IsleApplication app - the application
   */
  public ValidationPreferrencesPanel(IsleApplication app)
  {
      super(null);
      setIcon(VALIDATION_ICON);
      // Must be set before init, which reads the property through app.
      this.app = app;
      init();
  }
  
  /**
   * Restores the checkbox from the stored validation setting.
   */
  public void doCancel()
  {
      Boolean bool = (Boolean)app.getProperty("editor.validate");
      boolean selected = false;
      if (bool != null) selected = bool.booleanValue();
      val.setSelected(selected);
  }
  
  /**
   * Stores the checkbox state as the validation setting.
   */
  public void doSave()
  {
      // Stores a Boolean, the type that init and doCancel cast the property to.
      app.setProperty("editor.validate", new Boolean(val.isSelected()));
  }
  
  /**
   * Method to initialise GUI for panel.
   */
  private void init()
  {
      this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
      Boolean bool = (Boolean)app.getProperty("editor.validate");
      boolean selected = false;
      if (bool != null) selected = bool.booleanValue();
      val.setSelected(selected);
      val.setMnemonic(KeyEvent.VK_V);
      JTextArea text = new JTextArea(5, 40);
      // Caps the explanation so the vertical BoxLayout does not stretch it over the whole panel.
      text.setMaximumSize(new Dimension(400, 150));
      text.setEditable(false);
      text.setText("When an xml file is validated, the file is checked whether it is conform the IMDI standard, this is only important when you are importing files that were created with another editor.");
      add(text);
      text.setWrapStyleWord(true);
      text.setLineWrap(true);
      // Takes the panel background so the read-only area reads as plain text.
      text.setBackground(getBackground());
      text.setForeground(Color.black);
      // BoxLayout lines up children by their alignmentX, so the text and the checkbox both need
      // LEFT_ALIGNMENT to share a left edge.
      text.setAlignmentX(Component.LEFT_ALIGNMENT);
      val.setAlignmentX(Component.LEFT_ALIGNMENT);
      add(val);
      
      // The glue takes the spare height, keeping the text and the checkbox at the top.
      add(Box.createVerticalGlue());
      
      setBorder(BorderFactory.createEmptyBorder(6, 6, 5, 5));
  }
}
