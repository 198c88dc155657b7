import nl.zendatix.isle.app.SmallValidator;
import nl.zendatix.isle.app.Validator;

/**
*  This class instanciates a Validator (with the -gui option) or a SmallValidator
*  with command line arguments, which checks the validity of the Xml files
*  and directories specified by the user.
*/
public class XmlValidator {
	
	/** creates an instance of Validator or SmallValidator class using the command line parameters,
	*  or prints the usage when no parameters are given.
	*  @param args The arguments specified at the command line.
	*/
	public static void main (String args[]){
		// Without any arguments only the usage text is printed and nothing is validated.
		if(args.length > 0){
			// Only the first argument can select the GUI; otherwise just the last argument is
			// validated, so any earlier ones are ignored.
			if(args[0].equals("-gui")){
				if(args.length > 1){
					new Validator(args[1]);
				}
				else
					new Validator();
			}
			else
				new SmallValidator(args[args.length - 1]);
		}
		else{
			System.out.println("" +
			"XmlValidator -- by Example Author @ Example Institute" +
			"\n      * Validates Xml files on the commandline." +
			"\n      * Validates directories containing on the command line." +
			"\n      * Validates Xml files and directories in a GUI." +
			"\n      * Can also EDIT Xml files in a GUI" +
			"\n" +
			"\n    - usage:   java -cp dobes.jar XmlValidator -option [file|directory]" +
			"\n      option:  -gui     To start the validator in a GUI, if this option is" + 
			"\n                        absent, no GUI will be provided.\n");
		}
	}
}
