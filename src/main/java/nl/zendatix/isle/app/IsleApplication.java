package nl.zendatix.isle.app;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;

import nl.zendatix.isle.app.gui.GUIConstants;
import nl.zendatix.isle.app.gui.IsleFrame;
import nl.zendatix.isle.event.IsleFrameEvent;

/**
 * a class that holds a list of frames for this application
 * It supplies you with all kinds of methods to add and remove frames
 * to or from this class. You can also find inside it the different images
 * that are used for indication of question, error, warning or messages
 */
public abstract class IsleApplication implements GUIConstants{
    
	/**
	 * the list of frames
	 */
    private Vector frames = new Vector();
    
    /**
     * the icon loaded from question.gif containing the question image
     */
    public final ImageIcon QUESTION_ICON = new ImageIcon(this.getClass().getResource("/resources/question.gif"));
    
    /**
     * the icon loaded from warning.gif containing the warning image
     */
    public final ImageIcon WARNING_ICON = new ImageIcon(this.getClass().getResource("/resources/warning.gif"));
    
    /**
     * the icon loaded from error.gif containing the error image
     */
    public final ImageIcon ERROR_ICON = new ImageIcon(this.getClass().getResource("/resources/error.gif"));
    

    /**
    * the icon loaded from message.gif containing the message image
    */
    public final ImageIcon MESSAGE_ICON = new ImageIcon(this.getClass().getResource("/resources/message.gif"));
    

    
    /**
     * adds a frame to the list
     * @param frame the frame to be added.
     */
    public void addFrame(IsleFrame frame){
        // Adding does not notify any frame; frameAdded must be called separately. A frame can be
        // listed twice, since Vector allows duplicates.
        frames.addElement( frame );
    }
    
    /**
     * notifies all frames in the list that a frame has been added
     * @param evt the event describing the added frame.
     */
    public void frameAdded(IsleFrameEvent evt){
        // Every listed frame is notified, including the one the event describes if it is already
        // in the list.
        for(int i = 0; i < frames.size(); i++)
            ((IsleFrame)frames.elementAt(i)).frameAdded(evt);
    }
    
    /**
     * notifies all frames in the list that a frame has been removed
     * @param evt the event describing the removed frame.
     */    
    public void frameRemoved(IsleFrameEvent evt){
        // When called from removeFrame the frame is already out of the list, so it is not notified
        // unless it was listed twice.
        for(int i = 0; i < frames.size(); i++)
            ((IsleFrame)frames.elementAt(i)).frameRemoved(evt);
    }

    /**
     * notifies all frames in the list that a frame has been saved
     * @param evt the event describing the saved frame.
     */
    public void frameSaved(IsleFrameEvent evt){
        for(int i = 0; i < frames.size(); i++)
        	((IsleFrame)frames.elementAt(i)).frameSaved(evt);
    }
    
    /**
     * gets a frame from the list
     * @param index An integer that contains the index of the frame to be selected.
     */
    public IsleFrame getFrame(int index){
        // Throws ArrayIndexOutOfBoundsException for an index outside 0 to getNumberOfFrames() - 1.
        return (IsleFrame)frames.elementAt(index);
    }
    
    /**
     * gets the name of this application.
     */
    abstract public String getName();
    
    /**
     * get the number of frames in the frames list
     */
    public int getNumberOfFrames(){
        return frames.size();
    }    
    
    /**
     * get the properties of this application.
     * @return the hashtable of properties held by the PropertiesLoader.
     */
    public Hashtable getProperties(){
        // PropertiesLoader returns its own table here, not a copy, so changes to it change the
        // loaded properties.
        return getPropertiesLoader().getProperties();
    }
    
    /**
     * returns a properties loader
     */
    abstract public PropertiesLoader getPropertiesLoader();

    /**
     * get the properties stored under a certain key.
     * @param key the key under which the property is stored that is to be recieved.
     * @return the stored property.
     */    
    public Object getProperty(String key){
        // Returns null for an absent key; a null key throws NullPointerException, as Hashtable
        // does.
        return getProperties().get(key);
    }  
    
    /**
     * gives the focus to the frame with the given id
     * @param id the id of the frame that is to get the focus.
     */  
    public void giveFocusTo(String id){
    	for(int i = 0; i < frames.size(); i++){
    		IsleFrame temp = (IsleFrame)frames.elementAt(i);
           	// Every frame checked before a match must return a non-null id. Only the first match
           	// gets the focus; with no match nothing happens.
           	if(temp.getFrameID().equals(id)){
                temp.requestFocus();
           		return;
           	}
        }
    }
    
    /**
     * called when the last frame has been removed
     */
    abstract protected void noFrames();
    
    /**
     * removes a frame from this object.
     * @param frame The frame to be removed
     */
    public void removeFrame(IsleFrame frame){
        frames.remove(frame);
        frame.setVisible(false);
        // Order: the frame is removed and hidden, noFrames runs if the list is now empty, and only
        // then are the remaining frames told. Removing an unlisted frame still hides it and may
        // call noFrames again.
        if(frames.size() < 1)
            noFrames();
        frameRemoved(new IsleFrameEvent( frame.getTitle(), frame.getFrameID() ));
    }
    
    /**
     * Sets the properties in a certain object
     * @param key the key under which the property is to be put.
     * @param value The value that needs to be saved to this particular key.
     */    
    public void setProperty(String key, Serializable value){
        // Only the table in memory changes; it reaches disk when saveProperties is called.
        getPropertiesLoader().putProperty(key, value);
    }  
}
