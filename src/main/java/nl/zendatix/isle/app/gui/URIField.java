package nl.zendatix.isle.app.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.URL;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

import nl.zendatix.isle.event.URIChangeEvent;
import nl.zendatix.isle.event.URIChangeListener;

public class URIField extends JPanel implements GUIConstants, ActionListener, DocumentListener {

    /**
     * Text field whose document is tied back to the owning URIField, so a typed scheme can update
     * that owner's base, label and icon.
     */
    protected static class URITF extends JTextField {

        private final URIField uriField;

        protected static class URIDocument extends PlainDocument {

            private final URITF textField;

            protected URIDocument(URITF tf) {
                textField = tf;
            }

            // a typed protocol prefix becomes the new base and is stripped from the text
            private int getChanged(String text) throws java.net.MalformedURLException {
                // check for http
                if (text.startsWith("http://")) {
                    // The new base is the bare scheme, so any earlier base path is dropped; the
                    // icon comes from getURL, which now reads this base.
                    textField.uriField.baseURL = new URL("http://");
                    textField.uriField.label.setToolTipText(textField.uriField.baseURL.toString());

                    textField.uriField.label.setText("http://");
                    textField.uriField.label.setIcon(textField.uriField.getIcon());
                    return 7;
                } else if (text.startsWith("file:/")) {
                    textField.uriField.baseURL = new URL("file:/");
                    textField.uriField.label.setToolTipText(textField.uriField.baseURL.toString());

                    textField.uriField.label.setText("file:/");
                    textField.uriField.label.setIcon(textField.uriField.getIcon());
                    // 6 is the length of "file:/".
                    return 6;
                }

                // -1 tells insertString that no scheme leads the text and nothing is removed.
                return -1;
            }

            public void insertString(int offset, String text,
                    AttributeSet attrSet) throws BadLocationException {
                // Backslashes become slashes before insertion, so pasting a\b stores a/b.
                super.insertString(offset, text.replace('\\', '/'), attrSet);
                try {
                    int sr = getChanged(getText(0, getLength()));
                    if (sr > -1) {
                        remove(0, sr);
                    }
                } catch (java.net.MalformedURLException mue) {
                }
            }
        }

        public URITF(URIField tF) {
            super();
            uriField = tF;
            setText(uriField.getPath());
        }

        public URITF(URIField tF, int i) {
            super(i);
            uriField = tF;
            setText(uriField.getPath());
        }

        /**
         * JTextField calls this from its own constructor, before uriField is set; the document
         * only reaches uriField later, when text is inserted.
         */
        protected Document createDefaultModel() {
            return new URIDocument(this);
        }
    }

    /**
     * Last computed full URL; getURL, makeText, setBaseURL and setURL all overwrite it.
     */
    private URL url;
    private String baseString;
    private URL baseURL;
    /**
     * Only picks folder rather than file icons; the chooser mode is set separately through
     * fileSelMode.
     */
    private boolean onlyFolders;
    private URITF valueField;
    private JLabel label = new JLabel();
    /**
     * Passed to the JFileChooser on each Browse; changed only by setFileSelectionMode.
     */
    private int fileSelMode = JFileChooser.FILES_ONLY;
    /**
     * Icons are loaded from the classpath resources folder each time a field is created.
     */
    private ImageIcon LOCAL_DIR_ICON = new ImageIcon(getClass().getResource("/resources/directory.gif"));
    private ImageIcon NET_DIR_ICON = new ImageIcon(getClass().getResource("/resources/net.gif"));
    private ImageIcon LOCAL_FILE_ICON = new ImageIcon(getClass().getResource("/resources/file.gif"));
    private ImageIcon NET_FILE_ICON = new ImageIcon(getClass().getResource("/resources/netfile.gif"));
    private ImageIcon BROWSE_ICON = new ImageIcon(getClass().getResource("/resources/browsebut.gif"));
    private Vector uriChangeListeners = new Vector();
    private String uriChangeCommand = "URIField";
    /**
     * The text field's own border is moved to fp, so label and field look like one box.
     */
    private Border valueFieldBorder;
    private JPanel fp;
    private JLabel smlLabel;
    private JButton browseButton;

