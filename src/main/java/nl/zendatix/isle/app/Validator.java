/*
 * Shows a Swing window that opens XML files, validates each one with a DTD-validating parser, and
 * shows its text in an editor beside a directory tree and a list of reported problems. Files
 * chosen with Browse, picked in the tree or passed to the constructor all go through loadFile.
 * loadFile reads the text and calls validate, so the parser reports into the error panel; it then
 * sizes the split by the error count, puts the text into the editor, and lets highlightErrors mark
 * each reported place. Picking an error moves the editor's selection to it, and caret moves update
 * a line:column readout. Settings such as the last browsed directory live in loader and are saved
 * when the window closes.
 */
package nl.zendatix.isle.app;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileReader;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import nl.zendatix.isle.app.gui.DirectoryView;
import nl.zendatix.isle.app.gui.FileSelectionListener;
import nl.zendatix.isle.app.gui.GUIConstants;
import nl.zendatix.isle.app.gui.ValidatorErrorPanel;
import nl.zendatix.isle.app.gui.text.XmlEditorKit;
import nl.zendatix.isle.app.gui.text.XmlEditorPane;
import nl.zendatix.isle.event.ErrorSelectionListener;
import nl.zendatix.isle.event.ListedError;
import nl.zendatix.isle.util.SwingWorker;
import nl.zendatix.isle.util.XmlFileFilter;

import org.xml.sax.SAXParseException;

public class Validator extends JFrame implements GUIConstants, ActionListener, ErrorSelectionListener, CaretListener
{
    /**
     * Also acts as the parser's error handler in validate and holds the errors that
     * highlightErrors and the status counts read; nothing here clears it except the file-selection
     * paths.
     */
    private ValidatorErrorPanel ep = new ValidatorErrorPanel(); // The error panel
    private JTextField filetf = new JTextField(); // A textfield showing the current file

    /**
     * Receives the padded line numbers that loadFile builds with getLineNrStr; Browse clears it
     * before loading a new file.
     */
    private JTextArea xmlTA = new JTextArea(); // A textarea
    XmlEditorPane xmlEd = new XmlEditorPane(); // The editor

    private JSplitPane split; // half one errorpanel half the editor

    private JSplitPane dirsplit; // splitpane for the dirview and editor
    /**
     * Start offsets of the lines read by loadFile, as Integer character counts; the first entry is
     * always 0.
     */
    private Vector lines = new Vector(); // stores lines

    /**
     * Backs getProperty and setProperty; windowClosing saves it before the process exits.
     */
    PropertiesLoader loader = new PropertiesLoader(false);

    private DirectoryView dirV;
    private ValidatorStatusBar status;
    private ValidatorLoadBar loadStatus;
    private InformationBar statusBar;
    private JPanel statusPanel;
    /**
     * Switches statusPanel between its EDITING and LOADING cards; ValidatorLoadBar.stopped uses it
     * directly to return to EDITING.
     */
    private CardLayout card;

    /**
     * Shared by the load bar and the information bar for their small status text.
     */
    private Font statusFont = new Font("Dialog", Font.PLAIN, 10);

