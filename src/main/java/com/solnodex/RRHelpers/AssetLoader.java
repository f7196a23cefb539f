/*
 * Loads every graphic, sound and font the game draws from internal data files into public static
 * fields, and opens one preferences store that keeps the high score, coins, selected bird and bird
 * unlock flags. Nearly all sprites are cut from one shared sheet as TextureRegions flipped
 * vertically, and the bird and coin frames are grouped into looping ping-pong animations. load()
 * must run before any field is read or any getter or setter is called, because prefs and every
 * asset field stay null until it runs. dispose() frees the native resources, after which the
 * regions and animations that point into the sheet can no longer be drawn.
 */
package com.solnodex.RRHelpers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class AssetLoader {
	// prepare variables
	public static Texture texture, logoTexture;
	/**
	 * Each region only points into texture or logoTexture and holds coordinates, so none of them
	 * owns pixel data or needs disposing itself.
	 */
	public static TextureRegion bg, grass, star, noStar, highScore, rrLogo, scoreboard, menuButtonUp, menuButtonDown, checkmark, xmark, backButtonUp, backButtonDown, birdButtonUp, birdButtonDown, playButtonUp, playButtonDown, logo, skullUp, skullDown, bar, bird, birdDown, birdUp, sun, ready, retry, gameOver, newHigh, coin1, coin2, coin3, coin4, coin5, coin6, coin7, coin8, coin9, coin10;
	public static TextureRegion birdColor, birdColorUp, birdColorDown, birdPikachu, birdPikachuUp, birdPikachuDown, birdManiac, birdManiacUp, birdManiacDown, birdOld, birdOldUp, birdOldDown, birdClash, birdClashUp, birdClashDown;
	public static Animation birdAnimation, birdColorAnimation, birdPikachuAnimation, birdManiacAnimation, birdOldAnimation, birdClashAnimation, coinAnimation, blackBasicAnimation;
	public static Sound dead, flap, coin, fall;
	public static BitmapFont font, shadow, whiteFont, shadowSmall;

	// used for saving highscore and settings data
	private static Preferences prefs;
	/**
	 * Assigned in load() alongside the other button frames, even though it is declared apart from
	 * them.
	 */
	public static TextureRegion shopButtonUp;
	public static TextureRegion shopButtonDown;

	public static void load() {
		// load logo
		logoTexture = new Texture(Gdx.files.internal("data/logo.png"));
		// Linear filtering lets the large logo scale smoothly, while the sheet below uses Nearest
		// so its small pixel art keeps hard edges when scaled up.
		logoTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		// The logo region is the top 512x114 pixels of its own texture and, unlike the sheet
		// regions, is not flipped.
		logo = new TextureRegion(logoTexture, 0, 0, 512, 114);
		
		// load texture
		texture = new Texture(Gdx.files.internal("data/texture.png"));
		texture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);

		// Regions take x, y, width and height in pixels from the sheet's top-left corner.
		// flip(false, true) mirrors each one vertically so it draws upright under the y-down
		// camera that the fonts' negative y scale also assumes.
		xmark = new TextureRegion(texture, 183, 69, 12, 12);
		checkmark = new TextureRegion(texture, 196, 69, 12, 12);
		xmark.flip(false, true);
		checkmark.flip(false, true);

		// Each small button keeps its up frame at x=0 and its pressed frame 29 px to the right,
		// and each button pair takes its own 16 px row (83, 99, 115, 131).
		playButtonUp = new TextureRegion(texture, 0, 83, 29, 16);
		playButtonDown = new TextureRegion(texture, 29, 83, 29, 16);
		playButtonUp.flip(false, true);
		playButtonDown.flip(false, true);

		birdButtonUp = new TextureRegion(texture, 0, 99, 29, 16);
		birdButtonDown = new TextureRegion(texture, 29, 99, 29, 16);
		birdButtonUp.flip(false, true);
		birdButtonDown.flip(false, true);

		backButtonUp = new TextureRegion(texture, 0, 115, 29, 16);
		backButtonDown = new TextureRegion(texture, 29, 115, 29, 16);
		backButtonUp.flip(false, true);
		backButtonDown.flip(false, true);
		
		// The shop button frames are stacked instead: both are 136x20, at y=121 and y=142, which
		// leaves a one-pixel gap between them.
		shopButtonUp = new TextureRegion(texture, 111, 121, 136, 20);
		shopButtonDown = new TextureRegion(texture, 111, 142, 136, 20);
		shopButtonUp.flip(false, true);
		shopButtonDown.flip(false, true);

		menuButtonUp = new TextureRegion(texture, 0, 131, 29, 16);
		menuButtonDown = new TextureRegion(texture, 29, 131, 29, 16);
		menuButtonUp.flip(false, true);
		menuButtonDown.flip(false, true);

		ready = new TextureRegion(texture, 59, 83, 34, 7);
		ready.flip(false, true);

		retry = new TextureRegion(texture, 59, 110, 33, 7);
		retry.flip(false, true);

		newHigh = new TextureRegion(texture, 59, 118, 17, 7);
		newHigh.flip(false, true);

		gameOver = new TextureRegion(texture, 59, 92, 46, 7);
		gameOver.flip(false, true);

		scoreboard = new TextureRegion(texture, 111, 83, 97, 37);
		scoreboard.flip(false, true);

		star = new TextureRegion(texture, 148, 69, 17, 12);
		noStar = new TextureRegion(texture, 165, 69, 17, 12);
		star.flip(false, true);
		noStar.flip(false, true);

		highScore = new TextureRegion(texture, 59, 101, 48, 7);
		highScore.flip(false, true);

		rrLogo = new TextureRegion(texture, 0, 55, 146, 24);
		rrLogo.flip(false, true);

		bg = new TextureRegion(texture, 0, 0, 136, 43);
		bg.flip(false, true);

		sun = new TextureRegion(texture, 217, 0, 14, 14);
		sun.flip(false, true);

		grass = new TextureRegion(texture, 0, 43, 143, 11);
		grass.flip(false, true);

		// The coin frames sit on a 32 px grid: six frames at x=7, 39, 71, 103, 135, 167 in the row
		// y=184, then four more in the row y=216.
		coin1 = new TextureRegion(texture, 7, 184, 18, 18);
		coin1.flip(false, true);

		coin2 = new TextureRegion(texture, 39, 184, 18, 18);
		coin2.flip(false, true);

		coin3 = new TextureRegion(texture, 71, 184, 18, 18);
		coin3.flip(false, true);

		coin4 = new TextureRegion(texture, 103, 184, 18, 18);
		coin4.flip(false, true);

		coin5 = new TextureRegion(texture, 135, 184, 18, 18);
		coin5.flip(false, true);

		coin6 = new TextureRegion(texture, 167, 184, 18, 18);
		coin6.flip(false, true);

		coin7 = new TextureRegion(texture, 7, 216, 18, 18);
		coin7.flip(false, true);

		coin8 = new TextureRegion(texture, 39, 216, 18, 18);
		coin8.flip(false, true);

		coin9 = new TextureRegion(texture, 71, 216, 18, 18);
		coin9.flip(false, true);

		coin10 = new TextureRegion(texture, 103, 216, 18, 18);
		coin10.flip(false, true);

		TextureRegion[] coins = { coin1, coin2, coin3, coin4, coin5, coin6,
				coin7, coin8, coin9, coin10 };
		// Each frame shows for 0.09 s. Ping-pong plays frames 1 to 10 and back through 9 to 2, so
		// one full cycle is 18 frames, or 1.62 s.
		coinAnimation = new Animation(0.09f, coins);
		coinAnimation.setPlayMode(Animation.LOOP_PINGPONG);

		// classic bird
		birdDown = new TextureRegion(texture, 205, 16, 17, 12);
		birdDown.flip(false, true);

		bird = new TextureRegion(texture, 222, 16, 17, 12);
		bird.flip(false, true);

		birdUp = new TextureRegion(texture, 239, 16, 17, 12);
		birdUp.flip(false, true);

		TextureRegion[] birds = { birdDown, bird, birdUp };

		// At 0.06 s per frame, ping-pong runs down, middle, up, middle, so one flap cycle is 4
		// frames, or 0.24 s.
		birdAnimation = new Animation(0.06f, birds);
		birdAnimation.setPlayMode(Animation.LOOP_PINGPONG);

		// color bird
		birdColorDown = new TextureRegion(texture, 205, 29, 17, 12);
		birdColorDown.flip(false, true);

		birdColor = new TextureRegion(texture, 222, 29, 17, 12);
		birdColor.flip(false, true);

		birdColorUp = new TextureRegion(texture, 239, 29, 17, 12);
		birdColorUp.flip(false, true);

		TextureRegion[] birdColors = { birdColorDown, birdColor, birdColorUp };

		birdColorAnimation = new Animation(0.06f, birdColors);
		birdColorAnimation.setPlayMode(Animation.LOOP_PINGPONG);
		


		// old bird
		birdOldDown = new TextureRegion(texture, 205, 42, 17, 12);
		birdOldDown.flip(false, true);

		birdOld = new TextureRegion(texture, 222, 42, 17, 12);
		birdOld.flip(false, true);

		birdOldUp = new TextureRegion(texture, 239, 42, 17, 12);
		birdOldUp.flip(false, true);

		TextureRegion[] birdOlds = { birdOldDown, birdOld, birdOldUp };

		birdOldAnimation = new Animation(0.06f, birdOlds);
		birdOldAnimation.setPlayMode(Animation.LOOP_PINGPONG);
		

		// maniac bird
		birdManiacDown = new TextureRegion(texture, 205, 55, 17, 12);
		birdManiacDown.flip(false, true);

		birdManiac = new TextureRegion(texture, 222, 55, 17, 12);
		birdManiac.flip(false, true);

		birdManiacUp = new TextureRegion(texture, 239, 55, 17, 12);
		birdManiacUp.flip(false, true);

		TextureRegion[] birdManiacs = { birdManiacDown, birdManiac, birdManiacUp };

		birdManiacAnimation = new Animation(0.06f, birdManiacs);
		birdManiacAnimation.setPlayMode(Animation.LOOP_PINGPONG);
		
		
		// clash bird
		birdClashDown = new TextureRegion(texture, 129, 210, 17, 12);
		birdClashDown.flip(false, true);

		birdClash = new TextureRegion(texture, 146, 210, 17, 12);
		birdClash.flip(false, true);

		birdClashUp = new TextureRegion(texture, 163, 210, 17, 12);
		birdClashUp.flip(false, true);

		TextureRegion[] birdClashs = { birdClashDown, birdClash, birdClashUp };

		birdClashAnimation = new Animation(0.06f, birdClashs);
		birdClashAnimation.setPlayMode(Animation.LOOP_PINGPONG);
		
		// pikachu bird
		birdPikachuDown = new TextureRegion(texture, 129, 223, 17, 12);
		birdPikachuDown.flip(false, true);

		birdPikachu = new TextureRegion(texture, 146, 223, 17, 12);
		birdPikachu.flip(false, true);

		birdPikachuUp = new TextureRegion(texture, 163, 223, 17, 12);
		birdPikachuUp.flip(false, true);

		TextureRegion[] birdPikachus = { birdPikachuDown, birdPikachu, birdPikachuUp };

		birdPikachuAnimation = new Animation(0.06f, birdPikachus);
		birdPikachuAnimation.setPlayMode(Animation.LOOP_PINGPONG);
		
		// skullUp is left unflipped. skullDown is a copy that is then flipped, so the same pixels
		// give both orientations, and flipping the copy leaves skullUp untouched.
		skullUp = new TextureRegion(texture, 192, 0, 24, 14);
		
		skullDown = new TextureRegion(skullUp);
		skullDown.flip(false, true);

		// A 22x3 strip, flipped like the other sheet regions.
		bar = new TextureRegion(texture, 136, 16, 22, 3);
		bar.flip(false, true);

		// Create sound effects
		dead = Gdx.audio.newSound(Gdx.files.internal("data/dead.wav"));
		flap = Gdx.audio.newSound(Gdx.files.internal("data/flap.wav"));
		coin = Gdx.audio.newSound(Gdx.files.internal("data/coin.wav"));
		fall = Gdx.audio.newSound(Gdx.files.internal("data/fall.wav"));

		// Create fonts and scale them down (negative y for the flipped camera)
		font = new BitmapFont(Gdx.files.internal("data/text.fnt"), false);
		// A quarter-size scale fits the glyphs to the small game world, and the negative y scale
		// keeps text upright under the flipped camera.
		font.setScale(.25f, -.25f);
		shadow = new BitmapFont(Gdx.files.internal("data/shadow.fnt"), false);
		shadow.setScale(.25f, -.25f);
		// whiteFont and shadowSmall are scaled to 0.1 for smaller text. shadowSmall loads
		// shadow.fnt a second time because scale belongs to each BitmapFont instance, so it cannot
		// share the instance used by shadow.
		whiteFont = new BitmapFont(Gdx.files.internal("data/whitetext.fnt"),
				false);
		whiteFont.setScale(.1f, -.1f);
		shadowSmall = new BitmapFont(Gdx.files.internal("data/shadow.fnt"),
				false);
		shadowSmall.setScale(.1f, -.1f);

		// Create (or retrieve existing) preferences file
		prefs = Gdx.app.getPreferences("savesme");

		// provide default highscore of 0 if one is not already set
		if (!prefs.contains("highScore"))
			prefs.putInteger("highScore", 0);
			
		// initialise shop
		if (!prefs.contains("colorBirdUnlocked"))
			prefs.putBoolean("colorBirdUnlocked", false);
		// Each bird unlock flag starts as false. The coins and selectedBird keys get no default
		// here, so until they are first set, their getters return the library's defaults.
		if (!prefs.contains("oldBirdUnlocked"))
			prefs.putBoolean("oldBirdUnlocked", false);
		if (!prefs.contains("maniacBirdUnlocked"))
			prefs.putBoolean("maniacBirdUnlocked", false);
		if (!prefs.contains("clashBirdUnlocked"))
			prefs.putBoolean("clashBirdUnlocked", false);
		if (!prefs.contains("pikachuBirdUnlocked"))
			prefs.putBoolean("pikachuBirdUnlocked", false);
	}

	/**
	 * Every setter writes the value and then flushes at once, so the change persists even if the
	 * app exits right after.
	 */
	public static void setHighScore(int val) {
		prefs.putInteger("highScore", val);
		prefs.flush();
	}

	/**
	 * Reads the in-memory store, which holds the value from storage or the default seeded in
	 * load().
	 */
	public static int getHighScore() {
		return prefs.getInteger("highScore");
	}
	
	public static void setCoins(int val) {
		prefs.putInteger("coins", val);
		prefs.flush();
	}

	/**
	 * Returns 0 until setCoins has stored a value, since load() seeds no coins entry.
	 */
	public static int getCoins() {
		return prefs.getInteger("coins");
	}
	
	public static void setSelectedBird(String val) {
		prefs.putString("selectedBird", val);
		prefs.flush();
	}

	/**
	 * No value is seeded for this key, so callers must handle a bird that has never been selected.
	 */
	public static String getSelectedBird() {
		return prefs.getString("selectedBird");
	}
	
	/**
	 * The five unlock setter and getter pairs each work on one boolean key that load() seeds to
	 * false.
	 */
	public static void setColorBirdUnlocked(boolean is) {
		prefs.putBoolean("colorBirdUnlocked", is);
		prefs.flush();
	}

	public static boolean isColorBirdUnlocked() {
		return prefs.getBoolean("colorBirdUnlocked");
	}
	
	public static void setOldBirdUnlocked(boolean is) {
		prefs.putBoolean("oldBirdUnlocked", is);
		prefs.flush();
	}

	public static boolean isOldBirdUnlocked() {
		return prefs.getBoolean("oldBirdUnlocked");
	}
	
	public static void setManiacBirdUnlocked(boolean is) {
		prefs.putBoolean("maniacBirdUnlocked", is);
		prefs.flush();
	}

	public static boolean isManiacBirdUnlocked() {
		return prefs.getBoolean("maniacBirdUnlocked");
	}
	
	public static void setClashBirdUnlocked(boolean is) {
		prefs.putBoolean("clashBirdUnlocked", is);
		prefs.flush();
	}

	public static boolean isClashBirdUnlocked() {
		return prefs.getBoolean("clashBirdUnlocked");
	}
	
	public static void setPikachuBirdUnlocked(boolean is) {
		prefs.putBoolean("pikachuBirdUnlocked", is);
		prefs.flush();
	}

	public static boolean isPikachuBirdUnlocked() {
		return prefs.getBoolean("pikachuBirdUnlocked");
	}

	/**
	 * Only the textures, sounds and fonts own native resources. The regions and animations just
	 * refer to them, so they become unusable once this has run.
	 */
	public static void dispose() {
		// dispose of the native resources
		texture.dispose();
		logoTexture.dispose();
		dead.dispose();
		flap.dispose();
		coin.dispose();
		fall.dispose();
		font.dispose();
		shadow.dispose();
		shadowSmall.dispose();
		whiteFont.dispose();
	}
}
