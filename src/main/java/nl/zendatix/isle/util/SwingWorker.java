package nl.zendatix.isle.util;

import javax.swing.SwingUtilities;

/**
 * Runs construct() on a thread of its own once start() is called, and then finished() on the
 * event dispatch thread.
 */
public abstract class SwingWorker
{
	public abstract Object construct();

	/**
	 * Called on the event dispatch thread after construct() has returned.
	 */
	public void finished()
	{
	}

	public void start()
	{
		new Thread(new Runnable()
		{
			public void run()
			{
				construct();
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						finished();
					}
				});
			}
		}).start();
	}
}
