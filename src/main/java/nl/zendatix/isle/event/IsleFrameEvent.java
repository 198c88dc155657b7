package nl.zendatix.isle.event;

/**
 * Class that creates event with title and ID of an ISLE Frame
 *
 */

public class IsleFrameEvent
{

    private String title;
    private String ID;

    /**
     * Both values are stored as given, without null checks.
     */
    public IsleFrameEvent(String t, String i)
    {
        title = t;
        ID = i;
    }

    public String getID()
    {
        return ID;
    }

    public String getTitle()
    {
        return title;
    }

}
