/*
 * Shared sizes, borders, result codes and icon resource paths, which classes such as DirectoryView
 * and FileTextFieldPanel pick up by implementing the interface. The label, field and button sizes
 * all take their height from ATTRIBUTE_LABEL_HEIGHT, so those components line up in one row.
 */
package nl.zendatix.isle.app.gui;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

/**
 * <p>Title: GUIConstants</p>
 * <p>Description: constants for visual component sizes</p>
 */

public interface GUIConstants {
	/**
	 * SAVED and CANCEL_OPTION are bare result codes, 100 and 101.
	 */
	public static final int
    	SAVED = 100,
        CANCEL_OPTION = 101,
        
        //dimensions
		ATTRIBUTE_LABEL_WIDTH = 120,
		ATTRIBUTE_LABEL_HEIGHT = 27;
		
    /**
     * A label is 120 by 27; a field's width of 10000 serves as an effectively unbounded maximum at
     * the same height of 27.
     */
    public static final Dimension
    	ATTRIBUTE_LABEL_SIZE = new Dimension(ATTRIBUTE_LABEL_WIDTH,ATTRIBUTE_LABEL_HEIGHT),
        ATTRIBUTE_FIELD_SIZE = new Dimension(10000,ATTRIBUTE_LABEL_HEIGHT);
    
    //borders
	public static final Border
        ATTRIBUTE_PANEL_BORDER = BorderFactory.createEmptyBorder(6,6,5,5),
        LIST_PANEL_BORDER = BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(),BorderFactory.createEmptyBorder(6,6,5,5)),
        RIGHT_LABEL_BORDER = BorderFactory.createEmptyBorder(0,0,0,12),
        BOTTOM_LABEL_BORDER = BorderFactory.createEmptyBorder(0,0,5,5),
        BOTTOM_BUTTON_BORDER = BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(),BOTTOM_LABEL_BORDER),
        LOWERED_BEVEL_BORDER = BorderFactory.createLoweredBevelBorder(),
        BOTTOM_LOWERED_BORDER = BorderFactory.createCompoundBorder(BOTTOM_LABEL_BORDER,LOWERED_BEVEL_BORDER),
        ETCHED_BORDER = BorderFactory.createEtchedBorder();

    /**
     * Buttons are 85 wide and share ATTRIBUTE_LABEL_HEIGHT, so they are exactly as tall as a label
     * row.
     */
    public static final Dimension BUTTON_SIZE = new Dimension(85,ATTRIBUTE_LABEL_HEIGHT);
    
	/**
	 * The leading slash makes each path absolute from the classpath root when it is looked up with
	 * Class.getResource.
	 */
	public static final String
		QUESTION_ICON_PATH = "/resources/question.gif",
        WARNING_ICON_PATH = "/resources/warning.gif",
        ERROR_ICON_PATH = "/resources/error.gif",
        MESSAGE_ICON_PATH = "/resources/message.gif",
		FATAL_ERROR_ICON_PATH = "/resources/fatalerror.gif",
        SMALL_ERROR_ICON_PATH = "/resources/errorsmall.gif",
        SMALL_WARNING_ICON_PATH = "/resources/warningsmall.gif",
		SMALL_FATAL_ERROR_ICON_PATH = "/resources/fatalerrorsmall.gif",
        SMALL_XML_FILE_ICON_PATH = "/resources/xmlfilesmall.gif";        
}
