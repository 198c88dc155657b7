package nl.zendatix.isle.app;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;

import javax.swing.JFrame;

import nl.zendatix.isle.app.gui.URIField;

/**
 * This class just tests whether a URIField will behave well.
 */
public class TestApp extends JFrame{

	/**
	 * the only constructor
	 */
	public TestApp(){
		Container cp = getContentPane();
		cp.setLayout(new BorderLayout());
		try {
			// Constructing these URLs can throw MalformedURLException, which only prints a trace
			// and leaves the frame without a field.
			URL fileUrl = new URL("file:/U:/JavaDocs/");
			URL file2Url = new URL("file:/U:/JavaDocs/file.xml");
			URIField field = new URIField(file2Url, "[Global]/", fileUrl);
			cp.add(field);
		}
		catch(Exception e){
			e.printStackTrace();
		}
		this.addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent evt){
				// Closing this window ends the whole JVM.
				System.exit(0);
			}
		});
		pack();
		setVisible(true);	
	}
	
	/**
	 * a main method that calls the constructor
	 */
	public static void main(String[] args){
		new TestApp();
	}

}
