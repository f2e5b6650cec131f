// Stand-in of the host client (renderer): draws a tile's outline and fill.
package net.runelite.client.ui.overlay;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Stroke;

public class OverlayUtil
{
	public static void renderPolygon(Graphics2D graphics, Polygon poly, Color color)
	{
		renderPolygon(graphics, poly, color, new Color(0, 0, 0, 50), new BasicStroke(2));
	}

	public static void renderPolygon(Graphics2D graphics, Polygon poly, Color color, Color fillColor, Stroke stroke)
	{
		graphics.setColor(fillColor);
		graphics.fill(poly);
		graphics.setColor(color);
		graphics.setStroke(stroke);
		graphics.draw(poly);
	}
}
