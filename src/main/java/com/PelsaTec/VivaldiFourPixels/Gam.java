/*
 * Boots and drives the game on libGDX. In create it records the display size, sets up input, and
 * loads every font, texture, animation, sound and music track into a shared Content store. It then
 * builds four cameras at the 800x480 virtual size, creates the sprite batch, and finally creates a
 * GameStateManager that is handed this instance. Each frame, render advances the state manager by
 * a fixed step, draws it, and then updates MyInput. Most fields are static so other code can reach
 * them through the class, but they hold nothing useful until create has run.
 */
package com.PelsaTec.VivaldiFourPixels;

import com.PelsaTec.VivaldiFourPixels.handlers.BoundedCamera;
import com.PelsaTec.VivaldiFourPixels.handlers.Content;
import com.PelsaTec.VivaldiFourPixels.handlers.GameStateManager;
import com.PelsaTec.VivaldiFourPixels.handlers.IActivityRequestHandler;
import com.PelsaTec.VivaldiFourPixels.handlers.MyInput;
import com.PelsaTec.VivaldiFourPixels.handlers.MyInputProcessor;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.viewport.FitViewport;

/**
 * Game forwards the application lifecycle (create, render, resize, pause, resume, dispose) to
 * these overrides.
 */
public class Gam extends Game {
	
	// game title
	public static final String TITLE = "Vivaldi Four Pixels";
	// general
	public static final float STEP = 1.0f / 60.0f;
	
	private GameStateManager gsm;
	
	/**
	 * Static, but handed out through the instance getter getSpriteBatch; it is created in create
	 * and released in dispose.
	 */
	private static SpriteBatch sb;
	
	// cameras	
	public static FitViewport viewport;
	private static BoundedCamera cam;
	private static BoundedCamera b2dCam;
	private static BoundedCamera hudCam;
	private static BoundedCamera inGameMenuCam;
	
	public static Content res;
	
	public static final int SCALE = 2;
	/**
	 * Virtual resolution that setupCameras uses for all four cameras, independent of the real
	 * screen size.
	 */
	public static int V_WIDTH = 800;
	public static int V_HEIGHT = 480;
	/**
	 * Real screen size, read in create; loadFonts depends on D_WIDTH.
	 */
	public static int D_WIDTH = 0;
	public static int D_HEIGHT = 0;
	public static int WIDTH = 0;
	public static int HEIGHT = 0;
	public static int ADS_HEIGHT = 0;
	
	/**
	 * Built when the class loads, before create runs.
	 */
	public static MyInputProcessor myp = new MyInputProcessor();

	public static BitmapFont font;
	private String fontName;

	public static boolean sendAds;

	private static IActivityRequestHandler myRequestHandler;

	/**
	 * Both values go into static fields, so a second instance would overwrite them for every
	 * caller. When sendAds is false the handler is never used by showAds or hideAds.
	 */
	public Gam(IActivityRequestHandler myRequestHandler, boolean sendAds) {
		Gam.myRequestHandler = myRequestHandler;
		Gam.sendAds = sendAds;
	}
	
	/**
	 * The order matters. D_WIDTH must be set before loadFonts, which picks a font from it. The
	 * Content store must exist before any loader runs. loadTextures must run before
	 * loadAnimations, which refers to those textures by name. The state manager is built last,
	 * after the batch and cameras exist.
	 */
	public void create() {
		// get screen size
		D_WIDTH = Gdx.graphics.getWidth();
		D_HEIGHT = Gdx.graphics.getHeight();
		
		MyInput.create();
		
		// resource manager		
		res = new Content();
		loadFonts();
		loadTextures();
		loadAnimations();
		loadSoundFx();		
		loadMusic();
		
		setupCameras();
		
		sb = new SpriteBatch();
		
		gsm = new GameStateManager(this);
	}