    public URIField() {
        this(false);
    }

    public URIField(String attribute, String baseString, URL baseURL) {
        this(attribute, baseString, baseURL, false);
    }

    /**
     * When no URL can be formed, url stays null and then takes baseURL if one exists; e.g. base
     * "file:/data" with attribute "a.txt" gives "file:/data/a.txt".
     */
    public URIField(String attribute, String baseString, URL baseURL, boolean onlyFolders) {

        try {
            if (baseURL == null) {
                url = new URL(attribute);
            } else {
                url = new URL(baseURL.toString() + '/' + attribute);
            }
        } catch (java.net.MalformedURLException mue) {
        }

        this.baseString = baseString;
        this.baseURL = baseURL;
        if (url == null && baseURL != null) {
            url = baseURL;
        }
        this.onlyFolders = onlyFolders;
        init();
    }

    public URIField(String baseString, URL baseURL) {
        this(baseString, baseURL, false);
    }

    public URIField(String baseString, URL baseURL, boolean onlyFolders) {
        this((URL) null, baseString, baseURL, onlyFolders);
    }

    public URIField(URL url, String baseString, URL baseURL) {
        this(url, baseString, baseURL, false);
    }

    /**
     * Stores the values as given without combining url with the base; init then derives the shown
     * text.
     */
    public URIField(URL url, String baseString, URL baseURL, boolean onlyFolders) {
        this.url = url;
        this.baseString = baseString;
        this.baseURL = baseURL;
        this.onlyFolders = onlyFolders;
        init();
    }

    public URIField(boolean onlyFolders) {
        this((URL) null, "", (URL) null, onlyFolders);
    }

