package nl.zendatix.isle.app;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

import nl.zendatix.isle.util.EthnologueList;
import nl.zendatix.isle.util.Property;

/**
*  This class loads the properties of a Portable Java application, which are
*  stored as Property objects.
*  These properties are kept in the user's home dir (system property "user.home"),
*  and stored under the name "IMDI_USER.properties".
*/
public class PropertiesLoader{
    
	/**
	 * a Hashtable holding the stored properties
	 */
    private Hashtable props;
    
    /**
    *  the Ethnolouge object for the list of languages
    */
    public EthnologueList LANGUAGES;
	/**
	*  the Ethnolouge object for the list of alternative languages
	*/    
	public EthnologueList ALTERNATIVE_LANGUAGES;
	/**
	*  the Ethnolouge object for the list of dialects to languages
	*/    
	public EthnologueList DIALECT_LANGUAGES;
    
    
    /**
    *  creates a new instance of PropertiesLoader
    */
    public PropertiesLoader(){
        props = new Hashtable();
        // The no-argument form always loads the language lists.
        startLoading(true);
    }
    /**
    *  creates a new instance of PropertiesLoader
    *  @param loadLanguages whether the language lists are loaded as well.
    */
    public PropertiesLoader(boolean loadLanguages){
        props = new Hashtable();
        startLoading(loadLanguages);
    }
    
    /**
    *  Returns the hashtable of properties.
    * 	@return	The hashtable, filled by the properties.
    */
	public Hashtable getProperties(){
		return props;
	}
        
    /**
     * Adds a property to the PropertiesLoader object
     * @param key The String defining the property, to which the property is to be keyed into.
     * @param obj The Serializable object to be stored to disc.
     */    
    public void putProperty(String key, Serializable obj){
        // An existing value under the same key is replaced; a null value throws
        // NullPointerException.
        props.put(key, obj);
    }
    
    
	/**
	* Saves the properties in the properties hashtable to disc,
	* except for the language lists.
	*/
    public void saveProperties(){
        // The whole file is rewritten each time as a series of Property objects, the form
        // startLoading reads back until the stream ends.
        String userDir = System.getProperty("user.home");
        String sep = System.getProperty("file.separator");
        File file = new File(userDir+sep+"IMDI_USER.properties");
        System.out.println("Save Props: "+file.getPath());
        Enumeration e = props.keys();
        try(FileOutputStream fileOut = new FileOutputStream(file);
            ObjectOutputStream out = new ObjectOutputStream(fileOut)){
            while(e.hasMoreElements()){
                String key = (String)e.nextElement();
                Serializable obj = (Serializable)props.get(key);
                Property prop = new Property(key, obj);
                // The language lists are left out; startLoading rebuilds them from their own
                // files, and since file entries are put after them, a saved copy would replace
                // them.
                if(
                key.equals("all.languages") == false 
                && 
                key.equals("all.languages.alternatives") == false
                &&
                key.equals("all.languages.dialects") == false                
                ){
                System.out.println("          : "+prop.toString());
                out.writeObject(prop);

                }
            }
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
    }

	/**
	* starts loading the properties from "IMDI_USER.properties", located in the 
	* user's home dir.
	* @param loadLanguages whether the language lists are loaded as well.
	*/
    public void startLoading(boolean loadLanguages){
        
        // The lists go in before the file is read, so file entries with the same keys replace
        // them.
        if(loadLanguages){
            EthnologueList languages = new EthnologueList("languages.obj");
            props.put("all.languages", languages);
            
            EthnologueList alternatives = new EthnologueList("alternatives.obj");
            props.put("all.languages.alternatives", alternatives);
        }
        
        // This path must stay the same as the one used in saveProperties.
        String userDir = System.getProperty("user.home");
        String sep = System.getProperty("file.separator");
        File file = new File(userDir+sep+"IMDI_USER.properties");
        System.out.println("Load Props: "+file.getPath());
        try(FileInputStream fileIn = new FileInputStream(file);
			ObjectInputStream in = new ObjectInputStream(fileIn)){
			// Reading ends only through an exception: end of file, a missing file or an object
			// that is not a Property all stop it, keeping what was read so far; the file is closed.
			while(true){
				Property prop = (Property)in.readObject();
                System.out.println("          : "+prop.toString());
                putProperty(prop.key, prop.obj);
			}
		}
		catch(Exception e){
			// reading stops at the end of the file or when there is no properties file
		}

    }
}
