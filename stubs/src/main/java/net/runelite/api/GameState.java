// Stand-in of the host client: the client's connection state.
package net.runelite.api;

public enum GameState
{
	LOGIN_SCREEN, LOADING, LOGGED_IN
}
