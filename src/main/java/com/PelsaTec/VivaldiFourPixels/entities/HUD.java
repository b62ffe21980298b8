/*
 * Draws on-screen touch controls and the collectable and lives counters, and turns touches into
 * button states. render polls each button's bounding rectangle through MyInput, so the getters
 * report what the last render call saw. Left and right report held state. Jump, action and pause
 * fire only on the frame a touch begins, found by comparing with the previous frame's value kept
 * in the p-prefixed fields. Counts come from the Player given to the constructor and from
 * setLives.
 */
package com.PelsaTec.VivaldiFourPixels.entities;

import com.PelsaTec.VivaldiFourPixels.Gam;
import com.PelsaTec.VivaldiFourPixels.handlers.MyInput;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class HUD {

	private HUDButton buttonLeft, buttonRight, buttonJump, buttonAction, buttonPause;
	private TextureRegion buttonLeftTex, buttonRightTex, buttonJumpTex,
		buttonActionTex, buttonPauseTex, livesTex, collectableTex;
	
	private String livesText = "3X";
	private int lives = 3;
	
	private TextureRegion[] font;
	
	private boolean isLeftPressed, isRightPressed, isJumpPressed, isActionPressed, isPausePressed;
	/**
	 * Each holds its button's state as of the render before the latest one.
	 */
	private boolean pIsLeftPressed, pIsRightPressed, pIsJumpPressed, pIsActionPressed, pIsPausePressed;

	private String collectableText;

	private Player player;
	
	private Sprite collectableSprite;
	private Sprite livesSprite;
	
	private float collectableSpriteY;
	private float livesSpriteY;
	
	public HUD(Player player) {
		this.player = player;
		
		Texture tex = Gam.res.getTexture("hud");
		Texture fontTex = Gam.res.getTexture("numberfont");
		
		// The hud texture is cut along its top row: four 128-pixel buttons at x 0 to 384, then the
		// 48-pixel pause button at 512, the lives icon at 560 and the collectable icon at 578.
		buttonLeftTex = new TextureRegion(tex, 0, 0, 128, 128);
		buttonRightTex = new TextureRegion(tex, 128, 0, 128, 128);
		buttonJumpTex = new TextureRegion(tex, 256, 0, 128, 128);
		buttonActionTex = new TextureRegion(tex, 384, 0, 128, 128);
		buttonPauseTex = new TextureRegion(tex, 512, 0, 48, 48);
		livesTex = new TextureRegion(tex, 560, 0, 18, 62);
		collectableTex = new TextureRegion(tex, 578, 0, 43, 48);
		
		collectableSprite = new Sprite(collectableTex);
		livesSprite = new Sprite(livesTex);
		
		// Icons stack from the top right: the collectable icon sits 10 below the top edge, so
		// collectableSpriteY is V_HEIGHT - 58, and the lives icon sits 20 below it.
		collectableSpriteY = Gam.V_HEIGHT - collectableSprite.getHeight() - 10f;
		livesSpriteY = collectableSpriteY - livesSprite.getHeight() - 20f;
		
		buttonLeft = new HUDButton(buttonLeftTex);
		buttonLeft.setPosition(0,  0);
		
		buttonRight = new HUDButton(buttonRightTex);
		buttonRight.setPosition(130, 0);
		
		buttonJump = new HUDButton(buttonJumpTex);
		buttonJump.setPosition(Gam.V_WIDTH - buttonJumpTex.getRegionWidth(),  0);
		
		buttonAction = new HUDButton(buttonActionTex);
		// Action sits two button widths plus 20 from the right edge, at V_WIDTH - 276, which
		// leaves a 20 gap beside jump.
		buttonAction.setPosition(Gam.V_WIDTH - (2*buttonActionTex.getRegionWidth()) - 20,  0);
		
		buttonPause = new HUDButton(buttonPauseTex);
		buttonPause.setPosition(0, Gam.V_HEIGHT - buttonPauseTex.getRegionHeight());
		
		// Eleven 9x9 glyph regions are cut side by side from the number font texture.
		font = new TextureRegion[11];
		for(int i = 0; i < 11; i++) {
			font[i] = new TextureRegion(fontTex, i*9, 0, 9, 9);
		}
	}
	
	public boolean isLeftPressed() { return isLeftPressed; }
	public boolean isRightPressed() { return isRightPressed; }
	/**
	 * True only when touched now but not at the previous render, so holding the button triggers
	 * once.
	 */
	public boolean isJumpPressed() { return isJumpPressed && !pIsJumpPressed; }
	public boolean isActionPressed() { return isActionPressed && !pIsActionPressed; }
	public boolean isPausePressed() { return isPausePressed && !pIsPausePressed; }
	
	public void render(SpriteBatch sb) {
		
		// Each block first saves the old value into its p field, then stores this frame's touch.
		if(MyInput.isAreaTouched(buttonPause.getBoundingRectangle())) {
			pIsPausePressed = isPausePressed;
			isPausePressed = true;
		} else {
			pIsPausePressed = isPausePressed;
			isPausePressed = false;
		}
		
		if(MyInput.isAreaTouched(buttonRight.getBoundingRectangle())) {
			pIsRightPressed = isRightPressed;
			isRightPressed = true;
		} else {
			pIsRightPressed = isRightPressed;
			isRightPressed = false;
		}
		
		if(MyInput.isAreaTouched(buttonLeft.getBoundingRectangle())) {
			pIsLeftPressed = isLeftPressed;
			isLeftPressed = true;
		} else {
			pIsLeftPressed = isLeftPressed;
			isLeftPressed = false;
		}
		
		if(MyInput.isAreaTouched(buttonJump.getBoundingRectangle())) {
			pIsJumpPressed = isJumpPressed;
			isJumpPressed = true;
		} else {
			pIsJumpPressed = isJumpPressed;
			isJumpPressed = false;
		}
		
		if(MyInput.isAreaTouched(buttonAction.getBoundingRectangle())) {
			pIsActionPressed = isActionPressed;
			isActionPressed = true;
		} else {
			pIsActionPressed = isActionPressed;
			isActionPressed = false;
		}
		
		// Built each frame, for example 2 / 5 for two of five collectables.
		collectableText = ""+player.getNumCollectables()+" / "+player.getTotalCollectables();
		
		sb.begin();
		buttonLeft.draw(sb);
		buttonRight.draw(sb);
		buttonJump.draw(sb);
		buttonAction.draw(sb);
		buttonPause.draw(sb);
		collectableSprite.setPosition(Gam.V_WIDTH - collectableSprite.getWidth() - 10f, collectableSpriteY);
		collectableSprite.draw(sb);
		livesSprite.setPosition(Gam.V_WIDTH - livesSprite.getWidth() - 10f, livesSpriteY);
		livesSprite.draw(sb);
		sb.end();
		
		GlyphLayout collectableBounds = new GlyphLayout(Gam.font, collectableText);
		GlyphLayout livesBounds = new GlyphLayout(Gam.font, livesText);
		// The count text ends 10 left of the collectable icon and is centred vertically on it
		// using the measured glyph height.
		Gam.drawString(sb, collectableText,
				collectableSprite.getX() - 10f - collectableBounds.width,
				collectableSpriteY + (collectableSprite.getHeight() / 2f) + (collectableBounds.height / 2f)
				);
		
		// The lives text takes its width from the layout of livesText and is centred on the lives
		// icon's height.
		Gam.drawString(sb, ""+lives+"X",
				collectableSprite.getX() - 10f - livesBounds.width,
				livesSpriteY + (livesSprite.getHeight() / 2f) + (livesBounds.height / 2f)
				);
	}

	public void setLives(int lives) {
		this.lives = lives;
	}
	
}
