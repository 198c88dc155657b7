package nl.zendatix.isle.app.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.io.File;
import java.util.Objects;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import nl.zendatix.isle.app.Validator;
import nl.zendatix.isle.util.SwingWorker;
import nl.zendatix.isle.util.XmlFileFilter;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * <p>Title: View for a directory tree.</p>
 */

public class DirectoryView extends JPanel implements TreeModelListener, GUIConstants 
{
	/**
	 * Every node goes in through this model, so the tree and this view's model listener hear of
	 * each insertion.
	 */
	private DefaultTreeModel dtm;
    JTree tree;
    
    DefaultMutableTreeNode rootNode;
	/**
	 * Static, so every DirectoryView and every tree cell shares this one font.
	 */
	public static Font treefont = new Font("Dialog", Font.PLAIN, 10);
	private Validator val;
                   
	private ImageIcon SMALL_XML_FILE_ICON;
	private ImageIcon SMALL_WARNING_ICON;
	private ImageIcon SMALL_ERROR_ICON;
	private ImageIcon SMALL_FATAL_ERROR_ICON;
    
    public DirectoryView(final ImageIcon[] icons, Validator v) 
    {
    	// The array must hold at least four icons in this order: XML file, fatal error, error,
    	// warning. They must be set before any file is added, because each ParseFile(File) reads
    	// them while it is built.
    	SMALL_XML_FILE_ICON = icons[0];
    	SMALL_FATAL_ERROR_ICON = icons[1];
    	SMALL_ERROR_ICON = icons[2];
    	SMALL_WARNING_ICON = icons[3];
    	
    	val = v;
    	
    	init();	        
    }
       
    public void addDirectory(final File file) 
    {
		// addDirectory and addFile hand off to each other, so either one accepts a plain file or a
		// directory.
		if (!file.isDirectory()) { addFile(file); return; }
	    	    
	    val.setLoadPath("Preparing Validation...");
	    
	    // This is counted before the worker starts and is the divisor for the load percentage. It
	    // is never 0 for a directory.
	    final int countXmlFiles = countXmlFiles(file);
	    
	    System.out.println("# Xml Files = "+countXmlFiles);
	    final JTree tree = this.tree;
	    final DefaultMutableTreeNode node;
	    final File[] files = xmlEntries(file);
	    
    	// The top node is added and scrolled into view first, on the event thread. Only its
    	// children are filled in by the worker.
    	node = addObject(rootNode, new ParseFile(file),true);
		
		final long start = System.currentTimeMillis();
		val.startedLoading();
			    	
	    final SwingWorker worker = new SwingWorker() {
	        public Object construct() {
	        	int total_file_count = 0;
	        	
				// The percentage is taken before each entry is handled: with 12 counted and 3 done
				// it shows 25. A subdirectory returns the running count, so progress carries on
				// across levels.
				for (int i=0; i<files.length; i++) {
					
					// update validator display during loading.
					val.setLoadPercentage((int)((double)total_file_count/countXmlFiles*100));
					val.setLoadPath(files[i].getPath());
					
					// ParseFile(File) parses the file while it is built, so every file's
					// validation cost is paid here during loading.
					final ParseFile pf = new ParseFile(files[i]);
					
					if (pf.file.isDirectory()) {
						total_file_count = addDirectoryNode(node, pf, countXmlFiles, total_file_count);
					} else {
						total_file_count++;
						addObject(node, pf, false);
					}
				}
				
				// "items" is only the number of top-level entries, for example "/data (5 items /
				// 120ms)".
				val.stoppedLoading();
				final long stop = System.currentTimeMillis();
	            
				// update validator display - loading done.
				val.setLoadPath(
				    file.getPath()+" ("+
				    files.length+" items / "+
				    (stop-start)+"ms)"
				);
				
				//Expand the directory we just added to the tree, on the event thread after the
				//insertions addObject passed to it.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						tree.expandPath(new TreePath(node.getPath()));
					}
				});
				
