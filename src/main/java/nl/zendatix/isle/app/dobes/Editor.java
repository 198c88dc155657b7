/*
 * Starts the editor. The constructor reads boolean start-up properties, can ask the user through a
 * splash dialog, and then opens one frame. That frame is either a session editor on a file or an
 * empty session or corpus editor. A load failure falls back to an empty frame of the chosen mode
 * and shows an error dialog. appendRecent maintains the shared "editor.recent" list and notifies
 * every open frame, and doAsk stores the user's pick for the next start.
 */
package nl.zendatix.isle.app.dobes;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import nl.zendatix.isle.IsleConstants;
import nl.zendatix.isle.app.gui.StartUpDialog;

public class Editor extends DobesApplication implements IsleConstants, DobesConstants {
	
	private ImageIcon SPLASH_ICON = new ImageIcon(getClass().getResource("/resources/splashdialog.gif"));
	
	// Start modes: 1 = last file saved, 2 = corpus editor, 3 = subcorpus editor, 4 = session editor
	public Editor(String[] args){
		boolean ask = false, openFile = false, openCorpus = false, 
			openSubCorpus = false, openSession = false;
		
		Boolean b = (Boolean)getProperty("editor.startup.ask");
		if(b != null){
			ask = b.booleanValue();
		}
		
		b = (Boolean)getProperty("editor.startup.file");
		if(b != null){
			openFile = b.booleanValue();
		}
		
		b = (Boolean)getProperty("editor.startup.corpus");
		if(b != null){
			openCorpus = b.booleanValue();
		}
		
		b = (Boolean)getProperty("editor.startup.subcorpus");
		if(b != null){
			openSubCorpus = b.booleanValue();
		}
		
		b = (Boolean)getProperty("editor.startup.session");
		if(b != null){
			openSession = b.booleanValue();
		}
		
		// The mode defaults to 4 (session). The subcorpus flag sets 3, the corpus flag then
		// overrides it with 2, and a dialog answer overrides both. For example, with corpus and
		// subcorpus both true and ask false, open_which ends at 2.
		byte ask_which = 4;
		if(ask){
			ask_which = doAsk();
		}
		
		byte open_which = 4;
		
		if(openSubCorpus){
			open_which = 3;
		}
		if(openCorpus){ 
			open_which = 2;
		}
		
		if(ask){
			open_which = ask_which;
		}
		
		// A command-line argument wins over the stored last file, and openFile opens the last file
		// even when the chosen mode is not 1.
		if(args.length > 0 || openFile || open_which == 1){
			File file = null;
			if(args.length > 0){
				file = new File(args[0]);
			}else{
				file = (File)getProperty("editor.startup.last.file");
			}
			try{
				new SessionEditorFrame(this, file);
			}
			catch(IOException e){
				// An IOException is reported as file not found, and one frame still stays open.
				// Mode 4 gets an empty session editor, and every other mode, 1 included, gets a
				// corpus editor with that mode number, which also parents the dialog.
				DobesFrame frame = null;
				if(open_which == 4){
					frame = new SessionEditorFrame(this);
				}else{
					frame = new CorpusEditorFrame(open_which, this);
				}
				String errorMessage = "";
				if((file != null) && (file.getName() != null)){
					errorMessage = file.getName();
				}
				
				JOptionPane.showMessageDialog(frame, 
					  "The file "+errorMessage+" was not found.", 
					  "File Not Found", 
					  JOptionPane.ERROR_MESSAGE);
				
			}
			catch(Exception e){
				// Any other load failure is reported as a parse error, using the same fallback
				// frame.
				DobesFrame frame = null;
				if(open_which == 4){
					frame = new SessionEditorFrame(this);
				}else{
					frame = new CorpusEditorFrame(open_which, this);
				}
				String errorMessage = "";
				if((file != null) && (file.getName() != null)){
					errorMessage = file.getName();
				}
				
				JOptionPane.showMessageDialog(frame, 
					  "The file "+errorMessage+" was not a valid xml file.",
					  "Parser error", 
					  JOptionPane.ERROR_MESSAGE);
				
			}
		}else{
			if(open_which == 4){
				new SessionEditorFrame(this);
			}else{
				new CorpusEditorFrame(open_which, this);
			}
		}
	}
	
	public void appendRecent(File f){
		// a save whose chooser was cancelled leaves a new frame without a file: nothing to list
		if(f == null) return;
		// The size check runs before the insert, so the list grows to seven entries and then stays
		// there. At seven, the tail entry is dropped and the new file takes slot 0.
		int size = 6;
		Vector recent = new Vector();
		try{
			recent = (Vector)getProperty("editor.recent");
			if(recent == null){
				recent = new Vector();
			}
		}catch(NullPointerException e){
		
		}
		// A file that is already listed (compared with File.equals) is moved to the front instead
		// of being duplicated, with no trimming.
		if(recent.contains(f)){
			recent.remove(f);
		} else if(recent.size() > size){
	      recent.remove(recent.size() - 1);
	    }
	    recent.insertElementAt(f,0);
	    
	    setProperty("editor.recent", recent);
		// Every open frame is notified so it can pick up the new list.
		for(int i = 0; i < getNumberOfFrames(); i++){
			getFrame(i).propertyUpdated("editor.recent");
		}
	}
	
	
	private byte doAsk(){
		JPanel askPane = new JPanel();
		askPane.setLayout(new BoxLayout(askPane, BoxLayout.Y_AXIS));
		
		String[] choices = {"Corpus Editor", "SubCorpus Editor", "Session Editor", "Last File Saved"};
		JComboBox choice = new JComboBox(choices);
		// Preselects the previous answer, falling back to Session Editor on the first run.
		String ch = "Session Editor";
		try{
			ch = (String)getProperty("editor.startup.last.choice");
			if(ch == null){
				ch = "Session Editor";
			}
		}
		catch(NullPointerException e){
		
		}
		
		choice.setSelectedItem(ch);
		JPanel startPanel = new JPanel(new BorderLayout());
		startPanel.add(new JLabel("Start with:  "), BorderLayout.WEST);
		startPanel.add(choice, BorderLayout.CENTER);
		startPanel.setPreferredSize(new Dimension(150, 26));
		askPane.add(startPanel);
		askPane.add(Box.createVerticalGlue());
		
		askPane.setBorder(BorderFactory.createEmptyBorder(12, 12, 0, 11));
		
		StartUpDialog sud = new StartUpDialog(SPLASH_ICON, askPane);
		sud.setSize(305,200);
		sud.show();
		// The combo box is read after show() returns, and the answer is stored so the next start
		// preselects it.
		ch = (String)choice.getSelectedItem();
		setProperty("editor.startup.last.choice", ch);
		
		if(ch.equals("Corpus Editor")){
			return 2;
		}else if(ch.equals("SubCorpus Editor")){
			return 3;
		}else if(ch.equals("Session Editor")){
			return 4;
		}else if(ch.equals("Last File Saved")){
			return 1;
		}
		
		// An unrecognised string falls back to session editor mode.
		return 4;
	}
	
	
	public static void main(String args[]){
		new Editor(args);
	}
}
