/*
 * Shows one attribute as a right-aligned label beside a URI field. Four constructors differ in
 * whether the label text is given or taken from the attribute's name, and in whether a column
 * count is stored. Each constructor sets its fields first and calls init last, because init reads
 * value and labelname to build the label and the field. checkChanged, doSave, getText and isEmpty
 * then all read back from the field that init created.
 */
package nl.zendatix.isle.app.gui;

import java.awt.BorderLayout;
import java.io.File;
import java.net.URL;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

import nl.zendatix.isle.xml.IsleAttribute;

/**
 * <p>Title: FileTextFieldPanel</p>
 * <p>Description: XML Attribute viewer and adapter, with a file field instead of a textfield.</p>
 */

public class FileTextFieldPanel extends AttributePanel implements GUIConstants 
{
	private String labelname = "";
	private String value = "";
	private URIField valueField;
    private int cols = 0;
    private String baseStr;
    private URL baseURL;
    private File baseFile;
    private String prefixval;

    public FileTextFieldPanel(IsleAttribute at, String labelname, String baseStr, URL baseURL, String prefixval) 
    {
        super(at);
        this.prefixval = prefixval;
        this.baseStr = baseStr;
        this.baseURL = baseURL;
        this.labelname = labelname;
        // If reading the value throws NullPointerException, value falls back to the empty string
        // so init can still test its prefixes.
        try {value = at.getValue();} catch(NullPointerException e) {value = "";}
        init();         
    }
    
    public FileTextFieldPanel(
    	IsleAttribute at, String labelname, 
    	String baseStr, URL baseURL, 
    	String prefixval, int columns) 
    {        
        super(at);
        this.prefixval = prefixval;
        this.baseStr = baseStr;
        this.baseURL = baseURL;
        this.labelname = labelname;
        try {value = at.getValue();} catch(NullPointerException e) {value = "";}
        cols = columns;
        init();         
    }
    
    public FileTextFieldPanel(IsleAttribute at, String baseStr, URL baseURL, String prefixval) 
    {
        super(at);
        this.prefixval = prefixval;
        this.baseStr = baseStr;
        this.baseURL = baseURL;
                
        labelname = at.getName();
        try {value = at.getValue();} catch(NullPointerException e) {value = "";}        
        init(); 
    }
    
    public FileTextFieldPanel(
      IsleAttribute at, String baseStr, URL baseURL, 
      String prefixval, int columns) 
    {
        super(at);
        this.prefixval = prefixval;
        this.baseStr = baseStr;
        this.baseURL = baseURL;
        
        labelname = at.getName();
        try{ value = at.getValue(); } catch(NullPointerException e) { value = ""; }        
        cols = columns;
        init(); 
    }

	public boolean checkChanged() 
	{
	    // The field's URL text replaces value, and the panel reports a change only when that text
	    // differs from the attribute's current value string.
	    value = valueField.getURL().toString();
	    if (getAttribute().getValue().equals(value)) return false;        
        return true;        
	}
    
	public void doClear() {	valueField.setURL(null); }
    
	public IsleAttribute doSave() 
	{   
	    // The saved value is prefixval followed by the field's path, so a prefix of "file:" and a
	    // path of "/data/a.xml" give "file:/data/a.xml"; the result replaces the panel's
	    // attribute, keeping the old name.
	    value = prefixval + valueField.getPath();
        IsleAttribute attr = new IsleAttribute(getAttribute().getName(), value);
        setAttribute(attr);
      
        return attr;
	}

	public String getText() 
	{
        // Returns the bare path, without the prefixval that doSave puts in front.
        return valueField.getPath();
	}

	private void init() 
	{
	    setLayout(new BorderLayout());
		
        final JLabel label = new JLabel(labelname);
            label.setBorder(RIGHT_LABEL_BORDER);
            label.setHorizontalAlignment(SwingConstants.RIGHT);
            label.setPreferredSize(ATTRIBUTE_LABEL_SIZE);
            label.setMaximumSize(ATTRIBUTE_LABEL_SIZE);

        if (value.startsWith("http://") || value.startsWith("file:")) {
            try {
                final URL url = new URL(value);
		        valueField = new URIField(url, baseStr, baseURL);
            } catch (Exception e) {
                valueField = new URIField(baseStr, baseURL);
            }
        } else {
            valueField = new URIField(baseStr, baseURL);
        }
        // Capping both field and panel at ATTRIBUTE_FIELD_SIZE keeps the row at label height while
        // the width can still grow.
        valueField.setMaximumSize(ATTRIBUTE_FIELD_SIZE);
        setMaximumSize(ATTRIBUTE_FIELD_SIZE);        
                
        add(label,BorderLayout.WEST); 
        add(valueField, BorderLayout.CENTER); 
	}

	public boolean isEmpty() 
	{
        // Empty means the field's path is the empty string, whatever prefixval is.
        if (valueField.getPath().equals("")) return true;
	    return false;
	}

	public void setBase(URL url, String baseString) { valueField.setBaseURL(url,baseString); }
	
	public void setColumns(int columns) { valueField.setColumns(columns); }
        
}
