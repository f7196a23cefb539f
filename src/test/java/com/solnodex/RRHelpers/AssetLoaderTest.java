/*
 * Starts the game once in a real desktop LWJGL window and waits until its create() has loaded the
 * assets. The tests then check, in name order, what AssetLoader provides: cut, flipped and
 * animated regions, scaled fonts and playable sounds; then settings that default, are written to
 * the preferences file and survive a reload; then textures released on exit. Every test shares
 * AssetLoader's static state and the one running app, so order matters. NAME_ASCENDING and the
 * numeric prefixes keep the exit test last.
 */
package com.solnodex.RRHelpers;

import static org.junit.Assert.*;
import static org.junit.Assume.assumeTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.solnodex.RRGame;

/** Starts the game in the real desktop host once, then checks each job of AssetLoader in turn. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AssetLoaderTest {
	/**
	 * Preferences file that assertSaved reads back from disk.
	 */
	private static final File SAVES = new File(System.getProperty("user.home"), ".prefs/savesme");

	@BeforeClass
	public static void startGame() throws Exception {
		// On other architectures the assumption fails, so the whole class is skipped rather than
		// failed.
		String arch = System.getProperty("os.arch");
		assumeTrue("libGDX 0.9.9 and LWJGL 2.9.0 ship desktop natives for x86 and x86-64 only, not " + arch,
				arch.matches("amd64|x86_64|x86|i[3-6]86"));
		// Removing old saves lets test2 see the defaults. If the file is absent, delete returns
		// false and that is ignored.
		SAVES.delete();
		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		// Keeps Gdx.app.exit() in test3 from ending the test JVM along with the game.
		config.forceExit = false;
		new LwjglApplication(new RRGame(), config);
		// Empty task: it returns only after the game thread has taken runnables, which is after
		// create() and so after the assets are loaded.
		onGameThread(() -> {
		});
	}

	/** Runs the task on the game's thread, which takes it only once create() has run, and waits for it. */
	private static void onGameThread(Runnable task) throws InterruptedException {
		// If the task throws, countDown is never reached and the wait ends in the 60-second
		// timeout failure.
		CountDownLatch done = new CountDownLatch(1);
		Gdx.app.postRunnable(() -> {
			task.run();
			done.countDown();
		});
		assertTrue("the game thread did not run the task", done.await(60, TimeUnit.SECONDS));
	}

	@Test
	public void test1LoadCutsFlipsAnimatesAndScales() throws Exception {
		assertEquals(17, AssetLoader.bird.getRegionWidth());
		assertEquals(12, AssetLoader.bird.getRegionHeight());
		assertEquals(136, AssetLoader.shopButtonUp.getRegionWidth());
		assertEquals(512, AssetLoader.logo.getRegionWidth());
		// Reflection visits only public static TextureRegion fields. Every one cut from the shared
		// texture must be flipped in Y, except skullUp.
		for (Field field : AssetLoader.class.getFields()) {
			if (field.getType() == TextureRegion.class) {
				TextureRegion region = (TextureRegion) field.get(null);
				if (region.getTexture() == AssetLoader.texture)
					assertEquals(field.getName(), region != AssetLoader.skullUp, region.isFlipY());
			}
		}
		// skullDown is skullUp mirrored vertically: same U, with V and V2 swapped.
		assertEquals(AssetLoader.skullUp.getU(), AssetLoader.skullDown.getU(), 0);
		assertEquals(AssetLoader.skullUp.getV(), AssetLoader.skullDown.getV2(), 0);
		assertEquals(AssetLoader.skullUp.getV2(), AssetLoader.skullDown.getV(), 0);

		// Each row holds an animation followed by its down, middle and up frames.
		Object[][] birds = {
				{ AssetLoader.birdAnimation, AssetLoader.birdDown, AssetLoader.bird, AssetLoader.birdUp },
				{ AssetLoader.birdColorAnimation, AssetLoader.birdColorDown, AssetLoader.birdColor, AssetLoader.birdColorUp },
				{ AssetLoader.birdOldAnimation, AssetLoader.birdOldDown, AssetLoader.birdOld, AssetLoader.birdOldUp },
				{ AssetLoader.birdManiacAnimation, AssetLoader.birdManiacDown, AssetLoader.birdManiac, AssetLoader.birdManiacUp },
				{ AssetLoader.birdClashAnimation, AssetLoader.birdClashDown, AssetLoader.birdClash, AssetLoader.birdClashUp },
				{ AssetLoader.birdPikachuAnimation, AssetLoader.birdPikachuDown, AssetLoader.birdPikachu, AssetLoader.birdPikachuUp } };
		for (Object[] bird : birds) {
			Animation animation = (Animation) bird[0];
			// Samples the middle of each 0.06 s frame. For example, i=2 gives 0.15, which lands in
			// the third frame. The expected order down, middle, up, middle, down is a
			// back-and-forth cycle.
			Object[] cycle = { bird[1], bird[2], bird[3], bird[2], bird[1] };
			for (int i = 0; i < cycle.length; i++)
				assertSame(cycle[i], animation.getKeyFrame(0.03f + 0.06f * i));
		}
		TextureRegion[] coins = { AssetLoader.coin1, AssetLoader.coin2, AssetLoader.coin3, AssetLoader.coin4,
				AssetLoader.coin5, AssetLoader.coin6, AssetLoader.coin7, AssetLoader.coin8, AssetLoader.coin9,
				AssetLoader.coin10 };
		// Samples the middle of each 0.09 s frame. Steps 0–9 expect coin1 to coin10. Steps 10–18
		// run back down: step 10 gives index 8 (coin9) and step 18 gives 0 (coin1).
		for (int step = 0; step <= 18; step++)
			assertSame("step " + step, coins[step < 10 ? step : (18 - step) % 18],
					AssetLoader.coinAnimation.getKeyFrame(0.045f + 0.09f * step));

		// assertScale expects the Y scale negated, so text draws in the flipped, y-down
		// coordinates.
		assertScale(AssetLoader.font, .25f);
		assertScale(AssetLoader.shadow, .25f);
		assertScale(AssetLoader.whiteFont, .1f);
		assertScale(AssetLoader.shadowSmall, .1f);
		assertNotSame(AssetLoader.shadow, AssetLoader.shadowSmall);

		// Sound.play returns -1 when the sound could not be played.
		assertNotEquals(-1, AssetLoader.dead.play());
		assertNotEquals(-1, AssetLoader.flap.play());
		assertNotEquals(-1, AssetLoader.coin.play());
		assertNotEquals(-1, AssetLoader.fall.play());
	}

	private static void assertScale(BitmapFont font, float scale) {
		assertEquals(scale, font.getScaleX(), 0);
		assertEquals(-scale, font.getScaleY(), 0);
	}

	@Test
	public void test2SettingsDefaultSaveAndSurviveLoad() throws Exception {
		// These defaults hold because the saves file was deleted before the game started.
		assertEquals(0, AssetLoader.getHighScore());
		assertEquals(0, AssetLoader.getCoins());
		assertEquals("", AssetLoader.getSelectedBird());
		assertFalse(AssetLoader.isColorBirdUnlocked() || AssetLoader.isOldBirdUnlocked()
				|| AssetLoader.isManiacBirdUnlocked() || AssetLoader.isClashBirdUnlocked()
				|| AssetLoader.isPikachuBirdUnlocked());

		// Each setter is followed by a check of both the getter and the file on disk, so every
		// setter must write the file at once.
		AssetLoader.setHighScore(42);
		assertSaved("highScore", "42", AssetLoader.getHighScore());
		AssetLoader.setCoins(7);
		assertSaved("coins", "7", AssetLoader.getCoins());
		AssetLoader.setSelectedBird("old");
		assertSaved("selectedBird", "old", AssetLoader.getSelectedBird());
		AssetLoader.setColorBirdUnlocked(true);
		assertSaved("colorBirdUnlocked", "true", AssetLoader.isColorBirdUnlocked());
		AssetLoader.setOldBirdUnlocked(true);
		assertSaved("oldBirdUnlocked", "true", AssetLoader.isOldBirdUnlocked());
		AssetLoader.setManiacBirdUnlocked(true);
		assertSaved("maniacBirdUnlocked", "true", AssetLoader.isManiacBirdUnlocked());
		AssetLoader.setClashBirdUnlocked(true);
		assertSaved("clashBirdUnlocked", "true", AssetLoader.isClashBirdUnlocked());
		AssetLoader.setPikachuBirdUnlocked(true);
		assertSaved("pikachuBirdUnlocked", "true", AssetLoader.isPikachuBirdUnlocked());

		// Reloading runs on the game thread because load creates textures, which need that
		// thread's GL context.
		onGameThread(AssetLoader::load);
		assertEquals(42, AssetLoader.getHighScore());
		assertTrue(AssetLoader.isColorBirdUnlocked() && AssetLoader.isOldBirdUnlocked()
				&& AssetLoader.isManiacBirdUnlocked() && AssetLoader.isClashBirdUnlocked()
				&& AssetLoader.isPikachuBirdUnlocked());
	}

	/** Checks the value read back and the one in the preferences file on disk. */
	private static void assertSaved(String key, String expected, Object read) throws Exception {
		// String.valueOf lets int, boolean and String values all be compared as text.
		assertEquals(expected, String.valueOf(read));
		Properties saved = new Properties();
		InputStream in = new FileInputStream(SAVES);
		try {
			saved.loadFromXML(in);
		} finally {
			in.close();
		}
		assertEquals(key, expected, saved.getProperty(key));
	}

	@Test
	public void test3DisposeOnExitReleasesTextures() throws Exception {
		// Joining the game thread, for up to 60 seconds, makes sure dispose() has run before the
		// handles are read.
		Gdx.app.exit();
		for (Thread thread : Thread.getAllStackTraces().keySet())
			if (thread.getName().equals("LWJGL Application"))
				thread.join(60000);
		// Each disposed texture is expected to report handle 0.
		assertEquals(0, AssetLoader.texture.getTextureObjectHandle());
		assertEquals(0, AssetLoader.font.getRegion().getTexture().getTextureObjectHandle());
		assertEquals(0, AssetLoader.shadow.getRegion().getTexture().getTextureObjectHandle());
		assertEquals(0, AssetLoader.whiteFont.getRegion().getTexture().getTextureObjectHandle());
		assertEquals(0, AssetLoader.shadowSmall.getRegion().getTexture().getTextureObjectHandle());
	}
}
