/*
 * Edits a resources node as four stacked list panels for media files, transcription files,
 * annotation files and media carriers, each built from the whole resources node. checkChanged,
 * doClear and isEmpty delegate to the four lists. doSave creates a new node with the same name and
 * appends every node from each list's doSaveList in that fixed order, so the saved node groups
 * entries by kind.
 */
package nl.zendatix.isle.app.dobes;

import java.awt.GridLayout;
import java.util.Enumeration;
import java.util.Vector;

import nl.zendatix.isle.IsleConstants;
import nl.zendatix.isle.app.gui.AnnotationFileNodeListPanel;
import nl.zendatix.isle.app.gui.MediaCarrierNodeListPanel;
import nl.zendatix.isle.app.gui.MediaFileNodeListPanel;
import nl.zendatix.isle.app.gui.NodePanel;
import nl.zendatix.isle.app.gui.TranscriptionFileNodeListPanel;
import nl.zendatix.isle.xml.IsleNode;

public class ResourcesPanel extends NodePanel implements IsleConstants {
	
	private MediaFileNodeListPanel mediaFiles;
	private TranscriptionFileNodeListPanel transcriptionFiles;
	private AnnotationFileNodeListPanel annotationFiles;
	private MediaCarrierNodeListPanel mediaCarriers;
	
	public ResourcesPanel(IsleNode node) throws NumberFormatException {
		super(node);
		init();
	}
	
	/**
	 * Returns true at the first list that reports a change, and later lists are not asked.
	 */
	public boolean checkChanged(){
		if(mediaFiles.checkChanged()){
			return true;
		}
		if(transcriptionFiles.checkChanged()){
			return true;
		}
		if(annotationFiles.checkChanged()){
			return true;
		}
		if(mediaCarriers.checkChanged()){
			return true;
		}
		
		return false;
	}

	public void doClear(){
		mediaFiles.doClear();
		transcriptionFiles.doClear();
		annotationFiles.doClear();
		mediaCarriers.doClear();
	}
	
	public IsleNode doSave(){
	
		IsleNode resources = new IsleNode(getNode().getName());
		
		// All four lists are collected before any node is appended. The loops below then add media
		// files, transcriptions, annotations and carriers in turn, and an empty list simply adds
		// nothing.
		Vector mediaFN = mediaFiles.doSaveList();
		Vector transcriptionFN = transcriptionFiles.doSaveList();
		Vector annotationFN = annotationFiles.doSaveList();
		Vector MC = mediaCarriers.doSaveList();
		
		Enumeration iMF_enum = mediaFN.elements();
		Enumeration iTF_enum = transcriptionFN.elements();
		Enumeration iAF_enum = annotationFN.elements();
		Enumeration iMC_enum = MC.elements();
		
		while(iMF_enum.hasMoreElements()){
			resources.addIsleNode((IsleNode)iMF_enum.nextElement());
		}
		
		while(iTF_enum.hasMoreElements()){
			resources.addIsleNode((IsleNode)iTF_enum.nextElement());
		}
		
		while(iAF_enum.hasMoreElements()){
			resources.addIsleNode((IsleNode)iAF_enum.nextElement());
		}
		
		while(iMC_enum.hasMoreElements()){
			resources.addIsleNode((IsleNode)iMC_enum.nextElement());
		}
		
		
		return resources;
	}
	
	private void init() throws NumberFormatException {
		mediaFiles = new MediaFileNodeListPanel(node);
		transcriptionFiles = new TranscriptionFileNodeListPanel(node);
		annotationFiles = new AnnotationFileNodeListPanel(node);
		mediaCarriers = new MediaCarrierNodeListPanel(node);
				
		// One column with any number of rows, so the four lists share the panel height equally.
		setLayout(new GridLayout(0, 1));
		
		add(mediaFiles);
		
		add(transcriptionFiles);
		
		add(annotationFiles);
		
		add(mediaCarriers);
	}
	

	public boolean isEmpty(){
		if(!mediaFiles.isEmpty()){
			return false;
		}
		if(!transcriptionFiles.isEmpty()){
			return false;
		}
		if(!annotationFiles.isEmpty()){
			return false;
		}
		if(!mediaCarriers.isEmpty()){
			return false;
		}
		return true;
	}
	
}
