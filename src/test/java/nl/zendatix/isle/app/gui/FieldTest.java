package nl.zendatix.isle.app.gui;

import static org.junit.Assert.assertEquals;

import javax.swing.SwingUtilities;

import nl.zendatix.isle.Gui;
import nl.zendatix.isle.xml.IsleAttribute;

import org.junit.Test;

public class FieldTest {
    @Test
    public void aPositionKeepsToTheFormatOfItsCarrier() {
        // as the media carrier dialog builds and reformats it
        PositionNodePanel start = new PositionNodePanel(new IsleAttribute("START", "01:02:03"), "Start:", "NN:NN:NN");
        PositionTextField field = Gui.first(start, PositionTextField.class);
        // a carrier without a position format keeps the text
        start.setFormat(">");
        assertEquals("01:02:03", field.getText());
        // a reel counts: a digit typed into the middle goes in
        start.setFormat("N>");
        field.setText("123");
        field.setCaretPosition(2);
        field.replaceSelection("9");
        assertEquals("1293", field.getText());
        // text pasted into a timed format is checked as typed text is
        start.setFormat("NN:NN:NN");
        field.setText("");
        field.replaceSelection("01:02:0a99");
        assertEquals("01:02:00", field.getText());
    }

    @Test
    public void aRejectedKeyInADateIsTypedOverNext() throws Exception {
        // the session's date, as the General tab builds it
        final DateAttributeTextField date = new DateAttributeTextField(new IsleAttribute("DATE", "20240305"), "Date:");
        final DateTextField field = Gui.first(date, DateTextField.class);
        SwingUtilities.invokeAndWait(() -> {
            field.select(5, 8);
            field.replaceSelection("x");
        });
        assertEquals(5, field.getSelectionStart());
    }
}
