/*
 * Edits a project node. NAME, TITLE and ID attributes sit in a one-column grid at the top, a
 * DESCRIPTION panel fills the centre and an INFOFILE panel sits at the bottom. The other methods
 * delegate to the five panels that init builds. doSave returns a new node with the original name,
 * holding the three attributes followed by the description and info-file nodes.
 */
package nl.zendatix.isle.app.dobes;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.io.File;
import java.net.URL;

import javax.swing.JPanel;

import nl.zendatix.isle.IsleConstants;
import nl.zendatix.isle.app.gui.AttributeTextFieldPanel;
import nl.zendatix.isle.app.gui.DescriptionNodePanel;
import nl.zendatix.isle.app.gui.InfoFilePanel;
import nl.zendatix.isle.app.gui.NodePanel;
import nl.zendatix.isle.xml.IsleNode;

public class ProjectPanel extends NodePanel implements IsleConstants{
	
	private AttributeTextFieldPanel nameTF, titleTF, IDTF; 
	private DescriptionNodePanel description;
	private InfoFilePanel infofileP; 


	public ProjectPanel(IsleNode node) {
		super(node);
	   init();
		
	}
	
	/**
	 * Stops at the first field that reports a change.
	 */
	public boolean checkChanged(){
		if(nameTF.checkChanged()){
			return true;
		}
		if(titleTF.checkChanged()){
			return true;
		}
		if(IDTF.checkChanged()){
			return true;
		}
		if(description.checkChanged()){
			return true;
		}
		if(infofileP.checkChanged()){
			return true;
		}

		return false;
	}
	
	public void doClear(){

		nameTF.doClear();
		titleTF.doClear();
		
		IDTF.doClear();
		
	
		description.doClear();
		infofileP.doClear();
		
		
	}
	
	
	public IsleNode doSave(){

		IsleNode main = new IsleNode(getNode().getName());
		main.addIsleAttribute(nameTF.doSave());
		main.addIsleAttribute(titleTF.doSave());
		
		main.addIsleAttribute(IDTF.doSave());
		
		main.addIsleNode(description.doSave());
		main.addIsleNode(infofileP.doSave());
		
		return main;
	}
	
	private void init(){
			
		nameTF = new AttributeTextFieldPanel(node.getIsleAttribute("NAME"), "Project Name:");
		titleTF = new AttributeTextFieldPanel(node.getIsleAttribute("TITLE"), "Project Title:");
		
		IDTF = new AttributeTextFieldPanel(node.getIsleAttribute("ID"), "Project ID:");
		
		
		description = new DescriptionNodePanel(node.getIsleNode("DESCRIPTION"), 10, 10);
	   URL prefixFile = null;
				
		try {
		   // prefix.info is taken as a File and converted to a URL. Any exception, including one
		   // from a missing property, is printed and leaves the info-file panel without a prefix.
		   prefixFile = ((File)getIsleApplication().getProperty("prefix.info")).toURL();
		   
		} catch (Exception e) {
		   System.out.println(e.getMessage());
	    }
	    
		
		infofileP = new InfoFilePanel(node.getIsleNode("INFOFILE"), "Information File:", prefixFile);

		setLayout(new BorderLayout());
		
		Container attributesPanel = new JPanel();
		attributesPanel.setLayout(new GridLayout(0, 1));
		attributesPanel.add(nameTF);
		attributesPanel.add(titleTF);
		attributesPanel.add(IDTF);
		
		add(attributesPanel, BorderLayout.NORTH);
		// The description takes the BorderLayout centre directly, so it gets whatever height is
		// left between the attributes and the info file.
		add(description, BorderLayout.CENTER);
		add(infofileP, BorderLayout.SOUTH);
	}
	

	public boolean isEmpty(){
		if(!nameTF.isEmpty()){
			return false;
		}
		if(!titleTF.isEmpty()){
			return false;
		}
		
		if(!IDTF.isEmpty()){
			return false;
		}
		
	
		if(!description.isEmpty()){
			return false;
		}

		if(!infofileP.isEmpty()){
			return false;
		}
	
		return true;
	}
	
}