	/**
	 * Each camera is orthographic with y pointing up (the false argument) and spans 800x480. The
	 * viewport field is not assigned here.
	 */
	public void setupCameras() {
		cam = new BoundedCamera();
		cam.setToOrtho(false, V_WIDTH, V_HEIGHT);
		b2dCam = new BoundedCamera();
		b2dCam.setToOrtho(false, V_WIDTH, V_HEIGHT);
		hudCam = new BoundedCamera();
		hudCam.setToOrtho(false, V_WIDTH, V_HEIGHT);
		inGameMenuCam = new BoundedCamera();
		inGameMenuCam.setToOrtho(false, V_WIDTH, V_HEIGHT);		
	}
	
	/**
	 * Picks one of four bitmap font files by screen width, using strict less-than bounds. A
	 * 720-pixel-wide screen gets font1; a width of exactly 800 falls through to font2, and 1024 or
	 * more gets font3.
	 */
	public void loadFonts() {
		if(D_WIDTH < 480) {
			fontName = "font0";
		} else if(D_WIDTH < 800) {
			fontName = "font1";
		} else if(D_WIDTH < 1024) {
			fontName = "font2";
		} else {
			fontName = "font3";
		}
		
		// The .fnt descriptor and its .png page are loaded as a pair; false means the glyphs are
		// not flipped, which matches the y-up cameras.
		font = new BitmapFont(Gdx.files.internal("fonts/"+fontName+".fnt"), Gdx.files.internal("fonts/"+fontName+".png"), false);
	}
	
	/**
	 * Opens and closes the batch itself, so the batch must not already be between begin and end;
	 * SpriteBatch throws in that case. The colour is reset to white on every call.
	 */
	public static void drawString(SpriteBatch sb, String s, float x, float y) {
		sb.begin();
		font.setColor(Color.WHITE);
		// The x shift is scaleX times the character count, halved. With scaleX 1 and a
		// five-character string, the text starts 2.5 units left of x.
		font.draw(sb, s, x - font.getScaleX() * s.length() / 2 , y);
		sb.end();
	}
	
