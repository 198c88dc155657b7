import nl.zendatix.isle.app.dobes.Editor;

/**
*  This class instanciates the Editor class with command line arguments.
*/
public class DobesSessionEditor {
	
	/** creates an instance of Editor class using the command line parameters
	*  @param args The arguments specified at the command line.
	*/
	public static void main (String args[]){
		// All argument handling is left to the Editor constructor; nothing is checked here.
		new Editor(args);
	}
}
