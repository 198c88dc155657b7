/*
 * Asks in a modal dialog whether to save changes to a named item and records which button was
 * pressed. The constructor builds either a Yes/No/Cancel row or a Yes/Save All/No/Cancel row of
 * buttons, then init shows the dialog. Because the dialog is modal, setVisible(true) blocks until
 * actionPerformed hides it, so by the time the constructor returns, getChoice holds the answer.
 */
package nl.zendatix.isle.app.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class SaveDialog extends JDialog implements ActionListener, GUIConstants{
    /**
     * The two option constants pick the button set in the constructor; the four choice constants
     * are the values getChoice can return.
     */
    public static final int ONE_SAVE_OPTION=5433;
    public static final int ALL_SAVE_OPTION=3234;
    public static final int YES_CHOICE=1234;
    public static final int YES_TO_ALL_CHOICE=5766;
    public static final int NO_CHOICE=3444;
    public static final int CANCEL_CHOICE=2346;

    private JPanel butPane = new JPanel(new FlowLayout(FlowLayout.CENTER));
    /**
     * Starts as CANCEL_CHOICE, so the answer is cancel if no button sets it, including when the
     * constructor gets an unknown option.
     */
    int result=CANCEL_CHOICE;
    private IsleFrame parent;

    /**
     * An option value other than the two constants builds no buttons and never shows the dialog.
     */
    public SaveDialog(IsleFrame parent,String message,int option){
		super(parent,true);
        this.parent=parent;
        if(option==ONE_SAVE_OPTION)
            initOneSave(message);
        if(option==ALL_SAVE_OPTION)
            initAllSave(message);
    }

    /**
     * Maps the button's action command to a choice code; an unknown command keeps the earlier
     * result. Hiding the dialog ends the blocking setVisible(true) call in init.
     */
    public void actionPerformed(ActionEvent ev) {
        String command = ev.getActionCommand();
        if (command.equals("YES")) {
            result=YES_CHOICE;
        }
        if(command.equals("YES TO ALL")){
            result=YES_TO_ALL_CHOICE;
        }
        if(command.equals("NO")){
            result=NO_CHOICE;
        }
        if(command.equals("CANCEL")){
            result=CANCEL_CHOICE;
        }
        setVisible(false);
    }

    public int getChoice(){
        return result;
    }

    private void init(String message){
        // The icon comes from the application reached through the parent frame, so parent must not
        // be null here.
        ImageIcon QUESTION_ICON=parent.getApplication().QUESTION_ICON;
        Container panel = getContentPane();
        panel.setLayout(new BorderLayout());
        butPane.setBorder(ATTRIBUTE_PANEL_BORDER);
        panel.add(butPane,BorderLayout.SOUTH);
        // For example, a message of "session" gives the label "Save Changes to session?".
        JLabel text=new JLabel(new StringBuffer("Save Changes to ").append(message).append("?").toString(),
                               QUESTION_ICON,
                               SwingConstants.LEFT);
        text.setForeground(Color.black);
        text.setBorder(ATTRIBUTE_PANEL_BORDER);
        panel.add(text,BorderLayout.CENTER);

        // closing the window counts as cancel
        addWindowListener(new WindowAdapter(){
            // A JDialog hides itself on close by default, which also ends the blocking setVisible
            // call.
            public void windowClosing(WindowEvent ev){
                result=CANCEL_CHOICE;
            }
        });
        // Packing and positioning must come before setVisible, because that modal call does not
        // return until a button or a close hides the dialog.
        pack();
        setLocationRelativeTo(parent);
        setVisible(true);

    }

    /**
     * The buttons must be added before init, which packs and shows the dialog.
     */
    private void initAllSave(String message){
		JButton yes=new JButton("Yes");
        JButton yes_to_all=new JButton("Save All");
        JButton no=new JButton("No");
        JButton cancel=new JButton("Cancel");
		yes.addActionListener(this);
        yes_to_all.addActionListener(this);
        no.addActionListener(this);
        cancel.addActionListener(this);
		yes.setActionCommand("YES");
        yes_to_all.setActionCommand("YES TO ALL");
        no.setActionCommand("NO");
        cancel.setActionCommand("CANCEL");
		yes.setPreferredSize(BUTTON_SIZE);
        yes_to_all.setPreferredSize(BUTTON_SIZE);
        no.setPreferredSize(BUTTON_SIZE);
        cancel.setPreferredSize(BUTTON_SIZE);
		butPane.add(yes);
        butPane.add(yes_to_all);
        butPane.add(no);
        butPane.add(cancel);
        init(message);
    }

    /**
     * Same steps as initAllSave, without the Save All button.
     */
    private void initOneSave(String message){
		JButton yes=new JButton("Yes");
        JButton no=new JButton("No");
        JButton cancel=new JButton("Cancel");
		yes.addActionListener(this);
        no.addActionListener(this);
        cancel.addActionListener(this);
		yes.setActionCommand("YES");
        no.setActionCommand("NO");
        cancel.setActionCommand("CANCEL");
		yes.setPreferredSize(BUTTON_SIZE);
        no.setPreferredSize(BUTTON_SIZE);
        cancel.setPreferredSize(BUTTON_SIZE);
		butPane.add(yes);
        butPane.add(no);
        butPane.add(cancel);
        init(message);
    }
}