    /**
     * On an approved choice the file becomes base-relative text through makeText(File), which may
     * also switch the base; the chooser opens in the current URL's folder only for file URLs.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getActionCommand().equals("BROWSE")) {
            JFileChooser jfc = new JFileChooser();
            jfc.setFileSelectionMode(fileSelMode);
            File dir = getDirectory();
            if (dir != null) {
                jfc.setCurrentDirectory(dir);
            }
            int result = jfc.showOpenDialog(this);
            if (result == JFileChooser.APPROVE_OPTION) {
                valueField.setText(makeText(jfc.getSelectedFile()));
            }

        }
    }

    private void activateListeners() {
        // getURL runs once per notification, so each text edit also refreshes url; listeners are
        // called in the order they were added.
        URIChangeEvent event = new URIChangeEvent(getURL(), uriChangeCommand);
        for (int i = 0; i < uriChangeListeners.size(); i++) {
            ((URIChangeListener) uriChangeListeners.elementAt(i)).URIChanged(event);
        }
    }

    public void addURIChangeListener(URIChangeListener lis) {
        // Duplicates are not filtered, so a listener added twice is notified twice.
        uriChangeListeners.addElement(lis);
    }

    public void changedUpdate(DocumentEvent e) {
        activateListeners();
    }

    // collapses "dir/../" segments
    private String eliminateRelative(String text) {

        // Removes the segment before the first "/../" and recurses; e.g. "file:/a/b/../c/" becomes
        // "file:/a/c/". When the part before "/../" holds no slash the text is returned unchanged.
        int i = text.indexOf("/../");
        if (i >= 0) {
            String pre = text.substring(0, i);
            int slash = pre.lastIndexOf('/');
            if (slash < 0) {
                return text;
            }
            pre = pre.substring(0, slash + 1);
            return eliminateRelative(pre + text.substring(i + 4));
        }
        return text;
    }

    // walks up from base until fullURL lies below it, prefixing "../" for each step
    private String getBacking(String base, String fullURL, String pre) {

        // Example: base "file:/a/b/" and fullURL "file:/a/c.txt" do not match, getParent gives
        // "file:/a/", which does, so the result is "../c.txt". An empty parent means no common
        // ancestor: the label is cleared and "" is returned, which makeText reads as the cue to
        // switch to an absolute base.
        if (base.equals(fullURL)) {
            return pre;
        } else if (fullURL.startsWith(base)) {
            return pre + getRest(base, fullURL);
        } else {
            String newBase = getParent(base);
            if (newBase.equals("")) {
                label.setText("");
                return "";
            }
            return getBacking(newBase, fullURL, pre + "../");
        }
    }

    public URL getBaseURL() {
        return baseURL;
    }

    private File getDirectory() {

        URL url2 = getURL();

        if (url2.getProtocol().startsWith("file")) {
            String s = url2.toString();
            if (s.startsWith("file://")) {
                s = s.substring(7);
            } else if (s.startsWith("file:")) {
                // "file:/" keeps its root slash, so the path stays absolute
                s = s.substring(5);
            }
            s = s.replace('/', File.separatorChar);
            return new File(s);
        }
        return null;
    }

    public boolean getEnabled() {
        return valueField.isEnabled();
    }

    private ImageIcon getIcon() {
        // The protocol comes from the URL rebuilt by getURL; any protocol other than file or http
        // gets the network file icon.
        URL url2 = getURL();

        if (url2.getProtocol().startsWith("file")) {
            if (onlyFolders) {
                return LOCAL_DIR_ICON;
            } else {
                return LOCAL_FILE_ICON;
            }
        } else if (url2.getProtocol().startsWith("http")) {
            if (onlyFolders) {
                return NET_DIR_ICON;
            } else {
                return NET_FILE_ICON;
            }
        } else {
            return NET_FILE_ICON;
        }
    }

    private String getParent(String text) {
        if (text.length() > 0) {
            text = text.substring(0, text.length() - 1);
        }

        int slashLocation = text.lastIndexOf("/");
        int fileLocation = text.lastIndexOf("file:/");
        if ((fileLocation + 6) > slashLocation && fileLocation >= 0) {
            return "";
        }
        if (fileLocation > slashLocation) {
            slashLocation = fileLocation;
        }
        if (slashLocation > -1) {
            return text.substring(0, slashLocation + 1);
        }
        return "";
    }

    public String getPath() {
        // Returns url's text after the base, or after "file:/" with no base; e.g. base
        // "file:/data/" and url "file:/data/t/a.xml" give "t/a.xml", and a url outside the base or
        // a null url gives "".
        String filePrefix = "file:/";
        if (baseURL != null) {
            filePrefix = baseURL.toString();
        }

        String urlS = "";
        if (url != null) {
            urlS = url.toString();
        }

        if (urlS.startsWith(filePrefix)) {
            return urlS.substring(filePrefix.length(), urlS.length());
        }
        return "";
    }

    private String getRest(String base, String restURL) {
        return restURL.substring(base.length(), restURL.length());
    }

    public String getURIChangeCommand() {
        return uriChangeCommand;
    }

    public URL getURL() {
        //constructs based on filePath
        try {
            String urlString = "file:/";
            if (baseURL != null) {
                urlString = baseURL.toString();
            }

            if (urlString.startsWith("http:") && !urlString.startsWith("http://")) {
                urlString = "http://" + urlString.substring(5);
            } else if (urlString.startsWith("file:") && !urlString.startsWith("file:/")) {
                urlString = "file:/" + urlString.substring(5);
            }

            String path = valueField.getText();
            url = new URL(urlString + path);
        } catch (Exception e) {
            // On failure the previous url is returned unchanged.
            e.printStackTrace();
        }
        return url;
    }

    private void init() {
        // The text field must exist before the label, since getIcon reads its text through getURL.
        valueField = new URITF(this, 25);
        valueField.getDocument().addDocumentListener(this);
        fp = new JPanel(new BorderLayout());
        setLayout(new BorderLayout());
        if (baseURL != null) {
            label = new JLabel(baseString, getIcon(), JLabel.LEFT);
        } else {
            label = new JLabel("", getIcon(), JLabel.LEFT);
        }
        label.setBorder(null);
        label.setFont(new Font("Dialog", Font.BOLD, 12));
        label.setBackground(valueField.getBackground());
        label.setForeground(new Color(130, 42, 42));
        if (baseURL != null) {
            label.setToolTipText(baseURL.toString());
        }
        fp.setBackground(valueField.getBackground());

        valueFieldBorder = valueField.getBorder();
        fp.setBorder(valueFieldBorder);

        browseButton = new JButton("Browse", BROWSE_ICON);

        browseButton.setFont(new Font("Dialog", Font.PLAIN, 10));
        browseButton.addActionListener(this);
        browseButton.setActionCommand("BROWSE");

        fp.add(label, BorderLayout.WEST);
        add(browseButton, BorderLayout.EAST);

        // With its own border gone, the field is framed together with the label by fp's border.
        valueField.setBorder(null);
        fp.add(valueField, BorderLayout.CENTER);

        smlLabel = new JLabel();
        smlLabel.setBorder(null);

        add(fp, BorderLayout.CENTER);

        add(smlLabel, BorderLayout.WEST);
        // Sets the label text to baseString and strips the base from any text the field started
        // with.
        setBaseURL(baseURL, baseString);

        // Runs after setBaseURL so the text is relative to the settled base; makeText may still
        // replace baseURL and url when the starting url lies outside it.
        valueField.setText(makeText(url));

    }

    public void insertUpdate(DocumentEvent e) {
        activateListeners();
    }

    public String makeText(File f) {
        // A file under the base yields the remainder; one reached by walking up yields a "../"
        // path; otherwise the base becomes "file:/" and the whole file URL is returned, whose
        // leading "file:/" the document strips once the text is put in the field.
        String base = "";
        if (baseURL != null) {
            base = baseURL.toString();
        }

        try {
            //construct filePath
            String description = f.toURL().toString();	//create file path based on given URL and baseURL...

            //Three possibilities: fileName begins with basePath, fileName begins with slashes/dots and is part of the basePath; fileName is a whole new URI
            if (description.startsWith(base) && !base.equals("")) {
                // E.g. base "file:/data/" and file URL "file:/data/t/a.xml" return "t/a.xml".
                String rest = description.substring(base.length(), description.length());
                url = new URL(base + rest);

                return rest.replace('\\', '/');
            } else {
                // The collapsed base is used both for the walk and for the new url, so "../" steps
                // count from it.
                String nBase = eliminateRelative(base);
                String inPath = getBacking(nBase, description, "");
                if (inPath.equals("")) {
                    String storePath = description;
                    baseURL = new URL("file:/");
                    url = new URL("file:/" + storePath.substring(6));
                    label.setText("file:/");
                    label.setToolTipText(baseURL.toString());
                    label.setIcon(getIcon());
                    return storePath.replace('\\', '/');
                } else {
                    url = new URL(nBase + inPath);
                    return inPath.replace('\\', '/');
                }
            }
        } catch (Exception ioe) {
            ioe.printStackTrace();
        }
        return "";
    }

    public String makeText(URL f) {
        String base = "";
        if (baseURL != null) {
            base = baseURL.toString();
        }

        try {
            //construct filePath
            String description = f.toString();	//create file path based on given URL and baseURL...

            //Three possibilities: fileName begins with basePath, fileName begins with slashes/dots and is part of the basePath; fileName is a whole new URI
            if (description.startsWith(base) && !base.equals("")) {
                String rest = description.substring(base.length(), description.length());
                url = new URL(base + rest);

                return rest.replace('\\', '/');
            } else {
                String inPath = getBacking(base, description, "");
                if (inPath.equals("")) {
                    String storePath = description.substring(7);	//removes the first 7 characters
                    baseURL = new URL("http://");
                    url = new URL("http://" + storePath.substring(6));
                    label.setText("http://");
                    label.setToolTipText(baseURL.toString());
                    label.setIcon(getIcon());
                    return storePath.replace('\\', '/');
                } else {
                    url = new URL(base + inPath);
                    return inPath.replace('\\', '/');
                }
            }
        } catch (Exception ioe) {
            ioe.printStackTrace();
        }
        return "";
    }

    public void removeURIChangeListener(URIChangeListener lis) {
        // Vector removes only the first occurrence of the listener.
        uriChangeListeners.removeElement(lis);
    }

    public void removeUpdate(DocumentEvent e) {
        activateListeners();
    }

    public void setBaseURL(URL bURL, String defaultPre) {
        // A null bURL keeps the current base; defaultPre only sets the label text.
        if (bURL != null) {
            baseURL = bURL;
        }
        try {
            String filePrefix = "file:/";
            if (baseURL != null) {
                filePrefix = baseURL.toString();
            }
            String base = valueField.getText();
            if (base.startsWith(filePrefix)) {	// remove baseurl
                base = base.substring(filePrefix.length());
            }
            if (("http://" + base).startsWith(filePrefix)) { // remove baseurl
                base = ("http://" + base).substring(filePrefix.length());
            }
            if (("file:/" + base).startsWith(filePrefix)) {	// remove baseurl
                base = ("file:/" + base).substring(filePrefix.length());
            }

            // Setting the text fires the document listeners, so listeners see the rebased URL.
            valueField.setText(base);

            url = new URL(filePrefix + base);

            label.setIcon(getIcon());

            label.setText(defaultPre);
            if (baseURL != null) {
                label.setToolTipText(baseURL.toString());
            }

        } catch (Exception ioe) {
            ioe.printStackTrace();
        }
    }

    public void setColumns(int columns) {
        valueField.setColumns(columns);
    }

    public void setDisplayOption(boolean smallLabel, String text) {
        // The small option shows text as an 80x16 right-aligned caption with 10-point fonts
        // throughout; otherwise the caption collapses to zero size and label and field go back to
        // 12 points.
        if (smallLabel) {

            fp.setBorder(valueFieldBorder);
            browseButton.setFont(new Font("Dialog", Font.PLAIN, 10));

            smlLabel.setHorizontalAlignment(JLabel.RIGHT);
            smlLabel.setText(text + "  ");
            smlLabel.setFont((new Font("Dialog", Font.BOLD, 10)));
            smlLabel.setPreferredSize(new Dimension(80, 16));
            label.setFont(new Font("Dialog", Font.PLAIN, 10));
            valueField.setFont(new Font("Dialog", Font.PLAIN, 10));

        } else {

            fp.setBorder(valueFieldBorder);
            smlLabel.setText("");
            smlLabel.setPreferredSize(new Dimension(0, 0));
            browseButton.setFont(new Font("Dialog", Font.PLAIN, 10));

            label.setFont(new Font("Dialog", Font.PLAIN, 12));
            valueField.setFont(new Font("Dialog", Font.PLAIN, 12));
        }
    }

    public void setEnabled(boolean to) {
        // Passes the state to the field, button and both labels so the whole composite follows the
        // panel.
        super.setEnabled(to);
        valueField.setEnabled(to);
        browseButton.setEnabled(to);
        label.setEnabled(to);
        smlLabel.setEnabled(to);
    }

    public void setFileSelectionMode(int mode) {
        // Expects a JFileChooser mode constant, read on the next Browse.
        fileSelMode = mode;
    }

    public void setURIChangeCommand(String command) {
        // The command travels in every URIChangeEvent, so listeners can tell fields apart.
        uriChangeCommand = command;
    }

    public void setURL(URL url) {
        // The text shows url relative to the current base, or becomes empty when url lies outside
        // it.
        this.url = url;
        valueField.setText(getPath());
    }
}
