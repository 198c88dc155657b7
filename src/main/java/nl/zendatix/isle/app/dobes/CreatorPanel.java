/*
 * Edits a creator node's NAME attribute, labelled Collector Name, and carries the name between
 * documents through the application property editor.collector.name: doSave stores the typed text
 * there, and init fills an empty field from it.
 */
package nl.zendatix.isle.app.dobes;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;

import javax.swing.JPanel;

import nl.zendatix.isle.IsleConstants;
import nl.zendatix.isle.app.gui.AttributeTextFieldPanel;
import nl.zendatix.isle.app.gui.NodePanel;
import nl.zendatix.isle.xml.IsleNode;

public class CreatorPanel extends NodePanel
        implements IsleConstants {


    private AttributeTextFieldPanel	nameTF;

    public CreatorPanel(IsleNode node) {
        super(node);
        init();
    }


    public boolean checkChanged() {

        if(nameTF.checkChanged())			return true;

        return false;
    }


    public void doClear() {
        nameTF.doClear();
    }


    public IsleNode doSave() {

        IsleNode node = new IsleNode(getNode().getName());
        node.addIsleAttribute(nameTF.doSave());
  // A NullPointerException, for example when no parent frame is set, skips the property update,
  // and the node is still returned.
  try{
    getParentFrame().getIsleApplication().setProperty("editor.collector.name", nameTF.getText());
     }catch (NullPointerException ex){}
        return node;
    }


    private void init() {

        // create components

        nameTF		= new AttributeTextFieldPanel(node.getIsleAttribute("NAME"),   "Collector Name:");

        // organize all panels
        setLayout(new BorderLayout());
        Container barPanel = new JPanel();
        barPanel.setLayout(new GridLayout(0, 1));
        barPanel.add(nameTF);
        add(barPanel, BorderLayout.NORTH);
        // The field is filled only when the name is blank; if the parent frame is not reachable
        // yet, the exception is swallowed and the field stays blank.
        if(nameTF.getText().equals("")){
            try{
                String coll_name= (String)getParentFrame().getIsleApplication().getProperty("editor.collector.name");
                if(coll_name!=null) nameTF.setText(coll_name);
            } catch (NullPointerException e){}
        }
    }


    public boolean isEmpty() {

        if(!nameTF.isEmpty())				return false;

        return true;
    }
}
