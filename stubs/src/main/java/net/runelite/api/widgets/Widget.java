// Stand-in of the host client: an interface component, by group and child.
package net.runelite.api.widgets;

import net.runelite.api.Interactable;

public class Widget extends Interactable
{
	public int group;
	public int child;
	public boolean visible = true;
	public Widget[] children;

	public Widget[] getChildren()
	{
		return children;
	}

	@Override
	public String toString()
	{
		return "widget " + group + "." + child;
	}
}
