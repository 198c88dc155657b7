/**
*  This class instanciates the nl.zendatix.isle.util.EthnologueListParser class with command line arguments.
*/
public class EthnologueListParser {
	
	/** creates an instance of nl.zendatix.isle.util.EthnologueListParser class using the command line parameters
	*  @param args The arguments specified at the command line.
	*/
	public static void main (String args[]){
		// Fully qualified because this class has the same simple name as the class it starts.
		new nl.zendatix.isle.util.EthnologueListParser(args);
	}
}
