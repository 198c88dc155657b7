/*
 * Base panel that learns its enclosing IsleFrame and keeps a list of warning listeners. The parent
 * is pushed down by the frame's addImpl and setVisible walk, and by each IslePanel's addImpl for
 * nested panels. setParent then calls the parentSet hook so subclasses can act once the frame is
 * known.
 */
package nl.zendatix.isle.app.gui;

import java.awt.Component;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JPanel;

import nl.zendatix.isle.app.IsleApplication;
import nl.zendatix.isle.event.CanWarn;
import nl.zendatix.isle.event.WarningEvent;
import nl.zendatix.isle.event.WarningEventListener;

public abstract class IslePanel extends JPanel implements GUIConstants,
                                                          CanWarn {
    private IsleFrame parent;
    private Vector listeners = new Vector();
  
    /**
     * A nested IslePanel receives whatever parent this panel holds at that moment, which is null
     * if this panel has not been placed yet; the frame's setVisible walk sets it again later.
     */
    protected void addImpl(Component comp, Object constraints, int index) {
        try {
            ((IslePanel) comp).setParent(this.parent);
        } catch  (ClassCastException e) {}
        super.addImpl(comp, constraints, index);
    }
    
    public void addWarningEventListener(WarningEventListener wel) {
        this.listeners.addElement(wel);
    }
    
    // Used to get access to the Isle application of the window
    // containing this panel
    public IsleApplication getIsleApplication() {
        // Returns null instead of failing while no parent frame has been set.
        try {
            return this.parent.getIsleApplication();
        } catch (NullPointerException e) {
            return null;
        }
    }
    
    public IsleFrame getParentFrame() {
        return this.parent;
    }
    
    public Enumeration getWarningEventListeners() {
        return this.listeners.elements();
    }
    
    /**
     * Empty hook that runs after every setParent call, including calls that pass null.
     */
    protected void parentSet() {
    }
    
    public void removeWarningEventListener(WarningEventListener wel) {
        this.listeners.remove(wel);
    }
    
    public void setParent(IsleFrame parent) {
        this.parent = parent;
        this.parentSet();
    }
    
    /**
     * Listeners are called one after another on the calling thread, in the order they were added.
     */
    public void throwWarningEvent(WarningEvent event) {
        for (int i = 0; i < this.listeners.size(); i++)
            ((WarningEventListener) this.listeners.elementAt(i)).warningThrown(event);
    }
}
