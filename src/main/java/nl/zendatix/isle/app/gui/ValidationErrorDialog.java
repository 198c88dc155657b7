package nl.zendatix.isle.app.gui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.Border;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * This dialog is used to report validation errors and warnings.
 * It collects the SAX errors into an ErrorPanel and shows them
 * in an error dialog.
 */

public class ValidationErrorDialog extends JDialog implements ErrorHandler, GUIConstants, ActionListener
{
  private ErrorPanel ep = new ErrorPanel();
  /**
   * Counts of fatal errors, errors and warnings since this dialog was created; they are never
   * reset.
   */
  private int fe = 0;
  private int e = 0;
  private int w = 0;
  private ImageIcon WARNING_ICON =  new ImageIcon(this.getClass().getResource("/resources/warning.gif"));  
  private ImageIcon ERROR_ICON =  new ImageIcon(this.getClass().getResource("/resources/error.gif"));  
  private ImageIcon FATAL_ERROR_ICON =  new ImageIcon(this.getClass().getResource("/resources/fatalerror.gif")); 
  /**
   * Copy of the editor.validate property. When false, only fatal errors open the dialog and the
   * message list is left out.
   */
  private boolean valid = false;
  
  /**
   * Constructor
   */
  public ValidationErrorDialog(IsleFrame f)
  {
      // Modal, so show blocks until OK hides the dialog.
      super(f, "Validation Errors", true);
      // The property must hold a Boolean; if it is missing, validation stays off.
      Boolean bool = (Boolean)f.getIsleApplication().getProperty("editor.validate");
      if (bool != null) valid = bool.booleanValue();
  }
  
  /**
   * Method adapted for ActionListener
   */
  public void actionPerformed(ActionEvent e)
  {
    String action = e.getActionCommand();
    // Hiding returns control from the blocking show call.
    if (action.equals("OK")) hide();
    if (action.equals("DETAILS"))
    {
        // no separate action for details
    }
  }
  
  /**
   * Start error method for org.xml.sax.ErrorHandler
   * @param SAXParseException e - the exception containing the error
   * @throws SAXException - needed by interface, can be thrown by implementation
   */
  public void error(SAXParseException e) throws SAXException
  {
      String msg = "Error:      " + e.getMessage() + "\n"; 
      msg +=       "            line: " + e.getLineNumber() + "  column: " + e.getColumnNumber() + "\n";
      msg +=       "            System ID: " + e.getSystemId() + "\n";
      msg +=       "            Public ID: " + e.getPublicId() + "\n";
      // Returning without throwing lets the parser continue, so all problems of one file can be
      // gathered.
      this.e++;
      System.out.println(this.e + "\n" + msg);
      ep.addError(msg, e.getLineNumber(), e.getColumnNumber());
      
  }
 
  /**
   * Start error method for org.xml.sax.ErrorHandler
   * @param SAXParseException e - the exception containing the new fatal error
   * @throws SAXException - needed by interface can be thrown by implementation
   */
  public void fatalError(SAXParseException e) throws SAXException
  {
      String msg = "Fatal Error: " + e.getMessage() + "\n"; 
      msg +=       "            line: " + e.getLineNumber() + "  column: " + e.getColumnNumber() + "\n";
      msg +=       "            System ID: " + e.getSystemId() + "\n";
      msg +=       "            Public ID: " + e.getPublicId() + "\n";
      fe++;
      System.out.println(fe + "\n" + msg);
      // Fatal errors open the dialog whatever the validate setting.
      ep.addFatalError(msg, e.getLineNumber(), e.getColumnNumber());
  }
  
  /**
   * Method to find out if the error dialog should be shown
   * @return boolean true if there are errors or warnings, false otherwise
   */
  public boolean hasErrors()
  {
      // Warnings count too, even though show ignores them when validation is off.
      if (fe > 0 || e > 0 || w > 0) return true;
      return false;
  }
  
  /**
   * Initialises an error dialogs contentpane
   */
  private void init()
  {
      System.out.println("errors: " + fe + "/" + e + "/" + w);
      Container cp = this.getContentPane();
      JPanel mainPanel = new JPanel(new BorderLayout());
      cp.setLayout(new BorderLayout());
      
      String text = "A Validating Error has occured";
      ImageIcon icon = WARNING_ICON;
      // The headline reflects the worst problem: fatal before error before warning.
      if (fe > 0)
      {
          icon = FATAL_ERROR_ICON;
          text = "A Fatal Error Occured while Validating";
      }
      else
      if (e > 0)
      {
          icon = ERROR_ICON;
          text = "An Error Occured while Validating";
      }
      else
      if (w > 0)
      {
          icon = WARNING_ICON;
          text = "A Warning Occured while Validating";
      }
      JPanel labelPanel = new JPanel(new BorderLayout());
      JLabel label = new JLabel(text, icon, JLabel.LEFT);
      labelPanel.add(label, BorderLayout.CENTER);
      JPanel buttonPanel = new JPanel();
      buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
      JButton button = new JButton("OK");
      JButton details = new JButton("Details");
      button.addActionListener(this);
      button.setActionCommand("OK");
      button.setPreferredSize(BUTTON_SIZE);
      // Enter triggers OK.
      getRootPane().setDefaultButton(button);
      details.addActionListener(this);
      details.setActionCommand("DETAILS");
      details.setPreferredSize(BUTTON_SIZE);
      buttonPanel.add(Box.createHorizontalGlue());
      buttonPanel.add(button);
      mainPanel.add(buttonPanel, BorderLayout.SOUTH);
      
      JScrollPane sp = new JScrollPane(ep);
      JPanel detailsPane = new JPanel(new BorderLayout());
      // The message list is only added when validation is enabled.
      if (valid) detailsPane.add(sp, BorderLayout.CENTER);
      
      if (valid) mainPanel.add(detailsPane, BorderLayout.CENTER);
      mainPanel.add(labelPanel, BorderLayout.NORTH);
      
      Border b = BorderFactory.createEmptyBorder(12, 12, 11, 11);
      label.setBorder(b);
      label.setIconTextGap(20);
      buttonPanel.setBorder(b);
      detailsPane.setBorder(b);
      labelPanel.setBorder(b);
      sp.setPreferredSize(new Dimension(400, 300));
      cp.add(mainPanel, BorderLayout.CENTER);
      
      // pack sizes the dialog around the 400x300 scroll pane and the borders.
      this.pack();
  }
    
  /**
   * method to show the dialog
   */
  public void show(IsleFrame frame)
  {
      // With validation off, only fatal errors make the dialog visible. init runs just before
      // showing, so the counts are current.
      if (valid || fe > 0)
      {
          init();
          this.setLocationRelativeTo(frame);
          super.show();
      }
  }
  
  /**
   * start warning method for org.xml.sax.ErrorHandler
   * @param SAXParseException e - the exception containing the warning
   * @throws SAXException - needed by interface can be thrown by implementation
   */
  public void warning(SAXParseException e) throws SAXException
  {
      
      String msg = "Warning:    " + e.getMessage() + "\n"; 
      msg +=       "            line: " + e.getLineNumber() + "  column: " + e.getColumnNumber() + "\n";
      msg +=       "            System ID: " + e.getSystemId() + "\n";
      msg +=       "            Public ID: " + e.getPublicId() + "\n";
      w++;
      System.out.println(w + "\n" + msg);
      ep.addWarning(msg, e.getLineNumber(), e.getColumnNumber());
  }
}
