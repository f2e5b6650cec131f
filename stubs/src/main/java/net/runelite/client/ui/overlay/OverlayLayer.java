// Stand-in of the host client: what an overlay is drawn above.
package net.runelite.client.ui.overlay;

public enum OverlayLayer
{
	ABOVE_SCENE, UNDER_WIDGETS
}
