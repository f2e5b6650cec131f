// Stand-in of the host client: the marker type of a plug-in's settings interface.
package net.runelite.client.config;

public interface Config
{
}
