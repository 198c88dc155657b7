package nl.zendatix.isle.app;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import nl.zendatix.isle.IsleConstants;

/**
*  This class writes the contents of the dtd file as found in the jar 
*  to the file system.
*/
public class DTDPutter implements IsleConstants{

    /**
     * Writes the DTD into the given directory, or into the parent directory
     * when the given file is not a directory.
     * @param file the target directory or a file inside it
     */
    public DTDPutter(File file){
        File file2 = file;
        // Anything that is not an existing directory, including a path that does not exist, is
        // replaced by its parent; a path with no parent is used as given.
        if(file.isDirectory() == false){
            File temp = file.getParentFile();
            if(temp != null){
                file2 = temp;
            }
        }
        put(file2);
    }
	/**
	 * Copies the DTD from the jar into the given directory.
	 * @param file The target directory.
	 */
    private void put(File file){
        try{
            System.out.println("Writing DTD to: "+file.getPath()+"/metatranscript.dtd");
            InputStream in = getClass().getResourceAsStream("/resources/metatranscript.dtd");
            FileOutputStream out = new FileOutputStream(new File(file.getPath()+"/metatranscript.dtd"));
            int i;
            // Copies one byte at a time until read returns -1 at the end of the resource.
            while((i = in.read()) !=-1)
            out.write(i);
            in.close();
            out.close();
        }
        catch(Exception e){
            // Failures are only printed; the caller is never told whether the DTD was written.
            e.printStackTrace();
        }
    }

}
