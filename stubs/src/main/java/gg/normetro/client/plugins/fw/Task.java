// Stand-in of the host client's task framework: one step that the plug-in takes when run() says so.
package gg.normetro.client.plugins.fw;

public abstract class Task
{
	/** Acts if this task's turn has come; true when it did. */
	public abstract boolean run();

	/** The host runs tick by tick, so a task's sleep does not block. */
	protected void sleep(int ticks)
	{
	}
}