	/**
	 * Images come in en_ and pt_ pairs for the two languages, along with per-season variants of
	 * doors, levers, platforms and spikes.
	 */
	public void loadTextures() {
		res.loadTexture("images/splash.png");
		res.loadTexture("images/main.png");
		res.loadTexture("images/player.png");
		res.loadTexture("images/checkpoint.png");
		res.loadTexture("images/playermain.png");
		res.loadTexture("images/enemies/polarbear.png");
		res.loadTexture("images/enemies/brownbear.png");
		res.loadTexture("images/enemies/blackbear.png");
		res.loadTexture("images/enemies/grizzlybear.png");
		res.loadTexture("images/enemies/graywolf.png");
		res.loadTexture("images/enemies/blackwolf.png");
		res.loadTexture("images/enemies/coyote.png");
		res.loadTexture("images/enemies/africanlion.png");
		res.loadTexture("images/enemies/snowlion.png");
		res.loadTexture("images/note.png");
		res.loadTexture("images/spikeswinter.png");
		res.loadTexture("images/spikesspring.png");
		res.loadTexture("images/spikessummer.png");
		res.loadTexture("images/bg.png");
		res.loadTexture("images/hud.png");
		res.loadTexture("images/en_ingamemenubg.png");
		res.loadTexture("images/pt_ingamemenubg.png");
		res.loadTexture("images/en_restart.png");
		res.loadTexture("images/pt_restart.png");
		res.loadTexture("images/en_resume.png");
		res.loadTexture("images/pt_resume.png");
		res.loadTexture("images/en_exit.png");
		res.loadTexture("images/pt_exit.png");
		res.loadTexture("images/numberfont.png");
		res.loadTexture("images/en_play.png");
		res.loadTexture("images/pt_play.png");
		res.loadTexture("images/en_flag.png");
		res.loadTexture("images/pt_flag.png");
		res.loadTexture("images/language_selector.png");
		res.loadTexture("images/doorwinter.png");
		res.loadTexture("images/doorspring.png");
		res.loadTexture("images/doorsummer.png");
		res.loadTexture("images/leverwinter.png");
		res.loadTexture("images/leverspring.png");
		res.loadTexture("images/leverautumn.png");
		res.loadTexture("images/leversummer.png");
		res.loadTexture("images/movingplatformwinter.png");
		res.loadTexture("images/movingplatformspring.png");
		res.loadTexture("images/movingplatformsummer.png");
		res.loadTexture("images/movingplatformautumn.png");
		res.loadTexture("images/fallingplatformwinter.png");
		res.loadTexture("images/fallingplatformautumn.png");
		res.loadTexture("images/fallingplatformspring.png");
		res.loadTexture("images/fallingplatformsummer.png");
		res.loadTexture("images/elevatorwinter.png");
		res.loadTexture("images/elevatorautumn.png");
		res.loadTexture("images/elevatorspring.png");
		res.loadTexture("images/elevatorsummer.png");
		res.loadTexture("images/animatedtile/waterfall.png");
		res.loadTexture("images/animatedtile/waterfalltop.png");
		res.loadTexture("images/animatedtile/waterfalltopbottom.png");
		res.loadTexture("images/animatedtile/waterfallbottom.png");
		res.loadTexture("images/animatedtile/firefly.png");
		res.loadTexture("images/animatedtile/beehive.png");
		res.loadTexture("images/animatedtile/bat.png");
		res.loadTexture("images/animatedtile/bunny.png");
		res.loadTexture("images/infosign.png");
		res.loadTexture("images/info/english/en_passwordleverdoor.png");
		res.loadTexture("images/info/english/en_cactushazard.png");
		res.loadTexture("images/info/english/en_checkpointinfo.png");
		res.loadTexture("images/info/english/en_climbbranches.png");
		res.loadTexture("images/info/english/en_collectallnotes.png");
		res.loadTexture("images/info/english/en_dangerousanimals.png");
		res.loadTexture("images/info/english/en_elevatorlever.png");
		res.loadTexture("images/info/english/en_fallingplatform.png");
		res.loadTexture("images/info/english/en_fasteranimals.png");
		res.loadTexture("images/info/english/en_hiddennotes.png");
		res.loadTexture("images/info/english/en_icecrystalshazard.png");
		res.loadTexture("images/info/english/en_leverdoor.png");
		res.loadTexture("images/info/english/en_movingplatform.png");
		res.loadTexture("images/info/english/en_spineshazard.png");
		res.loadTexture("images/info/english/en_stakeshazard.png");
		res.loadTexture("images/info/portuguese/pt_passwordleverdoor.png");
		res.loadTexture("images/info/portuguese/pt_cactushazard.png");
		res.loadTexture("images/info/portuguese/pt_checkpointinfo.png");
		res.loadTexture("images/info/portuguese/pt_climbbranches.png");
		res.loadTexture("images/info/portuguese/pt_collectallnotes.png");
		res.loadTexture("images/info/portuguese/pt_dangerousanimals.png");
		res.loadTexture("images/info/portuguese/pt_elevatorlever.png");
		res.loadTexture("images/info/portuguese/pt_fallingplatform.png");
		res.loadTexture("images/info/portuguese/pt_fasteranimals.png");
		res.loadTexture("images/info/portuguese/pt_hiddennotes.png");
		res.loadTexture("images/info/portuguese/pt_icecrystalshazard.png");
		res.loadTexture("images/info/portuguese/pt_leverdoor.png");
		res.loadTexture("images/info/portuguese/pt_movingplatform.png");
		res.loadTexture("images/info/portuguese/pt_spineshazard.png");
		res.loadTexture("images/info/portuguese/pt_stakeshazard.png");
	}
	
