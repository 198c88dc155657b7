/*
 * Shows a file path or URL as text relative to a base, with a label carrying the base and an icon,
 * and a Browse button that opens a file chooser. The constructors, setFile and setURI first set
 * the separators fs and ps, then call makeText to turn the value into text. File values are made
 * relative to dir and URL values relative to base. makeText relies on getBacking, which walks up
 * the parents of the base with getParent, adding one "../" per step, until the target starts with
 * that parent. init builds the components once, after the first makeText call.
 */
package nl.zendatix.isle.app.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/****************************************************************************
 *                                                                          *
 *  This panel allows a URL to be selected or entered in a text Field       *
 *  it has options to browse a directory structure to get valid URLS        * 
 * 
 ****************************************************************************/


public class URITextField extends JPanel implements ActionListener, GUIConstants
{
  /**
   * Loaded from the classpath; init shows DIR_ICON for a file-protocol base and NET_ICON for any
   * other base.
   */
  private ImageIcon DIR_ICON =  new ImageIcon(this.getClass().getResource("/resources/directory.gif"));  
  private ImageIcon NET_ICON =  new ImageIcon(this.getClass().getResource("/resources/net.gif"));  
  JTextField valueField; 
  
  /**
   * Set by init for a file-protocol base and by makeText for File values; init reads it to pick
   * the icon.
   */
  private boolean local = false;
  private URL base = null;
  /**
   * Placeholder only: the constructors call makeText before init, so icon and text changes made
   * there land on this label, which init then replaces.
   */
  private JLabel label = new JLabel();
  /**
   * Directory that File values are shown relative to, and where the chooser starts; when null,
   * makeText returns the full path.
   */
  private File dir;
  /**
   * getParent cuts at whichever of fs and ps occurs last, so both must suit the kind of value
   * before makeText runs.
   */
  private String fs;
  private String ps;
  private int fileSelMode=JFileChooser.FILES_ONLY;
  
  public URITextField(File val, String label, File dir)
  {
      this(val, label, dir, -1);
  }
  
  public URITextField(File val, String label, File dir, int length)
  {
      // A null dir makes toURL throw; the exception is caught, so base stays null and init shows
      // no label text.
      try { base = dir.toURL();} catch (Exception e){e.printStackTrace();}
      this.dir = dir;
      fs = System.getProperty("file.separator");
      ps = System.getProperty("path.separator");      
      // A non-empty label gets a trailing separator, e.g. "data" becomes "data/" on Unix.
      if (label.length() > 0) label += fs;
      init(makeText(val), label, length);
  }
  
  public URITextField(File val, String label, URL base)
  {
      this(val, label, base, -1);
  }
  
  public URITextField(File val, String label, URL base, int length)
  {
      this.base = base;
      fs = System.getProperty("file.separator");
      ps = System.getProperty("path.separator");      
      if (label.length() > 0) label += fs;
      init(makeText(val), label, length);
  }
  
  public URITextField(URL val, String label, URL base)
  {
      this(val, label, base,  -1);
  }
    
    
  public URITextField(URL val, String label, URL base, int length)
  {
    this.base = base;
    // URL separators
    fs = "/";
    ps = ":";
    if (label.length() > 0) label += fs;
    init(makeText(val), label, length);
  }

