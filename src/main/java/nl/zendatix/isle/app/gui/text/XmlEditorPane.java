/*
 * Extends JEditorPane for an XmlStyleDocument, so caret queries, caret moves and highlights work
 * in zero-based line and column numbers that the document turns into clamped offsets. setEditorKit
 * registers the pane with an XmlEditorKit first, so the documents that kit creates can repaint it.
 */
package nl.zendatix.isle.app.gui.text;

import java.awt.Color;
import java.awt.Component;
import java.io.IOException;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.plaf.ComponentUI;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.EditorKit;
import javax.swing.text.Element;
import javax.swing.text.Highlighter;

public class XmlEditorPane extends JEditorPane {

    /**
     * Read each time a highlight is added; every highlight gets its own painter, so a new color
     * affects only later highlights.
     */
    private Color color = Color.yellow;

    /**
     * Creates a new instance of XmlEditorPane
     */
    public XmlEditorPane() {
    }

    public XmlEditorPane(String url) throws IOException {
        super(url);
    }

    public XmlEditorPane(String type, String text) {
        super(type, text);
    }

    public XmlEditorPane(URL initialPage) throws IOException {
        super(initialPage);
    }

	/**
	   * @see javax.swing.text.JTextComponent#getScrollableTracksViewportWidth
	   * @see javax.swing.JTextArea#getScrollableTracksViewportWidth
	   */
	  public boolean
	  getScrollableTracksViewportWidth()
	  {
	    Component parent = getParent();
	    ComponentUI ui = getUI();

	    // Stretches to the viewport only while the preferred width fits, e.g. preferred 800 in a
	    // 600-wide parent gives false and the pane can scroll sideways; with no parent it always
	    // tracks.
	    return parent != null ? (ui.getPreferredSize(this).width <= parent.getSize().width) : true;
	  }

	  public int getLine() {
		  int offset = getCaretPosition();
		  // The cast requires an XmlStyleDocument; any other document throws ClassCastException.
		  return ((XmlStyleDocument)getDocument()).getLine(offset);
	  }

	  public void setEditorKit (EditorKit kit) {
		  try {
			  XmlEditorKit xmlkit = (XmlEditorKit)kit;
			  // Must precede super.setEditorKit, which creates the kit's default document, so that
			  // document receives this pane; other kits fail the cast, print the message and are
			  // still installed.
			  xmlkit.setEditorPane(this);
		  } catch (ClassCastException e) {
			  System.out.println(e.getMessage());
		  }

		  super.setEditorKit(kit);
	  }


	  public int getColumn() {
		  int offset = getCaretPosition();
		  return ((XmlStyleDocument)getDocument()).getColumn(offset);
	  }

	  public void setCaretPosition(int line, int col) {
		  // The document clamps a line or column past the end to the last character, so the caret
		  // lands there.
		  int offset = ((XmlStyleDocument)getDocument()).getOffset(line,col);
		  System.out.println("setCaretPositiom ["+line+","+col+"]");
		  super.setCaretPosition(offset);
	  }

	  public void setCaretPosition(int line) {
		  int offset = ((XmlStyleDocument)getDocument()).getOffset(line);
		  super.setCaretPosition(offset);
	  }

	  public void moveCaretPosition(int line, int col) {
		  int offset = ((XmlStyleDocument)getDocument()).getOffset(line, col);
		  super.moveCaretPosition(offset);
	  }

	  public void moveCaretPosition(int line) {
		  int offset = ((XmlStyleDocument)getDocument()).getOffset(line);
		  super.moveCaretPosition(offset);
	  }


    public void setHighlighterColor(Color color){
        this.color=color;
    }

    /**
     * Highlights the given line.
     **/
    public void highlight(int line) {
        Highlighter.HighlightPainter painter = new DefaultHighlighter.DefaultHighlightPainter(color);
        // The line spans from its start to the next line's start; past the last line both clamp to
        // length-1, giving an empty highlight.
        int start = ((XmlStyleDocument)getDocument()).getOffset(line);
        int end = ((XmlStyleDocument)getDocument()).getOffset(line+1);
        try {
            Highlighter highlighter = getHighlighter();
            highlighter.addHighlight(start, end, painter);
        } catch (BadLocationException e) {
        }
    }

    /**
     * Highlights the character element at the given line and column.
     **/
    public void highlight(int line, int col) {
        int pos = ((XmlStyleDocument)getDocument()).getOffset(line,col);
        // Highlights the whole run of text that shares one set of character attributes at pos,
        // i.e. the run the parser styled there.
        Element e = ((XmlStyleDocument)getDocument()).getCharacterElement(pos);
        int start = e.getStartOffset();
        int end = e.getEndOffset();
        try {
            Highlighter.HighlightPainter painter = new DefaultHighlighter.DefaultHighlightPainter(color);
            Highlighter highlighter = getHighlighter();
            highlighter.addHighlight(start, end, painter);

        } catch (BadLocationException e2) {
        }
    }

}