    /**
     * Static borders used by the nested status bars, which are static classes and can reach them
     * without an instance.
     */
    private static Border STATUS_BORDER = BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(),
                                                                              BorderFactory.createEmptyBorder(2,
                                                                                                              2, 2, 2));

    private static Border STATUS_BAR_BORDER = BorderFactory.createEmptyBorder(0, 5, 4, 4);
    private static Border EMPTY_STATUS_BORDER = BorderFactory.createEmptyBorder(2, 5, 2, 2);

    /**
     * Field initializers run before any constructor body, so these icons already exist when init
     * builds ValidatorStatusBar, which reads them through its validator reference.
     */
    private ImageIcon SMALL_XML_FILE_ICON = new ImageIcon(getClass().getResource("/resources/xmlfilesmall.gif"));
    private ImageIcon SMALL_WARNING_ICON = new ImageIcon(getClass().getResource("/resources/warningsmall.gif"));
    private ImageIcon SMALL_ERROR_ICON = new ImageIcon(getClass().getResource("/resources/errorsmall.gif"));
    private ImageIcon SMALL_FATAL_ERROR_ICON = new ImageIcon(getClass().getResource("/resources/fatalerrorsmall.gif"));

    public Validator()
    {
        super("XML Validator and Editor");
        init();
    }

    /**
     * Builds the window, then opens the named path. A file is loaded and validated at once, while
     * a directory is only passed to the tree.
     */
    public Validator(String file)
    {
        super("XML Validator and Editor");
        init();

        File f = new File(file);

        if (!f.isDirectory())
        {
            loadFile(f);
        }

        // Runs for both files and directories, after loadFile, so the tree also lists a file that
        // has just been opened.
        dirV.addFile(f);
    }

    /**
     * actionPerformed
     *
     * @param evt ActionEvent
     */
    public void actionPerformed(ActionEvent evt)
    {
        // BROWSE is the only command handled; it is set on the Browse button in init.
        if (evt.getActionCommand().equals("BROWSE"))
        {
            JFileChooser chooser = new JFileChooser();
            chooser.addChoosableFileFilter(new XmlFileFilter());
            chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);

            // Stored by an earlier Browse as a File, so the cast holds unless the setting was
            // written some other way.
            File current = (File) this.getProperty("validator.current.directory");

            if (current != null)
                chooser.setCurrentDirectory(current);

            if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
            {
                // Only a plain file clears the previous errors, line offsets and line numbers and
                // is added to the tree. A directory keeps them, and loadFile hands it to
                // loadDirectory.
                if (!chooser.getSelectedFile().isDirectory())
                {
                    ep.removeAll();
                    lines.removeAllElements();
                    xmlTA.setText("");
                    dirV.addFile(chooser.getSelectedFile());
                }

                loadFile(chooser.getSelectedFile());

                // The parent is stored even when a directory was chosen, so the next dialog opens
                // one level above that directory.
                this.setProperty("validator.current.directory", chooser.getSelectedFile().getParentFile());
            }
        }
    }

    /**
     * This method is called when the cursor is moved.
     * This method simply updates a construct that shows
     * the current line and column number of the cursor.
     *
     * @param evt The <code>CaretEvent</code>.
     */
    public void caretUpdate(CaretEvent evt)
    {
        int line = xmlEd.getLine() + 1;
        int col = xmlEd.getColumn() + 1;
        statusBar.setPosition(line, col);
    }

    /**
     * Called by the error panel when a listed error is picked.
     */
    public void errorSelected(ListedError error)
    {
        System.out.println("ERROR SELECTED\n" + error.toString());

        // get line number
        int nrline = error.getLine() - 1;

        // get column
        int nrcol = error.getColumn() - 1;

        xmlEd.requestFocus();

        // if a column number is smaller than zero then just highlight the line
        if (nrcol < 0)
        {
            // The dark red applies only while the selection is set; yellow is restored afterwards
            // to match the marks from highlightErrors.
            xmlEd.setHighlighterColor(new Color(80, 10, 10));
            xmlEd.setCaretPosition(nrline + 1);
            xmlEd.moveCaretPosition(nrline);
            xmlEd.setHighlighterColor(Color.yellow);
        }
        else
        {
            xmlEd.setHighlighterColor(new Color(80, 10, 10));
            // Setting the caret one column past the error and moving it back selects the single
            // character at the error position.
            xmlEd.setCaretPosition(nrline, nrcol + 1);
            xmlEd.moveCaretPosition(nrline, nrcol);
            xmlEd.setHighlighterColor(Color.yellow);
        }
    }

    /**
     * Pads the number so that values up to three digits line up, plus two trailing spaces: 7 gives
     * "  7  ", 42 gives " 42  ", and 123 gives "123  ".
     */
    private String getLineNrStr(int i)
    {
        String lnr = "";

        if (i < 100)
        {
            lnr = " ";
        }

        if (i < 10)
        {
            lnr = "  ";
        }

        return lnr + i + "  ";
    }

    public Hashtable getProperties()
    {
        return loader.getProperties();
    }

    public Object getProperty(String key)
    {
        return loader.getProperties().get(key);
    }

    /**
     * Builds the whole window and shows it. The status bars come first because the layout below
     * places them.
     */
    private void init()
    {
        setIconImage(SMALL_XML_FILE_ICON.getImage());

        // setup icons
        ImageIcon[] icons = { SMALL_XML_FILE_ICON, SMALL_FATAL_ERROR_ICON, SMALL_ERROR_ICON, SMALL_WARNING_ICON };

        status = new ValidatorStatusBar(this);
        loadStatus = new ValidatorLoadBar(this);
        statusBar = new InformationBar(this);

        // setup filetree view
        dirV = new DirectoryView(icons, this);

        // A file picked in the tree clears the old errors before loading. Unlike Browse, this path
        // does not clear lines or xmlTA.
        dirV.addFileSelectionListener(new FileSelectionListener()
        {
            public void fileSelected(File f)
            {
                ep.removeAll();
                loadFile(f);
            }
        });

        // init the textfield showing the current file
        JPanel fp = new JPanel(new BorderLayout());
        fp.setBorder(ATTRIBUTE_PANEL_BORDER);
        fp.add(filetf, "Center");
        filetf.setEnabled(false);

        // init browse button
        JButton browseButton = new JButton("Browse...");
        browseButton.setActionCommand("BROWSE");
        browseButton.addActionListener(this);
        fp.add(browseButton, "East");

        // add components to window
        getContentPane().setLayout(new BorderLayout());

        ep.setPreferredSize(new Dimension(700, 600));
        ep.addErrorSelectionListener(this);

        getContentPane().add(fp, "North");

        this.addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent evt)
            {
                // Settings are saved before System.exit, because nothing runs after the exit call.
                loader.saveProperties();
                System.exit(0);
            }
        });

        // setup the editor
        JPanel mainP = new JPanel(new BorderLayout());
        xmlEd = new XmlEditorPane();
        xmlEd.setEditable(true);
        xmlEd.setEditorKit(new XmlEditorKit());
        xmlEd.setHighlighterColor(Color.yellow);

        // add a caret listener to update the status panel whenever
        // the caret is updated.
        xmlEd.addCaretListener(this);

        // setup the split between errorpanel and editorpane
        split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, ep, new JScrollPane(xmlEd));

        split.setOneTouchExpandable(true);
        // A divider at 0 hides the error panel until loadFile moves it according to the error
        // count.
        split.setDividerLocation(0);

        // add the split to the editor panel (mainP)
        mainP.add(split, "Center");
        mainP.add(status, "North");

        // setup the split between the dirview and the editor panel
        dirsplit = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, dirV, mainP);
        dirsplit.setOneTouchExpandable(true);
        dirsplit.setDividerLocation(180);
        dirsplit.setBorder(ATTRIBUTE_PANEL_BORDER);

        statusPanel = new JPanel();
        card = new CardLayout();
        statusPanel.setLayout(card);
        // EDITING is added first, so CardLayout shows the caret readout at startup.
        statusPanel.add(statusBar, "EDITING");
        statusPanel.add(loadStatus, "LOADING");

        // add the panel errorpanel and editor to the content pane
        getContentPane().add(dirsplit, "Center");

        getContentPane().add(statusPanel, "South");

        this.pack();
        this.setVisible(true);
    }

    private void loadDirectory(File directory)
    {
        // Shows the progress bar before the tree starts loading; ValidatorLoadBar.stopped switches
        // back to EDITING.
        card.show(statusPanel, "LOADING");
        dirV.addDirectory(directory);
    }

    private void loadFile(final File xmlFile)
    {
        if (xmlFile.isDirectory())
        {
            loadDirectory(xmlFile);
            return;
        }

        // value collects the whole text; c is the current character and pc the previous one (-1
        // before the first); nrc counts characters read; lct counts lines.
        String value = "";
        int c = 0;
        int pc = -1;
        int nrc = 0;
        int lct = 0;
        // c is still 0 here, so the first line is recorded as starting at offset 0.
        lines.addElement(new Integer(c));

        // read the file and position of newline characters
        try
        {
            FileReader in = new FileReader(xmlFile);
            lct++;

            while ((c = in.read()) != -1)
            {
                // A line starts after a '\n', or after a '\r' not followed by '\n'; a "\r\n" pair
                // counts once. For "a\r\nb", the new line is recorded when 'b' arrives, with
                // offset 3. A line break at the very end adds no entry, because no character
                // follows it.
                if ((pc == '\r' && c != '\n') || pc == '\n')
                {
                    lines.addElement(new Integer(nrc));
                    lct++;
                    xmlTA.append(getLineNrStr(lct));
                }

                // nrc is counted after the check, so the offset stored above is the position of
                // the new line's first character.
                nrc++;
                value += (char) c;
                pc = c;
            }
            in.close();
        }
        catch (Exception ex)
        {
        }

        // validate file
        validate(xmlFile);

        // If there are no errors hide error panel.
        if (ep.getListSize() < 1)
        {
            // No errors: the panel is collapsed. One error gets a 100-pixel panel, more than one
            // gets 200 pixels.
            split.setDividerLocation(0.0);
        }

        // If 1 error the set location to 100
        if (ep.getListSize() == 1)
        {
            split.setDividerLocation(100);
        }

        // More than one error set to 200 divider location
        if (ep.getListSize() > 1)
        {
            split.setDividerLocation(200);
        }

        // A final copy, so the anonymous worker can read the text.
        final String text = value;

        // put the text in the xmlEditor pane this is run in a new thread
        SwingWorker w = new SwingWorker()
        {
            public Object construct()
            {
                boolean loaded = true;

                try
                {
                    // The text goes in on the event thread, as Swing needs; this thread waits for it.
                    SwingUtilities.invokeAndWait(new Runnable()
                    {
                        public void run()
                        {
                            // the marks of the previous file would stretch over the new text
                            xmlEd.getHighlighter().removeAllHighlights();
                            xmlEd.setText(text);
                        }
                    });
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    loaded = false;
                }
                // Returns true only if the text reached the editor without an exception.
                return new Boolean(loaded);
            }

            // the errors are highlighted once the text is in
            public void finished()
            {
                // Highlighting waits for the worker, because the error positions must refer to the
                // new text, not the old.
                highlightErrors();
            }
        };

        w.start();
    }

    // highlight the errors in the xmleditor pane
    private void highlightErrors()
    {
        // Converts each error's place the same way errorSelected does: both values minus one, with
        // a negative column marking the whole line.
        for (int i = 0; i < ep.getListSize(); i++)
        {
            ListedError error = ep.getListedError(i);

            // get line number
            int nrline = error.getLine() - 1;

            // get column
            int nrcol = error.getColumn() - 1;

            // if a column number is smaller than zero then just highlight the line
            if (nrcol < 0)
            {
                xmlEd.highlight(nrline);
            }
            else
            {
                xmlEd.highlight(nrline, nrcol);
            }
        }
    }

    /**
     * Opens an empty window; a file is then chosen with Browse or from the tree.
     */
    public static void main(String[] args)
    {
        new Validator();
    }

    public void setLoadPath(String path)
    {
        // These loading hooks drive the load bar, which shows only while the LOADING card is up.
        loadStatus.setPath(path);
    }

    public void setLoadPercentage(int p)
    {
        loadStatus.setValue(p);
    }

    public void setProperty(String key, Serializable value)
    {
        loader.putProperty(key, value);
    }

    public void startedLoading()
    {
        loadStatus.started();
    }

    public void stoppedLoading()
    {
        loadStatus.stopped();
    }

    /**
     * Shows the path, parses the file with DTD validation, and posts the error counts to the
     * status bar. Errors add to whatever the panel already holds, so callers clear it first when
     * they want a fresh list.
     */
    public void validate(File xmlFile)
    {
        filetf.setText(xmlFile.getPath());

        status.setPath(xmlFile.getPath());

        try
        {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setValidating(true);
            // The parser is set not to read external general or parameter entities, not to process
            // XInclude, and to keep entity references unexpanded.
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            dbf.setXIncludeAware(false);
            dbf.setExpandEntityReferences(false);

            DocumentBuilder db = dbf.newDocumentBuilder();
            // The panel receives every warning, error and fatal error as the parse goes on.
            db.setErrorHandler(ep);
            db.parse(xmlFile);
        }
        catch (SAXParseException e)
        {
            // thrown after a fatal error, which the panel already holds
        }
        catch (Exception e)
        {
            // a file that cannot be read, or whose DTD cannot be found; no place is known, so the
            // first line is marked
            ep.addFatalError("Fatal Error: " + e + "\n", 1, -1);
        }

        // Runs after every outcome, including a parse that failed, so the counts always match the
        // panel.
        status.setErrors(ep.getNrFatalErrors(), ep.getNrErrors(), ep.getNrWarnings());
    }

    /**
     * Holds the last counts and path, and rewrites all four labels whenever either setter changes
     * them.
     */
    static class ValidatorStatusBar extends JPanel
    {
        private final Validator validator;
        private JLabel fatalerrorLabel, errorLabel, warningLabel, pathLabel;
        private int fe, e, w;
        private String path;

        ValidatorStatusBar(Validator validator)
        {
            super();
            this.validator = validator;
            fe = 0;
            e = 0;
            w = 0;
            path = "";

            init();
        }

        private void init()
        {
            fatalerrorLabel = new JLabel(String.valueOf(fe), validator.SMALL_FATAL_ERROR_ICON, JLabel.CENTER);
            errorLabel = new JLabel(String.valueOf(e), validator.SMALL_ERROR_ICON, JLabel.CENTER);
            warningLabel = new JLabel(String.valueOf(w), validator.SMALL_WARNING_ICON, JLabel.CENTER);
            pathLabel = new JLabel(path, validator.SMALL_XML_FILE_ICON, JLabel.LEFT);

            fatalerrorLabel.setBorder(BOTTOM_LABEL_BORDER);
            errorLabel.setBorder(BOTTOM_LABEL_BORDER);
            warningLabel.setBorder(BOTTOM_LABEL_BORDER);
            pathLabel.setBorder(BOTTOM_LABEL_BORDER);

            JPanel left = new JPanel(new FlowLayout());
            left.add(fatalerrorLabel);
            left.add(errorLabel);
            left.add(warningLabel);

            this.setLayout(new BorderLayout());
            this.add(pathLabel, "Center");
            this.add(left, "East");
            this.setBorder(ATTRIBUTE_PANEL_BORDER);
        }

        /**
         * The arguments are fatal errors, errors and warnings, in that order, matching the label
         * order.
         */
        void setErrors(int fe, int e, int w)
        {
            this.fe = fe;
            this.e = e;
            this.w = w;
            updateBar();
        }

        void setPath(String p)
        {
            this.path = p;
            updateBar();
        }

        private void updateBar()
        {
            fatalerrorLabel.setText(String.valueOf(fe));
            errorLabel.setText(String.valueOf(e));
            warningLabel.setText(String.valueOf(w));

            pathLabel.setText(path);
        }
    }

    /**
     * setValue and setPath only store their values; while loading runs, a 10 ms timer copies them
     * to the bar and label. started and stopped bracket a directory load.
     */
    static class ValidatorLoadBar extends JPanel
    {
        private final Validator validator;
        JLabel pathLabel;
        JProgressBar progress;
        private Timer timer;
        int value;
        String path;

        ValidatorLoadBar(Validator validator)
        {
            super();
            this.validator = validator;
            value = 0;
            path = "";

            init();
        }

        private void init()
        {

            this.setBorder(STATUS_BAR_BORDER);
            pathLabel = new JLabel();
            progress = new JProgressBar();
            progress.setStringPainted(true);
            progress.setFont(validator.statusFont);
            progress.setPreferredSize(new Dimension(100, 12));

            pathLabel.setFont(validator.statusFont);
            pathLabel.setBorder(EMPTY_STATUS_BORDER);

            JPanel wrapper = new JPanel(new BorderLayout());
            wrapper.add(progress, "Center");
            wrapper.setBorder(STATUS_BORDER);

            this.setLayout(new BorderLayout());
            this.add(pathLabel, "Center");
            this.add(wrapper, "West");

            timer = new Timer(10, new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    progress.setValue(value);
                    pathLabel.setText(path);
                }
            });
        }

        public void setPath(String path)
        {
            this.path = path;
            pathLabel.setText(path);
        }

        public void setValue(int v)
        {
            this.value = v;
        }

        public void started()
        {
            progress.setValue(0);
            value = 0;
            // The timer replaces this text with path on its first tick, 10 ms later.
            pathLabel.setText("LOADING");

            timer.start();
        }

        public void stopped()
        {
            // Stopping always ends with a full bar, an empty label, the EDITING card and a stopped
            // timer.
            Toolkit.getDefaultToolkit().beep();

            progress.setValue(100);
            value = 100;

            pathLabel.setText("");

            validator.card.show(validator.statusPanel, "EDITING");

            timer.stop();
        }
    }

    /**
     * Shows the caret position as "line:column", starting at "1:1". The horizontal glue pushes the
     * label to the right-hand end.
     */
    static class InformationBar extends JPanel
    {
        private final Validator validator;
        private JLabel caretPos; // This construct stores the caret position text

        InformationBar(Validator validator)
        {
            super();
            this.validator = validator;

            this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
            this.setBorder(STATUS_BAR_BORDER);
            caretPos = new JLabel("1:1");
            caretPos.setHorizontalAlignment(JLabel.CENTER);

            // A width of 0 with a height of 20 fixes the bar's height; the BorderLayout at South
            // gives it the full window width.
            setPreferredSize(new Dimension(0, 20));

            caretPos.setFont(validator.statusFont);
            caretPos.setBorder(STATUS_BORDER);
            caretPos.setPreferredSize(new Dimension(60, 18));
            add(Box.createHorizontalGlue());
            add(caretPos);
        }

        void setPosition(int line, int column)
        {
            StringBuffer sb = new StringBuffer();
            sb.append(line);
            sb.append(":");
            sb.append(column);

            caretPos.setText(sb.toString());
        }
    }
}
