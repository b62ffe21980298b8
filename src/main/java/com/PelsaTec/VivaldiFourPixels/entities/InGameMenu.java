/*
 * Pause menu that draws a captured screenshot as a backdrop, then a centred panel and three
 * stacked buttons, and turns touches on those buttons into press flags. The constructor picks
 * textures by language and lays out the buttons. setBackground grabs the screen. render must run
 * each frame before the getters are read, because it both samples input and draws.
 */
package com.PelsaTec.VivaldiFourPixels.entities;

import com.PelsaTec.VivaldiFourPixels.Gam;
import com.PelsaTec.VivaldiFourPixels.handlers.Content;
import com.PelsaTec.VivaldiFourPixels.handlers.MyInput;
import com.PelsaTec.VivaldiFourPixels.handlers.ScreenshotFactory;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class InGameMenu {
	
	private float viewportWidth;
	private Texture backgroundTexture;
	private TextureRegion texRegion;
	
	private TextureRegion backgroundTex; 
	private TextureRegion buttonResumeTex; 
	private TextureRegion buttonRestartTex; 
	private TextureRegion buttonExitTex; 
	private HUDButton buttonResume;
	private HUDButton buttonRestart;
	private HUDButton buttonExit;
	private TextureRegion[] font;
	
	private boolean isRestartPressed;
	private boolean isResumePressed;
	private boolean isExitPressed;
	
	/**
	 * Each flag's value from the previous render, so that resume and exit can report only the
	 * frame a touch starts.
	 */
	private boolean pIsResumePressed;
	private boolean pIsRestartPressed;
	private boolean pIsExitPressed;
	
	public InGameMenu(float viewportWidth) {
		this.viewportWidth = viewportWidth;
		Texture menuBgTexture = null;
		Texture resumeTexture = null;
		Texture restartTexture = null;
		Texture exitTexture = null;
		
		if (Content.getLanguage().equals("en_")) {
			menuBgTexture = Gam.res.getTexture("en_ingamemenubg");
			resumeTexture = Gam.res.getTexture("en_resume");
			restartTexture = Gam.res.getTexture("en_restart");
			exitTexture = Gam.res.getTexture("en_exit");
		} else if (Content.getLanguage().equals("pt_")){
			menuBgTexture = Gam.res.getTexture("pt_ingamemenubg");
			resumeTexture = Gam.res.getTexture("pt_resume");
			restartTexture = Gam.res.getTexture("pt_restart");
			exitTexture = Gam.res.getTexture("pt_exit");
		}
		Texture fontTex = Gam.res.getTexture("numberfont");
		backgroundTex = new TextureRegion(menuBgTexture);
		buttonResumeTex = new TextureRegion(resumeTexture); 
		buttonRestartTex = new TextureRegion(restartTexture); 
		buttonExitTex = new TextureRegion(exitTexture); 
		buttonResume = new HUDButton(buttonResumeTex);
		// Buttons are centred horizontally and stacked downwards: resume sits 200 below the top,
		// and each next button sits its predecessor's height plus 20 lower. With 40-tall buttons,
		// restart lands at V_HEIGHT-260 and exit at V_HEIGHT-320.
		buttonResume.setPosition(Gam.V_WIDTH/2-buttonResumeTex.getRegionWidth()/2, Gam.V_HEIGHT-200);
		buttonRestart = new HUDButton(buttonRestartTex);
		buttonRestart.setPosition(Gam.V_WIDTH/2-buttonRestartTex.getRegionWidth()/2, buttonResume.getY()-buttonResume.getHeight()-20f);
		buttonExit = new HUDButton(buttonExitTex);
		buttonExit.setPosition(Gam.V_WIDTH/2-buttonExitTex.getRegionWidth()/2, buttonRestart.getY()-buttonRestart.getHeight()-20f);
		
		// Cuts 11 cells of 9x9 pixels from one row of the font texture; cell i starts at x = i*9,
		// so the last one starts at x = 90.
		font = new TextureRegion[11];
		for (int i=0;i<font.length;i++) {
			font[i] = new TextureRegion(fontTex, i*9, 0, 9, 9);
		}
	}
	
	public void setBackground() {
		Pixmap pix = ScreenshotFactory.getScreenshot(0, 0, Gam.D_WIDTH, Gam.D_HEIGHT, false);
		// Frees the previous capture before replacing it, so repeated pauses do not keep old
		// textures alive.
		if (backgroundTexture != null) backgroundTexture.dispose();
		backgroundTexture = new Texture(pix);
		texRegion = new TextureRegion(backgroundTexture);
		// The Pixmap can be disposed once the Texture has been built from it.
		texRegion.flip(false, true);
		pix.dispose();
	}

	public boolean isRestartPressed() { return isRestartPressed; }
	/**
	 * Resume and exit report a rising edge: if a button is touched, touched, touched over three
	 * renders, the getter is true only after the second. Restart reports the plain current state.
	 */
	public boolean isResumePressed() { return (isResumePressed && !pIsResumePressed); }
	public boolean isExitPressed() { return (isExitPressed && !pIsExitPressed); }

	public void render(SpriteBatch sb) {
		// Each button shifts its current flag into the previous one and then samples the touch
		// again, once per call.
		if (MyInput.isAreaTouched(buttonResume.getBoundingRectangle())) {
			pIsResumePressed = isResumePressed;
			isResumePressed = true;
		} else {
			pIsResumePressed = isResumePressed;
			isResumePressed = false;
		}
		if (MyInput.isAreaTouched(buttonRestart.getBoundingRectangle())) {
			pIsRestartPressed = isRestartPressed;
			isRestartPressed = true;
		} else {
			pIsRestartPressed = isRestartPressed;
			isRestartPressed = false;
		}
		if (MyInput.isAreaTouched(buttonExit.getBoundingRectangle())) {
			pIsExitPressed = isExitPressed;
			isExitPressed = true;
		} else {
			pIsExitPressed = isExitPressed;
			isExitPressed = false;
		}

		sb.begin();
		// The screenshot is drawn only after setBackground has run, stretched to viewportWidth by
		// V_HEIGHT, and the panel is centred on top.
		if (backgroundTexture != null) {
			sb.draw(texRegion, 0, 0, viewportWidth, Gam.V_HEIGHT);
		}
		sb.draw(backgroundTex, Gam.V_WIDTH/2-backgroundTex.getRegionWidth()/2, Gam.V_HEIGHT/2-backgroundTex.getRegionHeight()/2, backgroundTex.getRegionWidth(), backgroundTex.getRegionHeight());
		buttonResume.draw(sb);
		buttonRestart.draw(sb);
		buttonExit.draw(sb);
		sb.end();
	}
	
	public void resetInput() {
		// Clearing the previous flags as well means a touch still held at the next render counts
		// as a fresh press.
		isResumePressed = false;
		isRestartPressed = false;
		isExitPressed = false;
		pIsResumePressed = false;
		pIsRestartPressed = false;
		pIsExitPressed = false;
	}
}
