/*
 * Edits one subcorpus reference node through two field panels, one bound to its NAME attribute and
 * one to its SRC path. checkChanged, doClear, isEmpty and doSave each combine the two fields, and
 * getNewValues returns them as a row in the order name, source.
 */
package nl.zendatix.isle.app.gui;

import java.awt.Container;
import java.awt.GridLayout;
import java.net.URL;

import nl.zendatix.isle.xml.IsleNode;

public class SubcorpusRefNodeDialog extends ListedNodeDialog{

	private AttributeTextFieldPanel nameTF;
	private FileTextFieldPanel SRCTF;

	public SubcorpusRefNodeDialog(IsleNode isleNode, IsleFrame parent, String title, NodeListPanel nodeListPanel){
		super(isleNode, parent, title, nodeListPanel);
		init();
	}

	public SubcorpusRefNodeDialog(IsleNode isleNode, IsleFrame parent, String title, boolean modal, NodeListPanel nodeListPanel){
		super(isleNode, parent, title, modal, nodeListPanel);
		init();
	}

	public SubcorpusRefNodeDialog(IsleNode isleNode, ListedNodeDialog parent, String title, NodeListPanel nodeListPanel){
		super(isleNode, parent, title, nodeListPanel);
		init();
	}

	public SubcorpusRefNodeDialog(IsleNode isleNode, ListedNodeDialog parent, String title, boolean modal, NodeListPanel nodeListPanel){
		super(isleNode, parent, title, modal, nodeListPanel);
		init();
	}

	/**
	 * True as soon as either field reports a change.
	 */
	public boolean checkChanged(){
		if(nameTF.checkChanged()){
			return true;
		}

		if(SRCTF.checkChanged()){
			return true;
		}

		return false;
	}

	public void doClear(){
		nameTF.doClear();
		SRCTF.doClear();
	}

	public IsleNode doSave(){

		// The new node keeps the old node's name and carries the two attributes read back from the
		// fields, NAME first, then SRC.
		IsleNode newISLENode = new IsleNode(getNode().getName());

		newISLENode.addIsleAttribute(nameTF.doSave());

		newISLENode.addIsleAttribute(SRCTF.doSave());

		return newISLENode;
	}

	public Object[] getNewValues(){
		Object[] values = new Object[2];
		values[0]=nameTF.getText();
		values[1]=SRCTF.getText();
		return values;
	}

	private void init(){
		Container contentPane = getContentPanel();
		/**#################################################*\
		* 					NAME
		\*#################################################*/
		nameTF = new AttributeTextFieldPanel(node.getIsleAttribute("NAME"), "Name:", 20);

		/**#################################################*\
		* 					PATH
		\*#################################################*/
		URL prefix = null;
		try{
			// The prefix only comes from a parent frame that implements WithPrefixes; any
			// exception, such as a failed cast, leaves it null and the source field starts without
			// a base.
			prefix = ((WithPrefixes)getParentFrame()).getPrefix("prefix.subcorpus");
		}catch(Exception e){}

		SRCTF = new FileTextFieldPanel(node.getIsleAttribute("SRC"), "Source Path:", "[Corpus]/", prefix, "^globalPrefix;^subcorpusPrefix;");

		/**#################################################*\
		* 				ContentPanel Mainipulations
		\*#################################################*/
		contentPane.setLayout(new GridLayout(0,1));
		contentPane.add(nameTF);
		contentPane.add(SRCTF);

		pack();
	}

	public boolean isEmpty(){
		// Empty only when both fields are empty.
		if (!nameTF.isEmpty()) return false;
		if (!SRCTF.isEmpty()) return false;
		return true;
	}

	public void setPrefix(URL prefix){
		// Replaces the base of the source field; SubcorpusRefNodeListPanel calls this with the
		// prefix.corpus value after building the dialog, which replaces the prefix.subcorpus value
		// read in init.
		SRCTF.setBase(prefix, "[Corpus]/");
	}
}