  public void actionPerformed(ActionEvent e)
  {
    if (e.getActionCommand().equals("BROWSE"))
    {
        JFileChooser fc = new JFileChooser();
        // The default mode is JFileChooser.FILES_ONLY.
        fc.setFileSelectionMode(fileSelMode);
        if (dir != null) fc.setCurrentDirectory(dir);
        int returnVal = fc.showOpenDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION) 
        {
            // The chosen file goes through makeText, so it appears relative to dir, using whatever
            // fs and ps were set last.
            valueField.setText(makeText(fc.getSelectedFile()));
        } 	
    }
  }
  
  /**
   * Builds the relative prefix ("../" steps) leading from value to val.
   */
  private String getBacking(String value, String val, String backing)
  {
    System.out.println("BACK:    " + value + "  " + val + "   " + backing);
    if (value.equals(val)) return backing;
    else
    if (val.startsWith(value))return backing + getRest(value, val);
    else
    {
      String parent = getParent(value);
      if (parent.equals("")) {label.setText(""); return "";}
      // Example with fs "/": value "/a/b/" and val "/a/c/" fail both tests, so parent "/a/" is
      // tried with backing "../"; val starts with it, so "c/" is appended, giving "../c/". An
      // empty parent means no common part, so the label text is cleared and "" returned.
      return getBacking(parent, val, backing + ".." + fs);
    }
  }

  public File getBaseFile() {return dir;}
  public URL getBaseURI() {return base;}
  public File getCurrentDirectory() {return dir;}

  public File getFile()
  {
      // The text is used as is, so java.io.File resolves a relative text against the working
      // directory, not dir.
      return new File(valueField.getText());
  }

  public int getFileSelectionMode()
  {
      return fileSelMode;
  }

  private String getParent(String dir)
  {
    // Drops the trailing separator first, so the search finds the one before the last name; the
    // result keeps its separator, e.g. "/a/b/" gives "/a/" and "/" gives "".
    if (dir.length() > 0) dir = dir.substring(0, dir.length() - 1);
    int pt = dir.lastIndexOf(fs);
    int k = dir.lastIndexOf(ps);
    if (k > pt) pt = k;
    if (pt > -1) return dir.substring(0, pt + 1);
    else return "";
  }

  private String getRest(String value, String val)
  {
    System.out.println("REST:    " + value + "  " + val);
    // Expects val to start with value and returns what follows it.
    return val.substring(value.length(), val.length());
  }

  public String getText()
  {
      return valueField.getText();
  }
  
  public URL getURI()
  {
      // A relative text has no protocol, so the URL constructor throws; the exception is printed
      // and null returned.
      try{return new URL(valueField.getText());} catch (Exception e){e.printStackTrace();}
      return null;
  }

  private void init(String path, String label, int length)
  {
    JPanel wrapper = new JPanel(new BorderLayout());
    // Any protocol containing "file" counts as local.
    if (base != null && base.getProtocol().indexOf("file") >= 0) local = true;
    setLayout(new BorderLayout());
    if (length > 0)
        valueField = new JTextField(path, length);
    else
        valueField = new JTextField(path);
    ImageIcon icon = NET_ICON;
    if (local) icon = DIR_ICON;
    if (base != null) this.label = new JLabel(label, icon, JLabel.LEFT);
    else
    this.label = new JLabel("", icon, JLabel.LEFT);
    // The tooltip gives the full base, since the label shows only the label text.
    if (base != null)this.label.setToolTipText(base.toString());
    this.label.setBorder(null);
    this.label.setFont(new Font("Dialog", Font.BOLD, 12));
    this.label.setBackground(valueField.getBackground());
    this.label.setForeground(new Color(130, 42, 42));
    wrapper.setBackground(valueField.getBackground());
    // The wrapper takes the field's background and border while the field drops its own, so the
    // label and the field look like one text box.
    wrapper.setBorder(valueField.getBorder());
    JButton browse = new JButton("Browse");
    browse.addActionListener(this);
    // The command string that actionPerformed checks for.
    browse.setActionCommand("BROWSE");
    browse.setPreferredSize(BUTTON_SIZE);
    wrapper.add(this.label, BorderLayout.WEST);
    add(browse, BorderLayout.EAST);
    valueField.setBorder(null);
    wrapper.add(valueField, BorderLayout.CENTER);
    add(wrapper, BorderLayout.CENTER);
  }

  private String makeText(File uri)
  {
    String path = "";
    if (DIR_ICON != null) label.setIcon(DIR_ICON);
    if (uri == null) return path;
    if (dir == null) return uri.getPath();
    System.out.println("file = " + uri.getPath() + "   dir = " + dir.getPath());
    local = true;
    try
    {
        if (uri.getParent() != null && dir.getPath() != null )
        {
            if (uri.getParent().equals(dir.getPath()))
            {
               System.out.println(uri.getParent() + "  =  " + dir.getPath());
               if (uri != null)path += uri.getName();
            }
            else
            {
              System.out.println(uri.getParent() + "  !=  " + dir.getPath());
              // Appending fs to both makes getBacking compare whole directory names.
              path = getBacking(dir.getPath() + fs, uri.getParentFile().getPath() + fs, "");
              // A file in a sibling directory of dir, e.g. dir "/a/b" and file "/a/c/f.txt",
              // becomes "../c/f.txt".
              if (uri != null)path += uri.getName();
            }
            
        }
        else
        if (uri != null)path = uri.getName();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
    return path;
  }

  private String makeText(URL uri)
  {
    String path = "";
    if (uri == null) return path;
    if (NET_ICON != null) label.setIcon(NET_ICON);
    local = false;
    try
    {
        // A URL equal to the base is shown in full rather than as an empty relative path.
        if (uri.toString().equals(base.toString()))
        {
           if (uri != null) path += uri.toString();
        }
        else
        {
          path = getBacking(base.toString(), uri.toString(), "");
          // getBacking gives the whole relative path; with no common part the full URL is shown
          if (path.equals("")) path = uri.toString();
        }
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
    return path;
  }
  
  public void setBase(File dir)
  {
      // Updates base and dir but not the text already shown.
      try { base = dir.toURL();} catch (Exception e){e.printStackTrace();}
      this.dir = dir;
  }
  
  public void setBase(URL url)
  {
      // Changes only base; dir and the shown text stay as they are.
      base = url;
  }
  
  public void setCurrentDirectory(File dir)
  {
      this.dir = dir;
  }
  
  public void setFile(File file)
  {
    // Restores the platform separators, which an earlier setURI replaced with "/" and ":".
    fs = System.getProperty("file.separator");
    ps = System.getProperty("path.separator");      
    valueField.setText(makeText(file));
  }

  public void setFileSelectionMode(int mode)
  {
      this.fileSelMode = mode;
  }
  
  public void setURI(URL net)
  {
    // URL separators
    fs = "/";
    ps = ":";
    valueField.setText(makeText(net));
  }
}