	/**
	 * The second argument names a texture loaded in loadTextures, looked up by its bare file name,
	 * so one sheet can feed several keys. For example, playerwalk, playerstand and playerjump all
	 * read "player".
	 */
	public void loadAnimations() {
		// Writing 1/4f forces float division, giving 0.25; an integer 1/4 would give 0.
		res.loadAnim("doorwinter", "doorwinter", 1/4f, 64, 64, 1, 3);
		res.loadAnim("doorspring", "doorspring", 1/4f, 64, 64, 1, 3);
		res.loadAnim("doorsummer", "doorsummer", 1/4f, 64, 64, 1, 3);
		res.loadAnim("leverwinter", "leverwinter", 1/4f, 64, 64, 1, 2);
		res.loadAnim("leverspring", "leverspring", 1/4f, 64, 64, 1, 2);
		res.loadAnim("leversummer", "leversummer", 1/4f, 64, 64, 1, 2);
		res.loadAnim("leverautumn", "leverautumn", 1/4f, 64, 64, 1, 2);
		// Here an explicit int array is passed instead of a pair of ints.
		res.loadAnim("note", "note", 1/4f, 64, 64, new int[] {1, 2, 3, 4, 3, 2});
		res.loadAnim("spikeswinter", "spikeswinter", 1/6f, 64, 64, 1, 1);
		res.loadAnim("spikesspring", "spikesspring", 1/6f, 64, 64, 1, 1);
		res.loadAnim("spikessummer", "spikessummer", 1/6f, 64, 64, 1, 1);
		res.loadAnim("playerwalk", "player", 1/6f, 64, 64, 1, 6, true);
		res.loadAnim("playerstand", "player", 1/6f, 64, 64, 9, 9);
		res.loadAnim("playerjump", "player", 1/4f, 64, 64, new int[] {1, 2, 7, 8});
		res.loadAnim("playerwalkmain", "playermain", 1/6f, 128, 128, 1, 6, true);
		res.loadAnim("waterfall", "waterfall", 1/3f, 64, 64, 1, 3);
		res.loadAnim("waterfalltop", "waterfalltop", 1/3f, 64, 64, 1, 3);
		res.loadAnim("waterfalltopbottom", "waterfalltopbottom", 1/3f, 64, 64, 1, 3);
		res.loadAnim("waterfallbottom", "waterfallbottom", 1/3f, 64, 64, 1, 3);
		res.loadAnim("firefly", "firefly", 1/2f, 64, 64, 1, 4);
		res.loadAnim("beehive", "beehive", 1/2f, 64, 64, 1, 4);
		res.loadAnim("bat", "bat", 1/1f, 64, 64, 1, 3);
		res.loadAnim("bunny", "bunny", 1/2f, 64, 64, 1, 15);
		res.loadAnim("polarbearstand", "polarbear", 1/6f, 64, 64, 1, 1, true);
		res.loadAnim("polarbearwalk", "polarbear", 1/3f, 64, 64, 2, 7, true);
		res.loadAnim("brownbearstand", "brownbear", 1/6f, 64, 64, 1, 1, true);
		res.loadAnim("brownbearwalk", "brownbear", 1/3f, 64, 64, 2, 7, true);
		res.loadAnim("blackbearstand", "blackbear", 1/6f, 64, 64, 1, 1, true);
		res.loadAnim("blackbearwalk", "blackbear", 1/3f, 64, 64, 2, 7, true);
		res.loadAnim("grizzlybearstand", "grizzlybear", 1/6f, 64, 64, 1, 1, true);
		res.loadAnim("grizzlybearwalk", "grizzlybear", 1/3f, 64, 64, 2, 7, true);
		res.loadAnim("graywolfstand", "graywolf", 1/6f, 64, 64, 1, 1, true);
		res.loadAnim("graywolfwalk", "graywolf", 1/6f, 64, 64, 2, 7, true);
		res.loadAnim("blackwolfstand", "blackwolf", 1/6f, 64, 64, 1, 1, true);
		res.loadAnim("blackwolfwalk", "blackwolf", 1/6f, 64, 64, 2, 7, true);
		res.loadAnim("coyotestand", "coyote", 1/7f, 64, 64, 1, 1, true);
		res.loadAnim("coyotewalk", "coyote", 1/6f, 64, 64, 2, 7, true);
		res.loadAnim("africanlionstand", "africanlion", 1/3f, 64, 64, 7, 7, true);
		res.loadAnim("africanlionwalk", "africanlion", 1/3f, 64, 64, 1, 6, true);
		res.loadAnim("snowlionstand", "snowlion", 1/3f, 64, 64, 7, 7, true);
		res.loadAnim("snowlionwalk", "snowlion", 1/3f, 64, 64, 1, 6, true);
		res.loadAnim("checkpointwaving", "checkpoint", 1/3f, 64, 64, 1, 4, true);
		res.loadAnim("checkpointstopped", "checkpoint", 1/3f, 64, 64, 5, 5, true);
	}

