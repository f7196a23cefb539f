package com.solnodex;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.solnodex.RRHelpers.AssetLoader;

/** The game: loads every asset on start, clears the screen each frame and releases the assets on exit. */
public class RRGame extends ApplicationAdapter {
	@Override
	public void create() {
		AssetLoader.load();
	}

	@Override
	public void render() {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
	}

	@Override
	public void dispose() {
		AssetLoader.dispose();
	}
}
