/*
 * Lists the SUB-CORPUS-REF children of a node in a two-column table (Name, SRC) and opens a modal
 * SubcorpusRefNodeDialog for each node added or edited. Each dialog is owned by the parent dialog
 * when one was given, else by the frame, and gets the frame's prefix.corpus value as its source
 * base when the frame implements WithPrefixes.
 */
package nl.zendatix.isle.app.gui;

import java.net.URL;
import java.util.Vector;

import nl.zendatix.isle.xml.IsleAttribute;
import nl.zendatix.isle.xml.IsleNode;

public class SubcorpusRefNodeListPanel extends NodeListPanel{


	protected SubcorpusRefNodeListPanel(){
		super();
	}

	/**
	 * Constructor
	 */
	public SubcorpusRefNodeListPanel(IsleNode isleNode){
		super("Subcorpora:", isleNode, "SUB-CORPUS-REF");
		// This column order matches the name, source order of SubcorpusRefNodeDialog.getNewValues.
		addColumn("Name");
		addColumn("SRC");
	}

	public SubcorpusRefNodeListPanel(IsleNode isleNode, ListedNodeDialog parent){
		super("Subcorpora:", isleNode, "SUB-CORPUS-REF", parent);
		addColumn("Name");
		addColumn("SRC");
	}

	protected ListedNodeDialog addNode(IsleNode newISLENode){
		ListedNodeDialog newLND;
		if(parentDialog!=null){
			newLND = new SubcorpusRefNodeDialog(newISLENode, parentDialog,  "Subcorpus reference",true, this);
		}else{
			newLND = new SubcorpusRefNodeDialog(newISLENode, getParentFrame(), "Subcorpus reference",true, this);
		}

		try{
			// If the frame is not a WithPrefixes or the lookup fails, the exception is dropped and
			// the dialog keeps the base it set up in its own init.
			URL prefix = ((WithPrefixes)getParentFrame()).getPrefix("prefix.corpus");
			((SubcorpusRefNodeDialog)newLND).setPrefix(prefix);
		}catch(Exception e){}

		return newLND;
	}

	/**
	 * Returns the node dialog for a new, empty subcorpus reference
	 */
	protected ListedNodeDialog addRow(){
		Vector isleAtts;
		isleAtts = new Vector();

		// Both attributes start as empty strings so the dialog finds a NAME and a SRC attribute to
		// read.
		isleAtts.addElement(new IsleAttribute("NAME", ""));
		isleAtts.addElement(new IsleAttribute("SRC", ""));



		IsleNode isleNode = new IsleNode("SUB-CORPUS-REF",new Vector(), isleAtts);
		ListedNodeDialog newLND;
		if(parentDialog!=null){
			newLND = new SubcorpusRefNodeDialog(isleNode, parentDialog,  "Subcorpus reference",true, this);
		}else{
			newLND = new SubcorpusRefNodeDialog(isleNode, getParentFrame(),  "Subcorpus reference",true, this);
		}

		try{
			URL prefix = ((WithPrefixes)getParentFrame()).getPrefix("prefix.corpus");
			((SubcorpusRefNodeDialog)newLND).setPrefix(prefix);
		}catch(Exception e){}

		return newLND;
	}


	/**
	 * Same shape as the node addRow builds, but with no dialog attached.
	 */
	protected IsleNode createEmptyNode(){
		IsleNode emptyNode;

		emptyNode = new IsleNode("SUB-CORPUS-REF");
		emptyNode.addIsleAttribute(new IsleAttribute("NAME", ""));
		emptyNode.addIsleAttribute(new IsleAttribute("SRC", ""));
		return emptyNode;
	}


	protected void editRow(ListedNodeDialog newLND){
		try{
			URL prefix = ((WithPrefixes)getParentFrame()).getPrefix("prefix.corpus");
			((SubcorpusRefNodeDialog)newLND).setPrefix(prefix);
		}catch(Exception e){}
	}
}
