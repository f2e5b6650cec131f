// Stand-in of the host client: a line of an overlay panel; returns the text it shows.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;

public interface LayoutableRenderableEntity
{
	String getText();

	Color getColor();
}
