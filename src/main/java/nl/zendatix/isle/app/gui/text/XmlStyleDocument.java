/*
 * Restyles itself through XmlStyleDocumentParser after every insert and remove, repainting the
 * pane when the parser asks, and converts between offsets and zero-based line and column from the
 * start offsets of the root element's children.
 */
package nl.zendatix.isle.app.gui.text;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Element;
import javax.swing.text.StyleContext;

public class XmlStyleDocument extends DefaultStyledDocument{
  
  private XmlStyleDocumentParser parser;
  private StyleContext sc; 
  private XmlEditorPane pane;
  

  public XmlStyleDocument(StyleContext sc, XmlEditorPane pane) {
    super(sc);
    
    this.pane = pane;
    this.sc = sc;
    
    // Created last because the parser's constructor reads getStyleContext, so sc must already be
    // set.
    parser = new XmlStyleDocumentParser(this);
    
  }
  
  public StyleContext getStyleContext() {
    return sc;
  }
  
  public void remove(int offs, int len) 
    throws BadLocationException {
  			
    // The text changes before parsing, since the parser reads getLength of the edited document.
    super.remove(offs, len);
    
    boolean rp = parser.applyStyle(offs, len);
    if (rp) {
      pane.repaint();
    }
  }  

  public void insertString(int offs, String str, AttributeSet a) 
    throws BadLocationException {
    
    super.insertString(offs, str, a);
  
    boolean rp = parser.applyStyle(offs, str);
    if (rp) {
      pane.repaint();
    }
  }

  
  /**
   * Past the last line or the text end this clamps to length-1, or 0 when empty; with lines at 0,
   * 5 and 9 in 12 characters, (1,2) gives 7 and (2,5) gives 11.
   */
  public int getOffset(int line, int col) {
	 int[] v = getLineOffsets();
     if (line >= v.length)
         return Math.max(getLength()-1, 0);
     if (v[line]+col >= getLength())
         return Math.max(getLength()-1, 0);
	 return v[line]+col;
  }
  
  public int getOffset (int line) {
	  return getOffset(line,0);
  }
  
  /**
   * Returns the index before the first line start greater than offset; with starts 0, 5 and 9,
   * offset 7 gives 1.
   */
  public int getLine (int offset) {
	  int[] v = getLineOffsets();
		  
	  for (int i=0;i<v.length;i++) {
		  if (offset < v[i])
			  return i-1;
	  }
	  return v.length-1;
  }
  
  
  public int getColumn (int offset) {
	  return offset - getOffset(getLine(offset));
  }
  
  private int[] getLineOffsets() {
	  Element elem = getDefaultRootElement();
			
	  int[] v = new int[elem.getElementCount()];
	  for (int i=0;i<elem.getElementCount();i++)  {
		  Element e = elem.getElement(i);
		  v[i] = e.getStartOffset();
	  }
	  return v;
  }
	  
  
  
}