				return "OK";
	        }
        };
        worker.start();        
	}
	
	/**
	 * Recursive. Returns the count passed in plus the files added beneath pf. Directories are not
	 * added to the count here.
	 */
	final int addDirectoryNode(
	    final DefaultMutableTreeNode parent, ParseFile pf, final int countXmlFiles, int total_file_count
	) {
		final File[] files = xmlEntries(pf.file);
		
		// The node is added before its children so that they can attach to it. It is not scrolled
		// into view.
		final DefaultMutableTreeNode node = addObject(parent, pf,false); 
		
		for (int i=0; i<files.length; i++) {
			
			pf = new ParseFile(files[i]);
            
            // update validator display during loading.
			val.setLoadPercentage((int)((double)total_file_count/countXmlFiles*100));
			val.setLoadPath(files[i].getPath());
			
			if (pf.file.isDirectory()) {
				total_file_count = addDirectoryNode(node, pf,
												    countXmlFiles, total_file_count);
			} else {
				total_file_count++;
				addObject(node,pf,false);
			}
		}
		return total_file_count;
	}
	public void addFile(File file) 
	{
		if (file.isDirectory()) { addDirectory(file); return; }
		addObject(rootNode, new ParseFile(file),true);
	}
	
	public void addFileSelectionListener(final FileSelectionListener listener) {
		
		tree.addTreeSelectionListener(new TreeSelectionListener() {
			
			public void valueChanged(TreeSelectionEvent e) {
				
		        final DefaultMutableTreeNode node = (DefaultMutableTreeNode)
		
					tree.getLastSelectedPathComponent();
		
				if (node == null) return;
				if (node == rootNode) return;
				// Only leaves are reported. A directory with no matching entries is also a leaf,
				// so the listener can receive a directory.
				if (!node.isLeaf()) return;
				    	
		    	// Every node added by this view holds a ParseFile, which this cast relies on.
		    	final ParseFile parsefile = (ParseFile)node.getUserObject();
		    	
		    	listener.fileSelected(parsefile.file);
			}
		});
	}
	
     /** Add child to the currently selected node. */
    private DefaultMutableTreeNode addObject(Object child) 
    {
        DefaultMutableTreeNode parentNode = null;

        final TreePath parentPath = tree.getSelectionPath();

        if (parentPath == null) {
            //There's no selection. Default to the root node.
            parentNode = rootNode;
        } else {
            parentNode = (DefaultMutableTreeNode) parentPath.getLastPathComponent();
        }

        // A node added through this overload is always scrolled into view.
        return addObject(parentNode, child, true);
    }

    /**
     * Appends child as the last child of parent through the model, so listeners get an insertion
     * event. It scrolls only when asked. Called from the loading worker, it hands the change to the
     * event thread, which makes the changes in the order of the calls.
     */
    final DefaultMutableTreeNode addObject(
        final DefaultMutableTreeNode parent,
        Object child,
        final boolean shouldBeVisible)
    {
        final DefaultMutableTreeNode childNode = new DefaultMutableTreeNode(child);

        Runnable insert = new Runnable() {
            public void run() {
                dtm.insertNodeInto(childNode, parent, parent.getChildCount());
            
                //Make sure the user can see the lovely new node.
                if (shouldBeVisible) tree.scrollPathToVisible(new TreePath(childNode.getPath()));
            }
        };
        if (SwingUtilities.isEventDispatchThread()) insert.run();
        else SwingUtilities.invokeLater(insert);
            
        return childNode;
    }

	/**
	 * The entries XmlFileFilter accepts; a directory that cannot be listed counts as empty.
	 */
	private static File[] xmlEntries(File dir) {
		return Objects.requireNonNullElse(dir.listFiles(new XmlFileFilter()), new File[0]);
	}

	/**
	 * A plain file counts 1, and a directory counts 1 plus its contents. A directory with two XML
	 * files and a subdirectory holding one file gives 1+2+(1+1)=5.
	 */
	private int countXmlFiles(final File file) {
	    
	    if (!file.isDirectory()) return 1;
	    
	    final File[]    files = xmlEntries(file);
	    
	    int total = 1;
	    
        for (int i=0; i<files.length; i++) { 
        	total += countXmlFiles(files[i]);
        	// The status line is refreshed after each child, so long scans show progress.
        	val.setLoadPath("Preparing Validation ("+total+" files)");
        }
        
        return total;
        
	}
	

    /**
     * The root uses the String constructor, so nothing is parsed. It is hidden, and root handles
     * let the top-level nodes expand.
     */
    private void init() 
    {        
        //Create a tree that allows one selection at a time.
        rootNode = new DefaultMutableTreeNode(new ParseFile("root"));
        dtm = new DefaultTreeModel(rootNode);
        tree = new JTree(dtm);
        
        // Not editable: an edited label would replace the node's ParseFile with a String.
        tree.setEditable(false);
        tree.setCellRenderer(new MyTreeRenderer(this));
        
		tree.getSelectionModel().setSelectionMode(
					TreeSelectionModel.SINGLE_TREE_SELECTION);
		
        tree.setShowsRootHandles(true);
        tree.setRootVisible(false);

        tree.putClientProperty("JTree.lineStyle","Angled");

        dtm.addTreeModelListener(this);

        setLayout(new BorderLayout());
        //Create the scroll pane and add the tree to it.
        JScrollPane treeView = new JScrollPane(tree);

        //Add the scroll pane to this panel.
        add(treeView, BorderLayout.CENTER);
    }

    public void treeNodesChanged(TreeModelEvent e) {
        DefaultMutableTreeNode node;
        node = (DefaultMutableTreeNode)(e.getTreePath().getLastPathComponent());
        
        /*
         * If the event lists children, then the changed
         * node is the child of the node we've already
         * gotten.  Otherwise, the changed node and the
         * specified node are the same.
         */

        try {
            int index = e.getChildIndices()[0];

            node = (DefaultMutableTreeNode)(node.getChildAt(index));

        } catch (NullPointerException exc) {}

    }

    public void treeNodesInserted(TreeModelEvent e) { }
    public void treeNodesRemoved(TreeModelEvent e) { }
    public void treeStructureChanged(TreeModelEvent e) { }
    
    /*
     * We override DefaultTreeCellRenderer to provide our own tree cell rendering
     */
    static class MyTreeRenderer extends DefaultTreeCellRenderer implements ErrorHandler {

    	/**
    	 * These are counts from the most recent parse only. One renderer serves every cell, so
    	 * validate resets them each time.
    	 */
    	int fatal;
    	int error;
    	int warn;
    	
    	private final DirectoryView directoryView;
    	
		public void error(SAXParseException exception) throws SAXException {	error++;		}
		public void fatalError(SAXParseException exception) throws SAXException {	fatal++;		}
    	    	
    	public MyTreeRenderer(DirectoryView d) {
    		directoryView = d;
    		
    		fatal = 0;
			error = 0;
			warn = 0;
    	}
    	
        /**
         * overrides superclass's method; it is called
         * each time a cell in a tree needs to be rendered
         */
        public Component getTreeCellRendererComponent(final JTree tree, 
                                                  final Object value, 
                                                  final boolean sel, 
                                                  final boolean expanded, 
                                                  final boolean leaf, 
                                                  final int row, 
                                                  final boolean hasFocus) {
            // first, let's superclass's implementation do the
            // 'usual' stuff
            super.getTreeCellRendererComponent(tree, value, sel,
                                             expanded, leaf, row,
                                             hasFocus);

            // let's set the font
            setFont(treefont);

            // if the value is a leaf, show its validation icon
            if (leaf) setIcon(validate(value));
    
            // and let's return the renderer for it!
            return this;                                          
        }
        
        /**
         * Returns the icon already stored on the node's ParseFile. It parses only when none is
         * stored, then stores the result, so this parses each file at most once.
         */
        public ImageIcon validate(Object value) 
        {
        	final DefaultMutableTreeNode node = (DefaultMutableTreeNode)value;
            final ParseFile parsefile = (ParseFile)node.getUserObject();
            if (parsefile.icon != null) return parsefile.icon;
        	
			System.out.println("TREE --> VALIDATING: "+parsefile.toString());
			final File file = parsefile.file;
	        		          
	        // Any exception is swallowed. The icon then reflects only the problems reported before
	        // it.
	        try {
	        	
				fatal = 0;
				error = 0;
				warn = 0;
				
		        final DocumentBuilderFactory dbf =
		            DocumentBuilderFactory.newInstance();
		                
				// DTD validation turns validity problems into error() callbacks. External general
				// and parameter entities are not loaded.
				dbf.setValidating(true);                
				dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				dbf.setXIncludeAware(false);
		        DocumentBuilder db = dbf.newDocumentBuilder();
		        
		        db.setErrorHandler(this);
		       
		        db.parse(file);
		        
	        }		         		           
	        catch (Exception exc){}		        
	    		
			
			System.out.println(
			    fatal 
			    +"/"+error
			    +"/"+warn
			);
			
			ImageIcon icon = directoryView.SMALL_XML_FILE_ICON;
			
			// Precedence is fatal, then error, then warning, then the plain XML icon.
			if (fatal > 0) icon = directoryView.SMALL_FATAL_ERROR_ICON;
			if (error > 0 && fatal == 0) icon = directoryView.SMALL_ERROR_ICON;
			if (warn > 0 && fatal == 0 && error == 0) icon = directoryView.SMALL_WARNING_ICON;
			
			parsefile.icon = icon;
			
			return icon;
        }


		public void warning(SAXParseException exception) throws SAXException { warn++; }
    }
    
	/**
	 * This is an inner class, so it reads the enclosing view's icon fields.
	 */
	public class ParseFile implements ErrorHandler {

    	public File file;
    	String name;
    	ImageIcon icon = null;
    	
    	int fatal = 0;
    	int error = 0;
    	int warn = 0;
    	
    	/**
    	 * Building one parses the file at once, so construction costs a full parse.
    	 */
    	public ParseFile(File file) 
    	{
    		this.file = file;
    		name = file.getName();
    		icon = validate(file);
    			    		
    	}
    	
       	/**
       	 * This has no file and no icon. init uses it for the hidden root.
       	 */
       	public ParseFile(String name) 
    	{
    		this.name = name;
    	}
    	
    	public void error(SAXParseException exception) throws SAXException {	error++;		}
		public void fatalError(SAXParseException exception) throws SAXException {	fatal++;		}
    	
    	public String toString() {
    		return name;
    	}
    	
        public ImageIcon validate(File file) 
        {
            // icon is still null during construction, so the constructor always parses. Later
            // calls return the stored icon.
            if (this.icon != null) return this.icon;
    	    
    	    System.out.println("VALIDATING: "+file.getPath());
    	    
	        try {
	        	
	        	// The counts are reset so they describe only this parse.
	        	fatal = 0;
				error = 0;
				warn = 0;
				
		        final DocumentBuilderFactory dbf =
		            DocumentBuilderFactory.newInstance();
		                
				dbf.setValidating(true);                
				dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				dbf.setXIncludeAware(false);
		        DocumentBuilder db = dbf.newDocumentBuilder();
		        
		        db.setErrorHandler(this);
		       
		        db.parse(file);
		        
	         }		          
	         catch (SAXParseException exc){}
	         // a file that cannot be read, or whose DTD cannot be found
	         catch (Exception exc){ fatal++; }
		 			
			// Uses the same precedence as the tree renderer.
			ImageIcon icon = SMALL_XML_FILE_ICON;
			
			if (fatal > 0) icon = SMALL_FATAL_ERROR_ICON;
			if (error > 0 && fatal == 0) icon = SMALL_ERROR_ICON;
			if (warn > 0 && fatal == 0 && error == 0) icon = SMALL_WARNING_ICON;

			return icon;
							
        }

		public void warning(SAXParseException exception) throws SAXException {
			warn++;
		}
    }
}
