/*
 * Builds a level-select screen of four themed grids, each with sixteen numbered buttons, and shows
 * one grid at a time while the other three sit off to the side. The constructor picks a font by
 * device width and calls setUpLevelsScreen. That method reads saved scores, builds the four grids
 * in a fixed order, and installs an input chain of stage, swipe detector and MyInput. Horizontal
 * swipes slide the front grid out and a neighbour in, cycling spring, summer, autumn, winter.
 * Clicking an unlocked button writes the level and theme into Play's static fields and switches to
 * the play state. dispose releases the stage and the skins and atlases the builders loaded.
 */
package com.PelsaTec.VivaldiFourPixels.states;

import com.PelsaTec.VivaldiFourPixels.Gam;
import com.PelsaTec.VivaldiFourPixels.handlers.Content;
import com.PelsaTec.VivaldiFourPixels.handlers.GameStateManager;
import com.PelsaTec.VivaldiFourPixels.handlers.MyInput;
import com.PelsaTec.VivaldiFourPixels.handlers.SimpleDirectionGestureDetector;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class LevelSelect extends GameState {

	/**
	 * Each grid table is paired with its theme's total score and the centre coordinates computed
	 * once it is built.
	 */
	private Table springLevelsTable;
	/**
	 * Total returned by Content.readCompleteLevelsScore over the theme's sixteen levels; the
	 * builders compare it with 9, 18 and 30 to unlock levels 5–8, 9–12 and 13–16.
	 */
	private int totalThemePointsSpring;
	private Table summerLevelsTable;
	private int totalThemePointsSummer;
	private Table autumnLevelsTable;
	private int totalThemePointsAutumn;
	private Table winterLevelsTable;
	private int totalThemePointsWinter;
	/**
	 * Lower-left position that centres a full-device-size grid; with a width of 800 this is 800/2
	 * - 800/2f = 0.
	 */
	private float autumnLevelsTableCenterX;
	private float autumnLevelsTableCenterY;
	private float springLevelsTableCenterX;
	private float springLevelsTableCenterY;
	private float summerLevelsTableCenterX;
	private float summerLevelsTableCenterY;
	private float winterLevelsTableCenterX;
	private float winterLevelsTableCenterY;
	/**
	 * Name of the centred grid, matched with equals in both swipe handlers; a value outside the
	 * four theme names makes every swipe do nothing.
	 */
	private String tableInFront = "spring";
	/**
	 * While true, the next swipe only clears this flag and moves no table.
	 */
	private boolean firstTime = true;
	/**
	 * Parking offset for grids out of view, used as +outScreenX on the right and -outScreenX on
	 * the left; a device width of 800 gives 1100, which clears a grid 800 wide.
	 */
	private float outScreenX;
	private int buttonSize = 0;
	private int starSize = 0;
	/**
	 * Duration of each Actions.moveTo slide, in seconds.
	 */
	float moveToSpeed = 0.3f;

	/**
	 * Sixteen buttons, with a new row started every cols buttons, give four rows of four.
	 */
	private int numLevels = 16;
	private int cols = 4;

	private InputMultiplexer im;

	private Stage stage;
	private Skin skinSpring, skinSummer, skinAutumn, skinWinter;
	private TextureAtlas atlasSpring, atlasSummer, atlasAutumn, atlasWinter;

	/**
	 * Fixed 800x480 region of the background texture, drawn at the origin under cam.
	 */
	private TextureRegion reg;
	private String fontName;

	public LevelSelect(GameStateManager gsm) {
		super(gsm);
		Gam.showAds();
		// This Stage subclass catches BACK itself because the stage is first in the input chain,
		// and it still calls super so the stage's own handling runs.
		stage = new Stage() {
			@Override
			public boolean keyDown(int keyCode) {
				if (keyCode == Keys.BACK) {
					gsm.setState(GameStateManager.MENU);
				}
				return super.keyDown(keyCode);
			}
		};
		reg = new TextureRegion(Gam.res.getTexture("bg"), 0, 0,
				800, 480);
		// Only the background batch uses this camera; the stage draws with its own.
		cam.setToOrtho(false, Gam.V_WIDTH, Gam.V_HEIGHT);

		// Font size steps up with device width; for example, a width of 720 fails the first test
		// and passes the second, giving the 22pt font.
		if (Gam.D_WIDTH < 480)
			fontName = "font_a_gencyb_16pt";
		else if (Gam.D_WIDTH < 800)
			fontName = "font_a_gencyb_22pt";
		else if (Gam.D_WIDTH < 1024)
			fontName = "font_a_gencyb_26pt";
		else
			fontName = "font_a_gencyb_30pt";

		// Runs after fontName is set, because every level label is built with it.
		setUpLevelsScreen();
	}

	@Override
	public void render() {
		// Clears colour and depth every frame, then draws the background before the stage so the
		// grids appear on top of it.
		Gdx.graphics.getGL20().glClear(GL20.GL_COLOR_BUFFER_BIT
				| GL20.GL_DEPTH_BUFFER_BIT);

		sb.setProjectionMatrix(cam.combined);
		sb.begin();
		sb.draw(reg, 0, 0);
		sb.end();

		// act advances the moveTo actions queued by the swipe handlers; without it the grids would
		// not slide.
		stage.act();
		stage.draw();
	}

	private void setUpLevelsScreen() {
		// These sizes must be set before the builders run, because the builders read them. Integer
		// division applies: a height of 480 gives buttonSize 96 and starSize 24.
		outScreenX = (Gam.D_WIDTH + 300);
		buttonSize = Gam.D_HEIGHT / 5;
		starSize = buttonSize / 4;
		// Totals are read once here, so the locks reflect scores as they stood when the screen was
		// created.
		totalThemePointsSpring = Content.readCompleteLevelsScore(numLevels,
				"spring");
		totalThemePointsSummer = Content.readCompleteLevelsScore(numLevels,
				"summer");
		totalThemePointsAutumn = Content.readCompleteLevelsScore(numLevels,
				"autumn");
		totalThemePointsWinter = Content.readCompleteLevelsScore(numLevels,
				"winter");
		// Each builder loads its skin and adds its grid to the stage. Spring is centred, summer is
		// parked right, and autumn and winter are parked left.
		createSpringLevelSelector();
		createSummerLevelSelector();
		createAutumnLevelSelector();
		createWinterLevelSelector();
		// InputMultiplexer tries processors in order and passes an event on only when the earlier
		// one returns false. Button clicks therefore reach the stage first, and unclaimed drags
		// reach the swipe detector.
		im = new InputMultiplexer();
		im.addProcessor(stage);

		// Only left and right swipes are handled; up and down do nothing.
		im.addProcessor(new SimpleDirectionGestureDetector(
				new SimpleDirectionGestureDetector.DirectionListener() {

					@Override
					public void onUp() {
					}

					@Override
					public void onRight() {
						swipeRight();
					}

					@Override
					public void onLeft() {
						swipeLeft();
					}

					@Override
					public void onDown() {
					}
				}));
		// hands ESC and the back key on to MyInput, which handleInput reads
		im.addProcessor(Gam.myp);

		Gdx.input.setInputProcessor(im);
		// Stops the Android back key from closing the app, so it reaches the processors above.
		Gdx.input.setCatchBackKey(true);
	}

	@Override
	public void dispose() {
		// Each skin and atlas was created by a builder in setUpLevelsScreen, so dispose relies on
		// all four builders having run.
		stage.dispose();
		skinSpring.dispose();
		skinSummer.dispose();
		skinAutumn.dispose();
		skinWinter.dispose();
		atlasSpring.dispose();
		atlasSummer.dispose();
		atlasAutumn.dispose();
		atlasWinter.dispose();
	}

	@Override
	public void handleInput() {
		// If something has cleared the input processor, MyInput is restored so that polling BACK
		// below still works.
		if (Gdx.input.getInputProcessor() == null)
			Gdx.input.setInputProcessor(Gam.myp);
		// Polled once per update; this is a second route to the menu besides the stage's keyDown.
		if (MyInput.isDown(MyInput.BACK))
			gsm.setState(GameStateManager.MENU);
	}

	@Override
	public void update(float dt) {
		handleInput();
		// Recentres the camera on the virtual screen's middle every frame.
		cam.setPosition(Gam.V_WIDTH / 2f, Gam.V_HEIGHT / 2f, 0);
	}

	/**
	 * A left swipe moves forward through the cycle. The front grid slides to -outScreenX and the
	 * next grid slides to its centre. The other two snap to +outScreenX so the next one can enter
	 * from the right. For example, with summer in front, summer exits left, autumn enters, and
	 * winter and spring are parked right.
	 */
	public void swipeLeft() {
		if (firstTime) {
			firstTime = false;
		} else if (tableInFront.equals("spring")) {
			springLevelsTable.addAction(Actions.moveTo(-outScreenX,
					springLevelsTableCenterY, moveToSpeed));
			summerLevelsTable.addAction(Actions.moveTo(summerLevelsTableCenterX,
					summerLevelsTableCenterY, moveToSpeed));
			autumnLevelsTable.setPosition(outScreenX, autumnLevelsTableCenterY);
			winterLevelsTable.setPosition(outScreenX, winterLevelsTableCenterY);
			tableInFront = "summer";
		} else if (tableInFront.equals("summer")) {
			summerLevelsTable.addAction(Actions.moveTo(-outScreenX,
					summerLevelsTableCenterY, moveToSpeed));
			autumnLevelsTable.addAction(Actions.moveTo(autumnLevelsTableCenterX,
					autumnLevelsTableCenterY, moveToSpeed));
			winterLevelsTable.setPosition(outScreenX, winterLevelsTableCenterY);
			springLevelsTable.setPosition(outScreenX, springLevelsTableCenterY);
			tableInFront = "autumn";
		} else if (tableInFront.equals("autumn")) {
			autumnLevelsTable.addAction(Actions.moveTo(-outScreenX,
					autumnLevelsTableCenterY, moveToSpeed));
			winterLevelsTable.addAction(Actions.moveTo(winterLevelsTableCenterX,
					winterLevelsTableCenterY, moveToSpeed));
			summerLevelsTable.setPosition(outScreenX, summerLevelsTableCenterY);
			springLevelsTable.setPosition(outScreenX, springLevelsTableCenterY);
			tableInFront = "winter";
		} else if (tableInFront.equals("winter")) {
			winterLevelsTable.addAction(Actions.moveTo(-outScreenX,
					winterLevelsTableCenterY, moveToSpeed));
			springLevelsTable.addAction(Actions.moveTo(springLevelsTableCenterX,
					springLevelsTableCenterY, moveToSpeed));
			summerLevelsTable.setPosition(outScreenX, summerLevelsTableCenterY);
			autumnLevelsTable.setPosition(outScreenX, autumnLevelsTableCenterY);
			tableInFront = "spring";
		}

	}

	/**
	 * Mirror of swipeLeft that moves backward through the cycle: the front grid slides right and
	 * the previous theme slides in from the left. For example, with spring in front, winter
	 * enters, and autumn and summer are parked at -outScreenX.
	 */
	public void swipeRight() {
		if (firstTime) {
			firstTime = false;
		} else if (tableInFront.equals("spring")) {
			springLevelsTable.addAction(Actions.moveTo(outScreenX,
					springLevelsTableCenterY, moveToSpeed));
			winterLevelsTable.addAction(Actions.moveTo(winterLevelsTableCenterX,
					winterLevelsTableCenterY, moveToSpeed));
			autumnLevelsTable
					.setPosition(-outScreenX, autumnLevelsTableCenterY);
			summerLevelsTable.setPosition(-outScreenX, summerLevelsTableCenterY);
			tableInFront = "winter";
		} else if (tableInFront.equals("summer")) {
			summerLevelsTable.addAction(Actions.moveTo(outScreenX,
					summerLevelsTableCenterY, moveToSpeed));
			springLevelsTable.addAction(Actions.moveTo(springLevelsTableCenterX,
					springLevelsTableCenterY, moveToSpeed));
			autumnLevelsTable
					.setPosition(-outScreenX, autumnLevelsTableCenterY);
			winterLevelsTable.setPosition(-outScreenX, winterLevelsTableCenterY);
			tableInFront = "spring";
		} else if (tableInFront.equals("autumn")) {
			autumnLevelsTable.addAction(Actions.moveTo(outScreenX,
					autumnLevelsTableCenterY, moveToSpeed));
			summerLevelsTable.addAction(Actions.moveTo(summerLevelsTableCenterX,
					summerLevelsTableCenterY, moveToSpeed));
			springLevelsTable.setPosition(-outScreenX, springLevelsTableCenterY);
			winterLevelsTable.setPosition(-outScreenX, winterLevelsTableCenterY);
			tableInFront = "summer";
		} else if (tableInFront.equals("winter")) {
			winterLevelsTable.addAction(Actions.moveTo(outScreenX,
					winterLevelsTableCenterY, moveToSpeed));
			autumnLevelsTable.addAction(Actions.moveTo(autumnLevelsTableCenterX,
					autumnLevelsTableCenterY, moveToSpeed));
			summerLevelsTable.setPosition(-outScreenX, summerLevelsTableCenterY);
			springLevelsTable.setPosition(-outScreenX, springLevelsTableCenterY);
			tableInFront = "autumn";
		}
	}

	public void createSpringLevelSelector() {
		// The skin comes from JSON and the atlas regions are added to it, which makes drawables
		// such as score-filled and score-unfilled available.
		skinSpring = new Skin(Gdx.files.internal("springskin.json"));
		atlasSpring = new TextureAtlas(Gdx.files.internal("springskin.atlas"));
		skinSpring
				.addRegions(atlasSpring);
		springLevelsTable = new Table();
		springLevelsTable.setWidth(Gam.D_WIDTH);
		springLevelsTable.setHeight(Gam.D_HEIGHT);
		springLevelsTable.setPosition(-outScreenX, 0);

		for (int i = 0; i < numLevels; i++) {
			final Button bt = new Button(skinSpring);
			bt.setWidth(buttonSize);
			final Label lb = new Label((i + 1) + "", skinSpring, fontName,
					Color.WHITE);
			bt.add(lb);
			boolean buttonEnabled = false;
			// Levels 1–4 are always open; each later block of four needs a higher total. For
			// example, a total of 20 passes 9 and 18 but not 30, so levels 1–12 are enabled.
			// Because i stays below 16, the last branch covers every remaining level.
			if (i + 1 < 5) {
				buttonEnabled = true;
			} else if (i + 1 < 9) {
				if (totalThemePointsSpring >= 9) {
					buttonEnabled = true;
				} else {
					buttonEnabled = false;
				}
			} else if (i + 1 < 13) {
				if (totalThemePointsSpring >= 18) {
					buttonEnabled = true;
				} else {
					buttonEnabled = false;
				}
			} else if (i + 1 < 17) {
				if (totalThemePointsSpring >= 30) {
					buttonEnabled = true;
				} else {
					buttonEnabled = false;
				}
			}
			if (buttonEnabled) {
				bt.addListener(new ClickListener() {
					public void clicked(InputEvent event, float x, float y) {
						// The level comes from parsing the label text, i + 1, so Play.level is
						// 1-based while readLevelScore below receives the 0-based i.
						Play.level = Integer.parseInt(lb.getText().toString());
						Play.theme = "spring";
						Gam.res.getSound("levelselect").play();
						gsm.setState(GameStateManager.PLAY);
					}
				});
				// A negative score adds no star images. Otherwise there are three slots and the
				// first `stars` are filled: 2 gives filled, filled, unfilled, and anything above 3
				// still shows three filled.
				int stars = Content
						.readLevelScore(i, "spring");
				Table starTable = new Table();
				starTable.setHeight(buttonSize);
				// Top padding pushes the stars toward the bottom of the button; buttonSize 96 and
				// starSize 24 give 48 - 24 = 24.
				starTable.defaults().padTop((buttonSize / 2) - starSize);
				if (stars >= 0) {
					for (int star = 0; star < 3; star++) {
						if (stars > star) {
							starTable
									.add(new Image(skinSpring
											.getDrawable("score-filled")))
									.width(starSize).height(starSize);
						} else {
							starTable
									.add(new Image(skinSpring
											.getDrawable("score-unfilled")))
									.width(starSize).height(starSize);
						}
					}
				}
				bt.row();
				// The star row sits under the number. Here its height is the button's height; the
				// other themes use 20.
				bt.add(starTable).height(bt.getHeight());
			} else {
				// Locked buttons get no click listener and no stars.
				bt.setDisabled(true);
			}
			// A new row starts at i = 0, 4, 8 and 12. Each cell is a buttonSize square with 5
			// padding, and expand spreads the cells over the grid.
			if (i % cols == 0) {
				springLevelsTable.row();
			}
			springLevelsTable.add(bt).size(buttonSize, buttonSize)
					.pad(5, 5, 5, 5).expand();
		}
		// Computed after the buttons are added. Because the table was sized to the device, the
		// centre only moves for odd dimensions, for example 801 gives 400 - 400.5 = -0.5.
		springLevelsTableCenterX = Gam.D_WIDTH / 2
				- springLevelsTable.getWidth() / 2f;
		springLevelsTableCenterY = Gam.D_HEIGHT / 2
				- springLevelsTable.getHeight() / 2f;
		// Spring is the only grid placed at its centre, matching the initial value of
		// tableInFront.
		springLevelsTable.setPosition(springLevelsTableCenterX,
				springLevelsTableCenterY);
		stage.addActor(springLevelsTable);
	}

	public void createSummerLevelSelector() {
		skinSummer = new Skin(Gdx.files.internal("summerskin.json"));
		atlasSummer = new TextureAtlas(Gdx.files.internal("summerskin.atlas"));
		skinSummer
				.addRegions(atlasSummer);
		summerLevelsTable = new Table();
		summerLevelsTable.setWidth(Gam.D_WIDTH);
		summerLevelsTable.setHeight(Gam.D_HEIGHT);
		for (int i = 0; i < numLevels; i++) {
			final Button bt = new Button(skinSummer);
			bt.setWidth(buttonSize);
			final Label lb = new Label((i + 1) + "", skinSummer, fontName,
					Color.WHITE);
			bt.add(lb);
			boolean buttonEnabled = false;
			if (i + 1 < 5) {
				buttonEnabled = true;
			} else if (i + 1 < 9) {
				if (totalThemePointsSummer >= 9) {
					buttonEnabled = true;
				} else {
					buttonEnabled = false;
				}
			} else if (i + 1 < 13) {
				if (totalThemePointsSummer >= 18) {
					buttonEnabled = true;
				} else {
					buttonEnabled = false;
				}
			} else if (i + 1 < 17) {
				if (totalThemePointsSummer >= 30) {
					buttonEnabled = true;
				} else {
					buttonEnabled = false;
				}
			}
			if (buttonEnabled) {
				bt.addListener(new ClickListener() {
					public void clicked(InputEvent event, float x, float y) {
						Play.level = Integer.parseInt(lb.getText().toString());
						Play.theme = "summer";
						Gam.res.getSound("levelselect").play();
						gsm.setState(GameStateManager.PLAY);
					}
				});

				int stars = Content
						.readLevelScore(i, "summer");
				Table starTable = new Table();
				starTable.setHeight(buttonSize);
				starTable.defaults().padTop((buttonSize / 2) - starSize);
				if (stars >= 0) {
					for (int star = 0; star < 3; star++) {
						if (stars > star) {
							starTable
									.add(new Image(skinSummer
											.getDrawable("score-filled")))
									.width(starSize).height(starSize);
						} else {
							starTable
									.add(new Image(skinSummer
											.getDrawable("score-unfilled")))
									.width(starSize).height(starSize);
						}
					}
				}
				bt.row();
				// Unlike spring, the star row is fixed at 20 units high.
				bt.add(starTable).height(20);
			} else {
				bt.setDisabled(true);
			}
			if (i % cols == 0) {
				summerLevelsTable.row();
			}
			summerLevelsTable.add(bt).size(buttonSize, buttonSize)
					.pad(5, 5, 5, 5).expand();
		}
		summerLevelsTableCenterX = Gam.D_WIDTH / 2
				- summerLevelsTable.getWidth() / 2f;
		summerLevelsTableCenterY = Gam.D_HEIGHT / 2
				- summerLevelsTable.getHeight() / 2f;
		// Parked on the right so that the first effective left swipe brings it in.
		summerLevelsTable.setPosition(outScreenX, summerLevelsTableCenterY);
		stage.addActor(summerLevelsTable);
	}

	public void createAutumnLevelSelector() {
		skinAutumn = new Skin(Gdx.files.internal("autumnskin.json"));
		atlasAutumn = new TextureAtlas(Gdx.files.internal("autumnskin.atlas"));
		skinAutumn
				.addRegions(atlasAutumn);
		autumnLevelsTable = new Table();
		autumnLevelsTable.setWidth(Gam.D_WIDTH);
		autumnLevelsTable.setHeight(Gam.D_HEIGHT);
		for (int i = 0; i < numLevels; i++) {
			final Button bt = new Button(skinAutumn);
			bt.setWidth(buttonSize);
			final Label lb = new Label((i + 1) + "", skinAutumn, fontName,
					Color.WHITE);
			bt.add(lb);
			// every level of this theme stays locked
			boolean buttonEnabled = false;
			if (buttonEnabled) {
				bt.addListener(new ClickListener() {
					public void clicked(InputEvent event, float x, float y) {
						Play.level = Integer.parseInt(lb.getText().toString());
						Gam.res.getSound("levelselect").play();
						Play.theme = "autumn";
						gsm.setState(GameStateManager.PLAY);
					}
				});
				int stars = Content
						.readLevelScore(i, "autumn");
				Table starTable = new Table();
				starTable.setHeight(buttonSize);
				starTable.defaults().padTop((buttonSize / 2) - starSize);
				if (stars >= 0) {
					for (int star = 0; star < 3; star++) {
						if (stars > star) {
							starTable
									.add(new Image(skinAutumn
											.getDrawable("score-filled")))
									.width(starSize).height(starSize);
						} else {
							starTable
									.add(new Image(skinAutumn
											.getDrawable("score-unfilled")))
									.width(starSize).height(starSize);
						}
					}
				}
				bt.row();
				bt.add(starTable).height(20);
			} else {
				bt.setDisabled(true);
			}
			if (i % cols == 0) {
				autumnLevelsTable.row();
			}
			autumnLevelsTable.add(bt).size(buttonSize, buttonSize)
					.pad(5, 5, 5, 5).expand();
		}
		autumnLevelsTableCenterX = Gam.D_WIDTH / 2
				- autumnLevelsTable.getWidth() / 2f;
		autumnLevelsTableCenterY = Gam.D_HEIGHT / 2
				- autumnLevelsTable.getHeight() / 2f;
		// Parked on the left, where swipeRight from winter expects it, and where swipeLeft
		// repositions it before it enters.
		autumnLevelsTable.setPosition(-outScreenX, autumnLevelsTableCenterY);
		stage.addActor(autumnLevelsTable);
	}

	public void createWinterLevelSelector() {
		skinWinter = new Skin(Gdx.files.internal("winterskin.json"));
		atlasWinter = new TextureAtlas(Gdx.files.internal("winterskin.atlas"));
		skinWinter
				.addRegions(atlasWinter);
		winterLevelsTable = new Table();
		winterLevelsTable.setWidth(Gam.D_WIDTH);
		winterLevelsTable.setHeight(Gam.D_HEIGHT);
		for (int i = 0; i < numLevels; i++) {
			final Button bt = new Button(skinWinter);
			bt.setWidth(buttonSize);
			final Label lb = new Label((i + 1) + "", skinWinter, fontName,
					Color.WHITE);
			bt.add(lb);
			// every level of this theme stays locked
			boolean buttonEnabled = false;
			if (buttonEnabled) {
				bt.addListener(new ClickListener() {
					public void clicked(InputEvent event, float x, float y) {
						Play.level = Integer.parseInt(lb.getText().toString());
						Play.theme = "winter";
						Gam.res.getSound("levelselect").play();
						gsm.setState(GameStateManager.PLAY);
					}
				});

				int stars = Content
						.readLevelScore(i, "winter");
				Table starTable = new Table();
				starTable.setHeight(buttonSize);
				starTable.defaults().padTop((buttonSize / 2) - starSize);
				if (stars >= 0) {
					for (int star = 0; star < 3; star++) {
						if (stars > star) {
							starTable
									.add(new Image(skinWinter
											.getDrawable("score-filled")))
									.width(starSize).height(starSize);
						} else {
							starTable
									.add(new Image(skinWinter
											.getDrawable("score-unfilled")))
									.width(starSize).height(starSize);
						}
					}
				}
				bt.row();
				bt.add(starTable).height(20);
			} else {
				bt.setDisabled(true);
			}
			if (i % cols == 0) {
				winterLevelsTable.row();
			}
			winterLevelsTable.add(bt).size(buttonSize, buttonSize)
					.pad(5, 5, 5, 5).expand();
		}
		winterLevelsTableCenterX = Gam.D_WIDTH / 2
				- winterLevelsTable.getWidth() / 2f;
		winterLevelsTableCenterY = Gam.D_HEIGHT / 2
				- winterLevelsTable.getHeight() / 2f;
		// Parked on the left so that a right swipe from spring slides it in from that side.
		winterLevelsTable.setPosition(-outScreenX, winterLevelsTableCenterY);
		stage.addActor(winterLevelsTable);
	}
}
