package nl.zendatix.isle.event;

import java.util.EventObject;

/**
 * Event describing a change of a node list.
 *
 */

public class NodeListEvent extends EventObject
{

    /**
     * Event types.
     */
    public static byte ADDED = 2;
    public static byte REMOVED = 3;

    private byte eventType;

    /**
     * The type byte is stored unchecked, so values other than ADDED or REMOVED pass through.
     */
    public NodeListEvent(Object source, byte t)
    {
        super(source);
        eventType = t;
    }

    public byte getEventType()
    {
        return eventType;
    }
}
