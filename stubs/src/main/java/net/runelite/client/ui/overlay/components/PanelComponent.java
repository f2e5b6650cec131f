// Stand-in of the host client (renderer): draws its lines as text in a dark box.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

public class PanelComponent
{
	private static final int LINE_HEIGHT = 16;
	private final List<LayoutableRenderableEntity> children = new ArrayList<>();
	private Rectangle border = new Rectangle();
	private Dimension preferredSize = new Dimension(129, 0);

	public List<LayoutableRenderableEntity> getChildren()
	{
		return children;
	}

	public void setBorder(Rectangle border)
	{
		this.border = border;
	}

	public void setPreferredSize(Dimension preferredSize)
	{
		this.preferredSize = preferredSize;
	}

	public Dimension render(Graphics2D graphics)
	{
		Dimension size = new Dimension(preferredSize.width, border.y + border.height + children.size() * LINE_HEIGHT);
		graphics.setColor(new Color(70, 61, 50, 156));
		graphics.fillRect(0, 0, size.width, size.height);
		int y = border.y;
		for (LayoutableRenderableEntity child : children)
		{
			// Each line takes a fixed 16 pixels with no text measuring or wrapping, unlike
			// RuneLite, which sizes lines from the font.
			y += LINE_HEIGHT;
			graphics.setColor(child.getColor());
			graphics.drawString(child.getText(), border.x, y - 4);
		}
		return size;
	}
}
