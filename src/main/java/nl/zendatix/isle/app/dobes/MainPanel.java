/*
 * Edits one session main node as a form. The single-value attributes NAME, TITLE, DATE, REGION,
 * COUNTRY and CONTINENT sit in a one-column grid, the DESCRIPTION and KEYS child panels fill the
 * centre, and the INFOFILE panel sits at the bottom. init runs from the constructor and creates
 * the field panels that checkChanged, doClear, doSave and isEmpty all delegate to. doSave builds a
 * fresh node that carries the original node's name.
 */
package nl.zendatix.isle.app.dobes;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.net.URL;

import javax.swing.JPanel;

import nl.zendatix.isle.IsleConstants;
import nl.zendatix.isle.app.gui.AttributeTextFieldPanel;
import nl.zendatix.isle.app.gui.ContinentAttributeComboBox;
import nl.zendatix.isle.app.gui.CountryAttributeComboBox;
import nl.zendatix.isle.app.gui.DateAttributeTextField;
import nl.zendatix.isle.app.gui.DescriptionNodePanel;
import nl.zendatix.isle.app.gui.InfoFilePanel;
import nl.zendatix.isle.app.gui.NodePanel;
import nl.zendatix.isle.app.gui.SimpleKeysNodeListPanel;
import nl.zendatix.isle.xml.IsleNode;

public class MainPanel extends NodePanel implements IsleConstants {
	
	private AttributeTextFieldPanel nameTF, titleTF, regionTF;
	private DateAttributeTextField dateTF;
	
	private CountryAttributeComboBox countryCB;
	private ContinentAttributeComboBox continentCB;
	private DescriptionNodePanel description;
	private InfoFilePanel infofileP; 
	private SimpleKeysNodeListPanel keysList;
	
	
	public MainPanel(IsleNode node) throws NumberFormatException {
		super(node);
		init();
	}
	
	/**
	 * Short-circuits at the first child panel that reports a change.
	 */
	public boolean checkChanged(){
		if(nameTF.checkChanged()){
			return true;
		}
		if(titleTF.checkChanged()){
			return true;
		}
		if(dateTF.checkChanged()){
			return true;
		}
		if(regionTF.checkChanged()){
			return true;
		}
		if(countryCB.checkChanged()){
			return true;
		}
		if(continentCB.checkChanged()){
			return true;
		}
		if(description.checkChanged()){
			return true;
		}
		if(infofileP.checkChanged()){
			return true;
		}
		if(keysList.checkChanged()){
			return true;
		}
		return false;
	}

	public void doClear(){

		nameTF.doClear();
		titleTF.doClear();
		
		dateTF.doClear();
		
		regionTF.doClear();
		
		countryCB.doClear();
		continentCB.doClear();
		description.doClear();
		infofileP.doClear();
		keysList.doClear();
		
	}
	
	/**
	 * Attributes come from the six field panels, then child nodes come from the description, info
	 * file and keys panels, in that order.
	 */
	public IsleNode doSave(){

		IsleNode main = new IsleNode(getNode().getName());
		main.addIsleAttribute(nameTF.doSave());
		main.addIsleAttribute(titleTF.doSave());
		
		main.addIsleAttribute(dateTF.doSave());
		
		main.addIsleAttribute(regionTF.doSave());
		
		main.addIsleAttribute(countryCB.doSave());
		main.addIsleAttribute(continentCB.doSave());
		main.addIsleNode(description.doSave());
		main.addIsleNode(infofileP.doSave());
		main.addIsleNode(keysList.doSave());
		return main;
	}
	
	private void init() throws NumberFormatException {
		// Each widget is bound to the attribute or child node with the given name in the node
		// being edited.
		IsleNode keysNode = node.getIsleNode("KEYS");
				
		nameTF = new AttributeTextFieldPanel(node.getIsleAttribute("NAME"), "Session Name:");
		titleTF = new AttributeTextFieldPanel(node.getIsleAttribute("TITLE"), "Session Title:");
		
		dateTF = new DateAttributeTextField(node.getIsleAttribute("DATE"), "Recording Date:");
		
		regionTF = new AttributeTextFieldPanel(node.getIsleAttribute("REGION"), "Region:");
		
		countryCB = new CountryAttributeComboBox(node.getIsleAttribute("COUNTRY"), "Country:");
		continentCB = new ContinentAttributeComboBox(node.getIsleAttribute("CONTINENT"), "Continent:");
		
		keysList = new SimpleKeysNodeListPanel(keysNode);
		
		// The country and continent boxes are registered as listeners of each other, so a change
		// in one can reach the other.
		countryCB.addCountryAndContinentListener(continentCB); 
		continentCB.addCountryAndContinentListener(countryCB); 
		
		description = new DescriptionNodePanel(node.getIsleNode("DESCRIPTION"), 10, 10);
		
		URL prefixFile = null;
				
		try {
		   // The prefix property is expected to be a URL here. If the lookup or cast throws,
		   // prefixFile stays null and the info-file panel is built without a prefix.
		   prefixFile = (URL)getIsleApplication().getProperty("prefix.info");
		   System.out.println("InfoFile:---> "+prefixFile);
		} catch (Exception e) {
	    }
	    
		
		infofileP = new InfoFilePanel(node.getIsleNode("INFOFILE"), "Information File:", prefixFile);

		setLayout(new BorderLayout());
		
		Container attributesPanel = new JPanel();
		// Zero rows in GridLayout means any number of rows in a single column.
		attributesPanel.setLayout(new GridLayout(0, 1));
		attributesPanel.add(nameTF);
		attributesPanel.add(titleTF);
		attributesPanel.add(dateTF);
		attributesPanel.add(countryCB);
		attributesPanel.add(continentCB);
		attributesPanel.add(regionTF);
		
		Container keyPanel = new JPanel(new GridLayout(0, 1));
		keyPanel.add(description);
		keyPanel.add(keysList);
		
		add(attributesPanel, BorderLayout.NORTH);
		add(keyPanel, BorderLayout.CENTER);
		add(infofileP, BorderLayout.SOUTH);
	}
	

	/**
	 * Date, country and continent are not checked, so a form where only those are set still counts
	 * as empty.
	 */
	public boolean isEmpty(){
		if(!nameTF.isEmpty()){
			return false;
		}
		if(!titleTF.isEmpty()){
			return false;
		}
		
		if(!regionTF.isEmpty()){
			return false;
		}
		
	
		if(!description.isEmpty()){
			return false;
		}

		if(!infofileP.isEmpty()){
			return false;
		}
		if(!keysList.isEmpty()){
			return false;
		}
		return true;
	}
	
}
