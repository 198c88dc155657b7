/*
 * Reports content type text/xml and builds each default document as an XmlStyleDocument with a
 * fresh StyleContext and the pane last given to setEditorPane, which the document repaints after
 * edits.
 */
package nl.zendatix.isle.app.gui.text;

import javax.swing.text.Document;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledEditorKit;

/**
 * An editor kit for XML text.
 */
public class XmlEditorKit extends StyledEditorKit {

	private XmlEditorPane pane;

	public XmlEditorKit() {
		super();
	}

	public Document createDefaultDocument (){
		return new XmlStyleDocument(new StyleContext(),pane);
	}

	public String getContentType(){
		return "text/xml";
	}




	void setEditorPane(XmlEditorPane pane) {
		this.pane = pane;

	}

}
