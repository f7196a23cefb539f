package com.solnodex.desktop;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.solnodex.RRGame;

/** Opens the game in a desktop window. */
public class DesktopLauncher {
	public static void main(String[] args) {
		new LwjglApplication(new RRGame(), "RRGame", 480, 320, false);
	}
}
