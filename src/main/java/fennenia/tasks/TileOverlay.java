/*
 * Draws debug tile highlights above the scene: green and red sets of world tiles passed in through
 * the setters, then the player's walking destination in cyan. Drawing happens only while debug
 * overlays are enabled and the client is in an instanced region. Tiles that cannot be mapped into
 * the loaded scene or onto the canvas are skipped. render always returns null.
 */
package fennenia.tasks;

import com.google.inject.Inject;

import gg.normetro.fennenia.SquireFenneniaConfig;
import gg.normetro.fennenia.SquireFenneniaPlugin;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.util.Set;

import net.runelite.api.Perspective;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayLayer;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.OverlayUtil;
import net.unethicalite.client.Static;

public class TileOverlay extends Overlay
{
	/**
	 * Both sets stay null until their setter is called, and render treats null as an empty set.
	 */
	private Set<WorldPoint> greenTiles;
	private Set<WorldPoint> redTiles;

	@Inject
	SquireFenneniaConfig config;

	private final SquireFenneniaPlugin plugin;

	@Inject
	public TileOverlay(SquireFenneniaConfig config, SquireFenneniaPlugin plugin)
	{
		this.config = config;
		this.plugin = plugin;
		// Drawing over the scene with a dynamic position lets each polygon follow its world tile
		// on the canvas.
		this.setLayer(OverlayLayer.ABOVE_SCENE);
		setPosition(OverlayPosition.DYNAMIC);
	}

	////////////////////////////////// Drawing //////////////////////////////////////
	@Override
	public Dimension render(Graphics2D graphics)
	{
		if (plugin.debugOverlaysDisabled())
		{
			return null;
		}

		if (!Static.getClient().isInInstancedRegion())
		{
			return null;
		}

		// draw green
		var gt = isNull(greenTiles) ? Set.<WorldPoint>of() : greenTiles;
		drawTiles(gt, graphics, Color.GREEN);

		// Red is drawn after green, so a tile present in both sets ends up with red on top.
		var rt = isNull(redTiles) ? Set.<WorldPoint>of() : redTiles;
		drawTiles(rt, graphics, Color.RED);

		drawDestinationTile(graphics, Color.CYAN);

		return null;
	}

	public void setGreenTiles(Set<WorldPoint> tiles)
	{
		greenTiles = tiles;
	}

	public void setRedTiles(Set<WorldPoint> tiles)
	{
		redTiles = tiles;
	}

	public void drawDestinationTile(Graphics2D graphics, Color color)
	{
		// The destination is already a local point, so it needs no conversion from world
		// coordinates, unlike the tiles in drawTiles.
		var dest = Static.getClient().getLocalDestinationLocation();

		if (isNotNull(dest))
		{
			Polygon poly = Perspective.getCanvasTilePoly(Static.getClient(), dest);
			if (isNotNull(poly))
			{
				// Uses the same color for outline and fill, with a one-pixel stroke.
				OverlayUtil.renderPolygon(graphics, poly, color, color, new BasicStroke(1));
			}
		}
	}

	public void drawTiles(Set<WorldPoint> tiles, Graphics2D graphics, Color color)
	{
		for (var tile : tiles)
		{
			// Gives null for a world tile outside the currently loaded scene, which is then
			// skipped.
			var lp = LocalPoint.fromWorld(Static.getClient(), tile);

			if (isNull(lp))
			{
				continue;
			}
			// draw box
			var poly = Perspective.getCanvasTilePoly(Static.getClient(), lp);
			// The canvas polygon can be null when the tile cannot be projected onto the screen.
			if (isNull(poly))
			{
				continue;
			}
			OverlayUtil.renderPolygon(graphics, poly, color);
		}
	}

	private static boolean isNull(Object arg0) {
		return arg0 == null;
	}

	private static boolean isNotNull(Object arg0) {
		return arg0 != null;
	}
}