	/**
	 * The waterfall and rainforest ambience is loaded through loadMusic rather than loadSound, so
	 * it gets a Music object whose looping and volume are set here.
	 */
	public void loadSoundFx() {
		res.loadSound("sfx/jump.wav");
		res.loadSound("sfx/collectable.wav");
		res.loadSound("sfx/levelselect.wav");
		res.loadSound("sfx/hit.wav");
		res.loadSound("sfx/changeblock.wav");
		res.loadSound("sfx/footstepsoft.ogg");
		res.loadSound("sfx/lever.ogg");
		res.loadSound("sfx/stonedoor.ogg");
		res.loadSound("sfx/icedoor.ogg");
		res.loadMusic("sfx/waterfall.ogg");
		// The track is fetched by the name "waterfall", without the "sfx/" folder or ".ogg"
		// extension used to load it.
		res.getMusic("waterfall").setLooping(true);
		res.getMusic("waterfall").setVolume(0.1f);
		res.loadMusic("sfx/rainforest.ogg");
		res.getMusic("rainforest").setLooping(true);
		res.getMusic("rainforest").setVolume(0.1f);
	}

	/**
	 * Only one music track is loaded. It loops at volume 0.1, on libGDX's 0-to-1 scale.
	 */
	public void loadMusic() {
		res.loadMusic("music/music1.ogg");
		res.getMusic("music1").setLooping(true);
		res.getMusic("music1").setVolume(0.1f);
	}
	
	/**
	 * The state manager is updated and drawn before MyInput.update runs, so states see this
	 * frame's input before MyInput advances.
	 */
	public void render() {
		gsm.update(Gam.STEP);
		gsm.render();
		MyInput.update();
	}
	
	/**
	 * Releases the Content store, then the batch and font this class created. None of these are
	 * usable after this call.
	 */
	public void dispose() {
		res.removeAll();
		sb.dispose();
		font.dispose();
	}
	
	/**
	 * Left empty, so window size changes are not passed on to the cameras or the viewport.
	 */
	public void resize(int w, int h) {
	}

	public void pause() {
		
	}

	public void resume() {
		
	}
	
	/**
	 * These instance getters return static fields, so every Gam instance shares the same batch and
	 * cameras.
	 */
	public SpriteBatch getSpriteBatch() { return sb; }
	public BoundedCamera getCamera() { return cam; }
	public BoundedCamera getB2DCamera() { return b2dCam; }
	public BoundedCamera getHUDCamera() { return hudCam; }
	public BoundedCamera getInGameMenuCamera() { return inGameMenuCam; }

	/**
	 * Static, so game states can call it without a Gam reference. It only reaches the handler when
	 * ads were enabled at construction.
	 */
	public static void hideAds() {
		if(Gam.sendAds) myRequestHandler.showAds(false);
	}

	/**
	 * Same as hideAds, but asks the handler to show ads.
	 */
	public static void showAds() {
		if(Gam.sendAds) myRequestHandler.showAds(true);
	}
}
