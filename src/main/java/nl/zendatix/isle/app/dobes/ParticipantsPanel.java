/*
 * Edits a participants node made of a description, a list of interviewers, a list of informants
 * and an info file, each in its own child panel. Both list panels receive the whole participants
 * node rather than a child of it. doSave writes a new node with the same name, holding the
 * description, the info file, then every interviewer node and every informant node, in that order.
 */
package nl.zendatix.isle.app.dobes;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.io.File;
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JPanel;

import nl.zendatix.isle.IsleConstants;
import nl.zendatix.isle.app.gui.DescriptionNodePanel;
import nl.zendatix.isle.app.gui.InfoFilePanel;
import nl.zendatix.isle.app.gui.InformantNodeListPanel;
import nl.zendatix.isle.app.gui.InterviewerNodeListPanel;
import nl.zendatix.isle.app.gui.NodePanel;
import nl.zendatix.isle.xml.IsleNode;

public class ParticipantsPanel extends NodePanel implements IsleConstants {
	
	private DescriptionNodePanel description;
	private InterviewerNodeListPanel interviewers;
	private InformantNodeListPanel informants;
	private InfoFilePanel infofileP;
	
	
	public ParticipantsPanel(IsleNode node) throws NumberFormatException {
		super(node);
		init();
	}
	
	/**
	 * Returns at the first child panel that reports a change.
	 */
	public boolean checkChanged(){
		if(informants.checkChanged()){
			return true;
		}
		if(interviewers.checkChanged()){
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
		informants.doClear();
		interviewers.doClear();
		description.doClear();
		infofileP.doClear();
	}
	
	public IsleNode doSave(){
	
		IsleNode participants = new IsleNode(getNode().getName());
		
		Vector informantNodes = informants.doSaveList();
		Vector interviewerNodes = interviewers.doSaveList();
		
		Enumeration iN_enum = informantNodes.elements();
		Enumeration iV_enum = interviewerNodes.elements();
		
		participants.addIsleNode(description.doSave());
		participants.addIsleNode(infofileP.doSave());
		
		// Interviewers go before informants in the saved node, although informants are checked
		// first in checkChanged and isEmpty.
		while(iV_enum.hasMoreElements()){
			participants.addIsleNode((IsleNode)iV_enum.nextElement());
		}
		
		while(iN_enum.hasMoreElements()){
			participants.addIsleNode((IsleNode)iN_enum.nextElement());
		}
		
		
		return participants;
	}
	
	private void init() throws NumberFormatException {
		description = new DescriptionNodePanel(node.getIsleNode("DESCRIPTION"), 6, 6);
		
		interviewers = new InterviewerNodeListPanel(node);
		informants = new InformantNodeListPanel(node);
		
		URL prefixFile = null;
				
		try {
		   // Here prefix.info is read as a File and turned into a URL. A missing property makes
		   // the cast yield null and toURL throw, and the exception is caught and printed, leaving
		   // prefixFile null.
		   prefixFile = ((File)getIsleApplication().getProperty("prefix.info")).toURL();
		   
		} catch (Exception e) {
		   System.out.println(e.getMessage());
	    }
	    
		
		infofileP = new InfoFilePanel(node.getIsleNode("INFOFILE"), "Information File:", prefixFile);

		setLayout(new BorderLayout());
		
		Container attributesPanel = new JPanel();
		attributesPanel.setLayout(new BorderLayout());
		attributesPanel.add(description, BorderLayout.CENTER);
		
		
		Container keyPanel = new JPanel();
		// One column, with the interviewer list above the informant list, filling the centre.
		keyPanel.setLayout(new GridLayout(0, 1));
		keyPanel.add(interviewers);
		keyPanel.add(informants);
		
		add(attributesPanel, BorderLayout.NORTH);
		add(keyPanel, BorderLayout.CENTER);
		add(infofileP, BorderLayout.SOUTH);
	}
	

	public boolean isEmpty(){
		if(!informants.isEmpty()){
			return false;
		}
		if(!interviewers.isEmpty()){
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
