package nl.zendatix.isle.app.gui;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

import nl.zendatix.isle.xml.IsleNode;

/**
 * Panel for displaying/editing DESCRIPTION Nodes.
 */
public class DescriptionNodePanel extends NodePanel {

    /**
     * init replaces this area. The protected constructor skips init, so subclasses start with this
     * bare area and no layout.
     */
    private JTextArea valueArea = new JTextArea();
    /**
     * -1 means no size was given; init uses the sized constructor only when both are positive.
     */
    private int rows = -1;
    private int columns = -1;
    private String value = "";

    /**
     * Default Constructor (for subclasses)
     */
    protected DescriptionNodePanel() {
    }

    /**
     * Constructor sets the IsleNode to the given Node and initialises.
     */
    public DescriptionNodePanel(IsleNode node) {
        super(node);
        init();
    }

    /**
     * Constructor sets the IsleNode to the given Node and initialises.
     */
    public DescriptionNodePanel(IsleNode node, int rows, int columns) {
        super(node);
        this.rows = rows;
        this.columns = columns;
        init();
    }

    /**
     * Returns true if the text in the panel differs from the text of the
     * node, false otherwise.
     */
    public boolean checkChanged() {
        // Also refreshes the cached value as a side effect.
        value = valueArea.getText();
        if (getNode().getText().equals(value)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Creates an empty DESCRIPTION IsleNode; chooses the right name.
     */
    protected IsleNode createEmptyNode() {
        return new IsleNode("DESCRIPTION");
    }

    /**
     * Clears the value(s) of this panel
     */
    public void doClear() {
        valueArea.setText("");
    }

    /**
     * Saves the current value in a new Node and returns that Node.
     */
    public IsleNode doSave() {

        value = valueArea.getText();
        // A new node is built from the old name and the current text, with both Vector arguments
        // empty, and it replaces the panel's node.
        IsleNode node = new IsleNode(getNode().getName(), new Vector(), new Vector(),
                value);
        setNode(node);
        return node;
    }

    /**
     * Returns the text value of this panel.
     */
    public String getText() {
        return valueArea.getText();
    }

    /**
     * Initialises this panel.
     */
    private void init() {
        try {
            // A NullPointerException while reading the node's text leaves the area empty.
            value = getNode().getText();
        } catch (NullPointerException e) {
            value = "";
        }
        if (rows > 0 && columns > 0) {
            valueArea = new JTextArea(value, rows, columns);
        } else {
            valueArea = new JTextArea(value);
        }
        setLayout(new BorderLayout());
        JLabel label = new JLabel("Description:");
        label.setBorder(GUIConstants.RIGHT_LABEL_BORDER);
        label.setHorizontalAlignment(SwingConstants.RIGHT);
        label.setVerticalAlignment(SwingConstants.TOP);
        label.setPreferredSize(GUIConstants.ATTRIBUTE_LABEL_SIZE);

        // Wrapping at word boundaries means long text scrolls only vertically.
        valueArea.setWrapStyleWord(true);
        valueArea.setLineWrap(true);

        add(label, BorderLayout.WEST);
        add(new JScrollPane(valueArea), BorderLayout.CENTER);
    }

    /**
     * Returns true if the text area is empty, false otherwise.
     */
    public boolean isEmpty() {

        if (valueArea.getText().equals("")) {
            return true;
        } else {
            return false;
        }
    }
}
