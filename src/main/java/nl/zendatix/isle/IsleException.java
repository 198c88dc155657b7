package nl.zendatix.isle;

/**
 * class that handles any kind of exception that this application throws.
 */
public class IsleException extends Exception{
	
	/**
	 * creates an exception without a message
	 */
	public IsleException(){
		super();
	}
	
	
	/**
	 * creates an exception with a more detailed message for the exception
	 * @param message The message String
	 */
	public IsleException(String message){
		// The message is kept by Exception and returned by getMessage().
		super(message);
	}
}
