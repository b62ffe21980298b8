/*
 * Main menu screen: it draws a background, a play button in the current language and two flag
 * buttons, all taken from the shared Gam.res store. Each frame it polls those buttons to start
 * level selection, switch language, or exit on back. The play texture is chosen by language code,
 * so picking a flag rebuilds the play button with the matching texture. By the end of
 * construction, tex holds the selector texture, and render uses its height to place the selector
 * beside the active flag.
 */
package com.PelsaTec.VivaldiFourPixels.states;

import com.PelsaTec.VivaldiFourPixels.Gam;
import com.PelsaTec.VivaldiFourPixels.handlers.Background;
import com.PelsaTec.VivaldiFourPixels.handlers.Content;
import com.PelsaTec.VivaldiFourPixels.handlers.GameButton;
import com.PelsaTec.VivaldiFourPixels.handlers.GameStateManager;
import com.PelsaTec.VivaldiFourPixels.handlers.MyInput;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Menu extends GameState {

	/**
	 * The code doubles as a texture-name prefix, as in "en_" plus "play".
	 */
	private String language = Content.getLanguage();
	
	private Texture tex;
	private Background bg;
	private Texture texPlay;
	private GameButton playButton;
	private GameButton enFlagButton;
	private GameButton ptFlagButton;
	private Sprite languageSelectorSprite;
	
	public Menu(GameStateManager gsm) {
		super(gsm);
		
		Gdx.input.setInputProcessor(Gam.myp);
		Gam.myp.reset();
		
		tex = Gam.res.getTexture("main");
		bg = new Background(new TextureRegion(tex), cam, 1f);
		bg.setVector(0,0);
		
		if( language.equals("en_") ){
			texPlay = Gam.res.getTexture("en_play");
			// Uses a 256x128 region from the texture's top-left, placed 150 pixels in from the
			// right edge and near the bottom.
			playButton = new GameButton(new TextureRegion(texPlay,0,0,256,128), Gam.V_WIDTH - texPlay.getWidth()/2 - 150, texPlay.getHeight()/2 +10, cam);
		} else if( language.equals("pt_") ){
			texPlay = Gam.res.getTexture("pt_play");
			playButton = new GameButton(new TextureRegion(texPlay,0,0,256,128), Gam.V_WIDTH - texPlay.getWidth()/2 - 150, texPlay.getHeight()/2 +10, cam);
		}
		tex = Gam.res.getTexture("en_flag");
		// The English flag sits directly below the Portuguese one: its top edge is at V_HEIGHT - h
		// - 15 against the Portuguese bottom at V_HEIGHT - h - 10, leaving a 5-pixel gap.
		enFlagButton = new GameButton(new TextureRegion(tex), 10, Gam.V_HEIGHT - tex.getHeight() * 2 - 15, cam);
		
		tex = Gam.res.getTexture("pt_flag");
		ptFlagButton = new GameButton(new TextureRegion(tex), 10, Gam.V_HEIGHT - tex.getHeight() - 10, cam);
		
		tex = Gam.res.getTexture("language_selector");
		languageSelectorSprite = new Sprite(tex);
		
		cam.setToOrtho(false, Gam.V_WIDTH, Gam.V_HEIGHT);
		
	}
	
	@Override
	public void handleInput(){
		if(playButton.isClicked()) {
			Gam.res.getSound("collectable").play();
			// The state switch is only requested here; the flag and back checks below still run
			// this frame.
			gsm.setState(GameStateManager.LEVEL_SELECT);
		}
		
		if( enFlagButton.isClicked() ){
			Content.setLanguage("en_");
			language = "en_";
			
			texPlay = Gam.res.getTexture("en_play");
			playButton = new GameButton(new TextureRegion(texPlay,0,0,256,128), Gam.V_WIDTH - texPlay.getWidth()/2 - 150, texPlay.getHeight()/2 +10, cam);
		}
		
		if( ptFlagButton.isClicked() ){
			Content.setLanguage("pt_");
			language = "pt_";
			
			texPlay = Gam.res.getTexture("pt_play");
			playButton = new GameButton(new TextureRegion(texPlay,0,0,256,128), Gam.V_WIDTH - texPlay.getWidth()/2 - 150, texPlay.getHeight()/2 +10, cam);
		}
		
		if( MyInput.isPressed( MyInput.BACK ) ){
			Gdx.app.exit();
		}
	}
	
	@Override
	public void update(float dt) {
		// Reinstalls the shared processor whenever any processor is set.
		if( Gdx.input.getInputProcessor() != null ) Gdx.input.setInputProcessor( Gam.myp);
		handleInput();
		bg.update(dt);
		playButton.update(dt);
		enFlagButton.update(dt);
		ptFlagButton.update(dt);
		// Restarts the looping menu track whenever it has stopped.
		if( !Gam.res.getMusic("music1").isPlaying() ) Gam.res.getMusic("music1").play();
	}
	
	@Override
	public void render() {
		Gdx.graphics.getGL20().glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
		sb.setProjectionMatrix(cam.combined);
		bg.render(sb);
		playButton.render(sb);
		enFlagButton.render(sb);
		ptFlagButton.render(sb);
		// Only the selector is drawn inside this begin/end pair; the background and buttons render
		// themselves before it.
		sb.begin();
		// tex holds the language selector texture here
		if( language.equals("en_") ){
			languageSelectorSprite.setPosition(8, Gam.V_HEIGHT - tex.getHeight() * 2 - 10);
			languageSelectorSprite.draw(sb);
		} else {
			languageSelectorSprite.setPosition(8, Gam.V_HEIGHT - tex.getHeight() - 10 +2);
			languageSelectorSprite.draw(sb);
		}
		sb.end();
	}
	
	@Override
	public void dispose() {}
	
}
