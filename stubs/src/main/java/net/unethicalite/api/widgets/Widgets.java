// Stand-in of the host client: the scene's interface components.
package net.unethicalite.api.widgets;

import net.runelite.api.widgets.Widget;
import net.unethicalite.client.Static;

public class Widgets
{
	public static Widget get(int group, int child)
	{
		return Static.getClient().widgets.stream()
				.filter(w -> w.group == group && w.child == child)
				.findFirst()
				.orElse(null);
	}

	/** A component by its packed id, the group in the high 16 bits. */
	public static Widget get(int packedId)
	{
		return get(packedId >>> 16, packedId & 0xFFFF);
	}

	public static boolean isVisible(Widget widget)
	{
		return widget != null && widget.visible;
	}
}
