package nl.zendatix.isle.app.gui.text;

import static org.junit.Assert.assertEquals;

import java.awt.Color;

import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.junit.Test;

public class XmlEditorPaneTest {
    static final Color ELEMENT = new Color(122, 15, 56), COMMENT = new Color(155, 156, 123);

    /** The editor as the validator window sets it up. */
    static XmlEditorPane pane(String text) {
        XmlEditorPane pane = new XmlEditorPane();
        pane.setEditorKit(new XmlEditorKit());
        pane.setText(text);
        return pane;
    }

    static Color colour(XmlEditorPane pane, int offs) {
        return StyleConstants.getForeground(((StyledDocument) pane.getDocument()).getCharacterElement(offs).getAttributes());
    }

    /** Types the text at the offset, a character at a time. */
    static void type(XmlEditorPane pane, int offs, String text) throws Exception {
        for (int i = 0; i < text.length(); i++) pane.getDocument().insertString(offs + i, text.substring(i, i + 1), null);
    }

    @Test
    public void commentsElementsAndTextAreColouredAsTheyAreTyped() throws Exception {
        XmlEditorPane pane = pane("<a><!-- note --></a>");
        assertEquals(COMMENT, colour(pane, 8));
        // a comment opener typed before text makes the text up to the next tag a comment
        pane = pane("<a>x y</a>");
        type(pane, 3, "<!--");
        assertEquals(COMMENT, colour(pane, 7));
        assertEquals(COMMENT, colour(pane, 9));
        // a '<' typed with no later delimiter opens an element to the end
        pane = pane("<a>text");
        type(pane, 5, "<");
        assertEquals(ELEMENT, colour(pane, 7));
        // a '<' typed right before another leaves the element after it as it was
        pane = pane("<a></a>");
        type(pane, 3, "<");
        assertEquals(ELEMENT, colour(pane, 5));
    }
}
