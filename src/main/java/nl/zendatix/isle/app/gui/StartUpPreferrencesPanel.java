/*
 * A preferences page for what the application does at start-up: five grouped radio buttons, each
 * tied to a Boolean application property under editor.startup (ask, corpus, subcorpus, session,
 * file). init reads the properties to set the starting selection, doSave writes one property per
 * button back to the application, and doCancel rereads them to undo unsaved clicks. Because the
 * buttons form one group, at most one of the saved values is true.
 */
package nl.zendatix.isle.app.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import nl.zendatix.isle.app.IsleApplication;

public class StartUpPreferrencesPanel extends PreferencesPanel implements GUIConstants{

	private ImageIcon STARTUP_ICON = new ImageIcon(getClass().getResource( "/resources/startupLarge.gif"), "Start Up");

	private IsleApplication app;
	private JRadioButton ask;
	private JRadioButton co;
	private JRadioButton sco;
	private JRadioButton se;
	private JRadioButton fl;


	public StartUpPreferrencesPanel(IsleApplication app){
		super(null);
		setIcon(STARTUP_ICON);
		this.app = app;
		init();
	}

	/**
	 * Restores the buttons from the stored properties, with a missing property counting as false,
	 * but for ask, which counts as true as in init. Each block catches its own
	 * NullPointerException, so one failure does not stop the rest.
	 */
	public void doCancel(){
		try{
			boolean ask1 = true;
			Boolean isAsk1 = (Boolean)app.getProperty("editor.startup.ask");
			if(isAsk1 !=null){
				ask1 = isAsk1.booleanValue();
			}
			ask.setSelected(ask1);

		}catch(NullPointerException e){}

		try{
			boolean co1 = false;
			Boolean isCo1 = (Boolean)app.getProperty("editor.startup.corpus");
			if(isCo1 !=null){
				co1 = isCo1.booleanValue();
			}
			co.setSelected(co1);

		}catch(NullPointerException e){}

		try{
			boolean sco1 = false;
			Boolean isSco1 = (Boolean)app.getProperty("editor.startup.subcorpus");
			if(isSco1 !=null){
				sco1 = isSco1.booleanValue();
			}
			sco.setSelected(sco1);

		}catch(NullPointerException e){}

		try{
			boolean se1 = false;
			Boolean isSe1 = (Boolean)app.getProperty("editor.startup.session");
			if(isSe1 !=null){
				se1 = isSe1.booleanValue();
			}
			se.setSelected(se1);

		}catch(NullPointerException e){}
		try{
			boolean fl1 = false;
			Boolean isFl1 = (Boolean)app.getProperty("editor.startup.file");
			if(isFl1 !=null){
				fl1 = isFl1.booleanValue();
			}
			// By now the buttons are grouped, so each true value selects its button and clears the
			// others; when several stored values are true, the last true one in the order ask,
			// corpus, subcorpus, session, file wins.
			fl.setSelected(fl1);

		}catch(NullPointerException e){}
	}

	public void doSave(){
		// Each state is wrapped as a Boolean, and init and doCancel cast the stored value back to
		// Boolean, so the stored type must stay Boolean.
		app.setProperty("editor.startup.ask", new Boolean(ask.isSelected()));
		app.setProperty("editor.startup.corpus", new Boolean(co.isSelected()));
		app.setProperty("editor.startup.subcorpus", new Boolean(sco.isSelected()));
		app.setProperty("editor.startup.session", new Boolean(se.isSelected()));
		app.setProperty("editor.startup.file", new Boolean(fl.isSelected()));
	}

	private void init(){
		/**
			Setting up the radio buttons
		*/
		ask = new JRadioButton("Ask the User which Editor to Open.", true);
		fl = new JRadioButton("Open the Last File saved.");
		co = new JRadioButton("Open a Corpus Editor.");
		sco = new JRadioButton("Open a SubCorpus Editor.");
		se = new JRadioButton("Open a Session Editor.");
		/**
			Checks what the currently chosen radio button is and
			sets the radio button to the appropriate value.
		*/

		boolean ask1 = false;
		// Unlike the other four, ask is only changed when its property exists; when it is missing
		// the button keeps the selected state it was built with, so the page starts on Ask.
		Boolean isAsk1 = (Boolean)app.getProperty("editor.startup.ask");
		if(isAsk1 !=null){
			ask1 = isAsk1.booleanValue();
			ask.setSelected(ask1);
		}


		boolean fl1 = false;
		Boolean isFl1 = (Boolean)app.getProperty("editor.startup.file");
		if(isFl1 !=null){
			fl1 = isFl1.booleanValue();
		}
		// The buttons are not grouped yet, so several can be selected at once here if several
		// properties are true.
		fl.setSelected(fl1);

		boolean co1 = false;
		Boolean isCo1 = (Boolean)app.getProperty("editor.startup.corpus");
		if(isCo1 !=null){
			co1 = isCo1.booleanValue();
		}
		co.setSelected(co1);

		boolean sco1 = false;
		Boolean isSco1 = (Boolean)app.getProperty("editor.startup.subcorpus");
		if(isSco1 !=null){
			sco1 = isSco1.booleanValue();
		}
		sco.setSelected(sco1);

		boolean se1 = false;
		Boolean isSe1 = (Boolean)app.getProperty("editor.startup.session");
		if(isSe1 !=null){
			se1 = isSe1.booleanValue();
		}
		se.setSelected(se1);


		ask.setMaximumSize(new Dimension(600, 20));
		fl.setMaximumSize(new Dimension(600, 20));
		co.setMaximumSize(new Dimension(600, 20));
		sco.setMaximumSize(new Dimension(600, 20));
		se.setMaximumSize(new Dimension(600, 20));

		/**
		Groups the radio buttons, so only one can be selected at any time.
		*/
		ButtonGroup bg = new ButtonGroup();
		// Adding a selected button to a group that already holds a selection deselects it, so with
		// several true properties the first in this order (ask, corpus, subcorpus, session, file)
		// stays selected, the opposite of doCancel where the last wins.
		bg.add(ask);
		bg.add(co);
		bg.add(sco);
		bg.add(se);
		bg.add(fl);
		setLayout(new BorderLayout());
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		panel.add(ask);
		panel.add(Box.createRigidArea(new Dimension(0, 10)));

		panel.add(co);
		panel.add(sco);
		panel.add(se);
		panel.add(Box.createRigidArea(new Dimension(0, 10)));
		panel.add(fl);


		panel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(6,6,7,7),"When Starting the Application:"));

		add(panel, BorderLayout.CENTER);
	}

}
