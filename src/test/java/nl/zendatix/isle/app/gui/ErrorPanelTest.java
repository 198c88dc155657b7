/*
 * Exercises ErrorPanel as a list of reported problems. It adds warnings, errors and fatal errors,
 * counts each kind, and checks that entries keep the order they were added in. It also checks that
 * a selection in the inner JList reaches a registered ErrorSelectionListener, and that removeAll
 * empties the panel. The listener only records what it receives, so the number of recorded entries
 * shows how many selection events were passed on.
 */
package nl.zendatix.isle.app.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JList;
import javax.swing.JScrollPane;

import nl.zendatix.isle.event.ErrorSelectionListener;
import nl.zendatix.isle.event.ListedError;

import org.junit.Test;

public class ErrorPanelTest {
    @Test
    public void countsKeepsOrderClearsAndPassesOnTheSelection() {
        ErrorPanel panel = new ErrorPanel();
        final List<ListedError> selected = new ArrayList<ListedError>();
        panel.addErrorSelectionListener(new ErrorSelectionListener() {
            public void errorSelected(ListedError error) {
                selected.add(error);
            }
        });
        panel.addWarning("w", 1, 2);
        panel.addError("e", 3, 4);
        panel.addFatalError("f", 5, -1);
        panel.addError("e2", 6, 7);
        // There are four entries in the order added: one fatal error, two errors and one warning.
        assertEquals(4, panel.getListSize());
        assertEquals(1, panel.getNrFatalErrors());
        assertEquals(2, panel.getNrErrors());
        assertEquals(1, panel.getNrWarnings());
        // Index 2 is the third addition, the fatal error; its column of -1 is kept as given.
        ListedError third = panel.getListedError(2);
        assertEquals("f", third.toString());
        assertEquals(ListedError.FATAL_ERROR, third.getKind());
        assertEquals(5, third.getLine());
        assertEquals(-1, third.getColumn());
        assertEquals("e2", panel.getListedError(3).toString());

        // The JList is reached through the panel's first child, a JScrollPane, so this line
        // depends on that layout.
        JList list = (JList) ((JScrollPane) panel.getComponent(0)).getViewport().getView();
        list.setSelectedIndex(2);
        // One selection change gives exactly one notification, carrying the same object that
        // getListedError returns.
        assertEquals(1, selected.size());
        assertSame(third, selected.get(0));

        panel.removeAll();
        assertEquals(0, panel.getListSize());
        assertEquals(0, panel.getNrFatalErrors() + panel.getNrErrors() + panel.getNrWarnings());
        // removeAll empties the list and every count but leaves the scroll pane with the same
        // JList as the first child, so the later warning shows in it.
        assertSame(list.getParent().getParent(), panel.getComponent(0));
        panel.addWarning("again", 1, 1);
        assertEquals(1, panel.getListSize());
    }
}
