package com.PelsaTec.VivaldiFourPixels.handlers;

import com.PelsaTec.VivaldiFourPixels.entities.Checkpoint;
import com.PelsaTec.VivaldiFourPixels.entities.Door;
import com.PelsaTec.VivaldiFourPixels.entities.FallingPlatform;
import com.PelsaTec.VivaldiFourPixels.entities.Infosign;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.utils.Array;

/**
 * Classe que define como se tratan os contactos entre os elementos do mundo físico,
 * isto é, os protagonistas de Vivaldi, Four e Pixels e a colisión que entre eles ocorre.
 */
public class MyContactListener implements ContactListener {
	/**
	 * Número de contactos do pé co chan ou coas plataformas. Se é maior que 0 o pé está apoiado e pode saltar.
	 */
	private int numFootContacts;
	/**
	 * Indica se Vivaldi, Four ou Pixels morrerá ao tocar o chan despois de caer
	 */
	private boolean playerCanDieFalling = false;

	/**
	 * Indica se como resultado de Vivaldi, Four ou Pixels ter tocado algún obxeto coma os inimigos ou pinchos morreu
	 */
	private boolean playerDead = false;
	/**
	 * Indica se o xogador está sobre xeo
	 */
	private boolean onIce = false;
	/**
	 * Indica se o xogador está sobre terra
	 */
	private boolean onDirt = false;
	/**
	 * Indica se Vivaldi, Four ou Pixels está sobre unha plataforma móbil
	 */
	private boolean onMovingPlatform = false;
	/**
	 * Indica se Vivaldi, Four ou Pixels está sobre unha plataforma que cae
	 */
	private boolean onFallingPlatform = false;

	/**
	 * Identificador da porta correspondente cando Vivaldi, Four ou Pixels está sobre o tirador dunha porta
	 */
	private String doorId = "";
	/**
	 * Identificador do tirador correspondente cando Vivaldi, Four ou Pixels está sobre o tirador dunha porta
	 */
	private String doorLeverId = "";
	/**
	 * Identificador do ascensor correspondente cando Vivaldi, Four ou Pixels está sobre o tirador dun ascensor
	 */
	private String elevatorId = "";
	/**
	 * Identificador do tirador dun ascensor correspondente cando Vivaldi, Four ou Pixels está sobre o tirador dun ascensor
	 */
	private String elevatorLeverId = "";

	/**
	 * Identificador da porta con contrasinal cando Vivaldi, Four ou Pixels está sobre un dos seus tiradores.
	 * É o cuarto campo do texto do tirador, separado por ';'.
	 */
	private String passwordDoorId = "";
	/**
	 * Texto completo do tirador cando Vivaldi, Four ou Pixels está sobre o tirador dunha porta con contrasinal
	 */
	private String passwordLeverId = "";
	/**
	 * Posición na chave da porta que corresponde ao tirador dunha porta con contrasinal.
	 * É o segundo campo do texto do tirador, separado por ';'.
	 */
	private String passwordDoorkeyStatusIndex = "";
	/**
	 * Indica se Vivaldi, Four ou Pixels está atravesando por baixo unha plataforma dun só lado
	 */
	private boolean jumpingThroughPlatform = false;

	/**
	 * Velocidade actual en X da plataforma móbil. 0 significa que non se move
	 */
	private float movingPlatformSpeedX = 0;
	/**
	 * Corpo da plataforma móbil sobre a que está o xogador
	 */
	private Body movingPlatformBody = null;
	/**
	 * Corpo da plataforma que cae sobre a que está o xogador
	 */
	private Body fallingPlatformBody = null;

	/**
	 * Corpo do sinal de información que toca o xogador
	 */
	private Body infosignBody = null;

	/**
	 * Corpo auxiliar usado ao activar un checkpoint
	 */
	private Body tempBody = null;

	/**
	 * Indica se o sensor dereito do xogador toca algún obstáculo
	 */
	private boolean rightSensorActivated = false;
	/**
	 * Indica se o sensor esquerdo do xogador toca algún obstáculo
	 */
	private boolean leftSensorActivated = false;

	/**
	 * Indica como é o código do último checkpoint. Ao iniciar o seu valor é "start"
	 */
	private String lastCheckpoint = "start";
	/**
	 * Indica o número do último checkpoint. Ao iniciar comeza en 0
	 */
	private int lastCheckpointId = 0;


	/**
	 * Indica o nome do sinal de información que toca o xogador
	 */
	private String infoName = "";

	/**
	 * Listado dos obxetos Body que deben ser eliminados do mundo físico
	 */
	private Array<Body> bodiesToRemove;

	/**
	 * Construtor da clase
	 */
	public MyContactListener() {
		super();
		// Bodies are only queued here, because Box2D does not allow destroying bodies while the
		// world is stepping and calling this listener. Nothing in this class clears the list.
		bodiesToRemove = new Array<Body>();
	}

	/**
	 * Trata todos os posibles contactos diferentes que poden ser:
	 * - obxetos coleccionables
	 * - hazard (pincho) e inimigos
	 * - tiradores de portas, ascensores e portas con contrasinal
	 * - checkpoints e sinais de información
	 * - chan e plataformas
	 * - sensores laterais
	 * @param c é o contacto das fixtures (fixtureA e fixtureB) dos corpos
	 */
	@Override
	public void beginContact(Contact c) {
		Fixture fa = c.getFixtureA();
		Fixture fb = c.getFixtureB();

		// Without both fixtures there is no pair to classify, so the contact is ignored.
		if (fa == null || fb == null) {
			return;
		}
		// the player may come as either fixture
		if (fb.getUserData().equals("player")) {
			// After this swap the player fixture, when present, is always in fa, so the branches
			// below only test fa for "player".
			fb = fa;
			fa = c.getFixtureB();
		}

		if (fa.getUserData().equals("player")) {
			if (fb.getUserData().equals("collectable")) {
				bodiesToRemove.add(fb.getBody());
			}

			else if (fb.getUserData().equals("hazard")) {
				playerDead = true;
			}
			else if (fb.getUserData().equals("enemy")) {
				playerDead = true;
			}

			else if (fb.getUserData() != null && ((String)fb.getUserData()).contains("ldoor")) {
				// substring(1) drops only the first character, so "ldoor3" gives "door3". The door
				// and the lever share that same value.
				doorId = ((String)fb.getUserData()).substring(1);
				doorLeverId = ((String)fb.getUserData()).substring(1);
			}
			else if (fb.getUserData() != null && ((String)fb.getUserData()).contains("lelevator")) {
				elevatorId = ((String)fb.getUserData()).substring(1);
				elevatorLeverId = ((String)fb.getUserData()).substring(1);
			}
			else if (fb.getUserData() != null && ((String)fb.getUserData()).startsWith("checkpoint")) {
				// The number is the text after the ten-character prefix "checkpoint", so
				// "checkpoint4" gives 4. Only a higher number replaces the current one, so
				// touching an earlier checkpoint never moves the respawn back. A non-numeric
				// suffix throws NumberFormatException.
				if (!lastCheckpoint.equals(fb.getUserData()) &&
				  Integer.parseInt(((String)fb.getUserData()).substring(10)) > lastCheckpointId) {
					lastCheckpoint = ((String)fb.getUserData());
					lastCheckpointId = Integer.parseInt(((String)fb.getUserData()).substring(10));
					tempBody = fb.getBody();
					((Checkpoint)tempBody.getUserData()).getCheckpoint();
				}
			}

			else if (fb.getUserData() != null && ((String)fb.getUserData()).contains("info")) {
				infoName = ((String)fb.getUserData());
				infosignBody = fb.getBody();
				((Infosign)infosignBody.getUserData()).show();
			}

			else if (fb.getUserData() != null && ((String)fb.getUserData()).contains("pl;")) {
				String userData = (String)fb.getUserData();
				// The lever text needs at least four ';' fields, or the index below throws.
				// Example: "pl;2;x;door7" gives a key index of "2" and a door id of "door7".
				String[] split = userData.split(";");
				passwordDoorId = split[3];
				passwordDoorkeyStatusIndex = split[1];
				passwordLeverId = userData;
			}
		}

		else {
			//player foot touches ground or platform
			if (((fa.getBody().getUserData().equals("ground") || fa.getUserData().equals("movingplatform") || fa.getUserData().equals("fallingplatform") || fa.getUserData().equals("elevator"))) && fb.getUserData().equals("foot")) {
				// This is a counter rather than a flag because the foot can touch several ground
				// fixtures at once. The ground conditions in endContact must match these exactly,
				// or the count drifts and isPlayerOnGround stays wrong.
				numFootContacts++;
				System.out.println("ON GROUND");

				//para morrer ó caer
				if (playerCanDieFalling) {
					playerDead = true;
				}

				if (fa.getUserData().equals("movingplatform")) {
					onMovingPlatform = true;
					movingPlatformBody = fa.getBody();
				}
				else if (fa.getUserData().equals("fallingplatform")) {
					onFallingPlatform = true;
					fallingPlatformBody = fa.getBody();
					((FallingPlatform)fallingPlatformBody.getUserData()).fall(true);
				}
			}


			//ground or platform touched by foot as fixture A
			else if ((fb.getBody().getUserData().equals("ground") || fb.getUserData().equals("movingplatform") || fb.getUserData().equals("fallingplatform") || fb.getUserData().equals("elevator"))
				&& fa.getUserData().equals("foot")) {
				numFootContacts++;

				if (playerCanDieFalling) {
					playerDead = true;
				}

				if (fb.getUserData().equals("movingplatform")) {
					onMovingPlatform = true;
					movingPlatformBody = fb.getBody();
				}
				else if (fb.getUserData().equals("fallingplatform")) {
					onFallingPlatform = true;
					fallingPlatformBody = fb.getBody();
					((FallingPlatform)fallingPlatformBody.getUserData()).fall(true);
				}
			}

			if (fb.getUserData().equals("leftsensor")) {
				// Touching a door that is already open leaves the sensor free. Lower-casing lets
				// the check match "door" in any case.
				if (((String)fa.getUserData()).toLowerCase().contains("door")) {
					if (((Door)fa.getBody().getUserData()).isOpened()) {//ao entrar a porta xa está aberta
						leftSensorActivated = false;
					}
					else {
						leftSensorActivated = true;
					}
				}
				else {
					leftSensorActivated = true;
				}
			}
			else if (fa.getUserData().equals("leftsensor")) {
				if (((String)fb.getUserData()).toLowerCase().contains("door")) {
					if (((Door)fb.getBody().getUserData()).isOpened()) {//ao entrar a porta xa está aberta
						leftSensorActivated = false;
					}
					else {
						leftSensorActivated = true;
					}
				}
				else {
					leftSensorActivated = true;
				}
			}

			if (fa.getUserData().equals("rightsensor")) {
				if (((String)fb.getUserData()).toLowerCase().contains("door")) {
					if (((Door)fb.getBody().getUserData()).isOpened()) {//ao entrar a porta xa está aberta
						rightSensorActivated = false;
					}
					else {
						rightSensorActivated = true;
					}
				}
				else {
					rightSensorActivated = true;
				}
			}
			else if (fb.getUserData().equals("rightsensor")) {
				if (((String)fa.getUserData()).toLowerCase().contains("door")) {
					if (((Door)fa.getBody().getUserData()).isOpened()) {//ao entrar a porta xa está aberta
						rightSensorActivated = false;
					}
					else {
						rightSensorActivated = true;
					}
				}
				else {
					rightSensorActivated = true;
				}
			}

		}
		// This restores the default friction mixing for the contact, so friction set elsewhere
		// does not carry over into the next step.
		c.resetFriction();
	}

	/**
	 * Trata o fin dos contactos:
	 * - chan e plataformas
	 * - sensores laterais
	 * - tiradores de portas, ascensores e portas con contrasinal
	 * - sinais de información
	 */
	@Override
	public void endContact(Contact c) {
		Fixture fa = c.getFixtureA();
		Fixture fb = c.getFixtureB();
		if (fa == null || fb == null) {
			return;
		}
		if (fb.getUserData().equals("player")) {
			fb = fa;
			fa = c.getFixtureB();
		}

		// This mirrors the foot conditions of beginContact so that each begin is paired with one
		// decrement.
		if ((fa.getBody().getUserData().equals("ground") || fa.getUserData().equals("movingplatform") || fa.getUserData().equals("fallingplatform") || fa.getUserData().equals("elevator")) && fb.getUserData().equals("foot")) {
			numFootContacts--;
				if (fa.getUserData().equals("movingplatform")) {
					movingPlatformBody = null;
					onMovingPlatform = false;
				}
				else if (fa.getUserData().equals("fallingplatform")) {
					fallingPlatformBody = null;
					onFallingPlatform = false;
					fallingPlatformBody = fa.getBody();
					((FallingPlatform)fallingPlatformBody.getUserData()).fall(false);

				}
		}
		else if ((fb.getBody().getUserData().equals("ground") || fb.getUserData().equals("movingplatform") || fb.getUserData().equals("fallingplatform") || fb.getUserData().equals("elevator")) && fa.getUserData().equals("foot")) {
			numFootContacts--;
				if (fb.getUserData().equals("movingplatform")) {
					movingPlatformBody = null;
					onMovingPlatform = false;
				}
				else if (fb.getUserData().equals("fallingplatform")) {
					fallingPlatformBody = null;
					onFallingPlatform = false;
					fallingPlatformBody = fb.getBody();
					((FallingPlatform)fallingPlatformBody.getUserData()).fall(false);
				}
		}

		if (fb.getUserData().equals("leftsensor") || fa.getUserData().equals("leftsensor")) {
			leftSensorActivated = false;
		}
		if (fb.getUserData().equals("rightsensor") || fa.getUserData().equals("rightsensor")) {
			rightSensorActivated = false;
		}


		// only the player leaving a lever or a sign lets it go
		if (fa.getUserData().equals("player")) {
			//sensor de tirador de porta
			if (((String)fb.getUserData()).contains("ldoor")) {
				doorId = "";
				doorLeverId = "";
			}
			//sensor de tirador de ascensor
			else if (((String)fb.getUserData()).contains("lelevator")) {
				elevatorId = "";
				elevatorLeverId = "";
			}
			else if (((String)fb.getUserData()).contains("pl;")) {
				passwordDoorId = "";
				passwordDoorkeyStatusIndex = "";
				passwordLeverId = "";
			}

			else if (fb.getUserData() != null && ((String)fb.getUserData()).contains("info")) {
				infoName = "";
				infosignBody = fb.getBody();
				((Infosign)infosignBody.getUserData()).hide();
				infosignBody = null;
			}
		}
		c.resetFriction();
	}

	/**
	 * Desactiva o contacto coas plataformas dun só lado (cadeas de ata 2 vértices)
	 * mentres o xogador está por debaixo delas, para que as poida atravesar saltando.
	 */
	@Override
	public void preSolve(Contact c, Manifold m) {
		Fixture fa = c.getFixtureA();
		Fixture fb = c.getFixtureB();
		if (fa == null || fb == null) {
			return;
		}

			//player or foot touches ground or moving platform
		if ((fa.getBody().getUserData().equals("ground") || fa.getUserData().equals("movingplatform")) && (fb.getUserData().equals("player") || fb.getUserData().equals("foot"))) {
			// Only the body's first fixture is read, cast to ChainShape. A "ground" or
			// moving-platform body whose first fixture has another shape makes this cast throw.
			Fixture f = fa.getBody().getFixtureList().get(0);
			ChainShape s = (ChainShape)f.getShape();
			// Chains with at most two vertices are treated as one-sided platforms. Longer chains
			// always collide and clear the pass-through flag.
			if (s.getVertexCount() <= 2) {
				for (int i=0;i<s.getVertexCount();i++) {
					Vector2 v=new Vector2();
					s.getVertex(i,v);
					// A vertex at or below 0.3 units under the other body's origin means that body
					// is above the platform, so the contact stays solid. Example: body at y = 5.0,
					// vertex at y = 4.6 ≤ 4.7 keeps it solid, while a vertex at y = 4.8 disables
					// it so the jump passes through.
					if (f.getBody().getWorldPoint(v).y <= fb.getBody().getPosition().y -0.3f) {
						jumpingThroughPlatform = false;
						c.setEnabled(true);
						return;
					}
					// A later vertex of the same chain can still re-enable the contact and return,
					// so both vertices must be above for the pass-through to hold.
					jumpingThroughPlatform = true;
					c.setEnabled(false);
				}
			}
			else {
				jumpingThroughPlatform = false;
				c.setEnabled(true);
			}
		}
	}

	/**
	 * Non implementado
	 */
	@Override
	public void postSolve(Contact c, ContactImpulse ci) {
	}

	/**
	 * Both the death flag and the fall-death flag are cleared together, so a respawn does not die
	 * on its first landing.
	 */
	public void setPlayerIsNotDead() {
		playerDead = false;
		playerCanDieFalling = false;
	}

	public void setPlayerCanDieFalling() {
		playerCanDieFalling = true;
	}

	public boolean isPlayerOnGround() {
		// Foot contacts do not count as ground while the player is passing up through a one-sided
		// platform.
		return (numFootContacts > 0 && !jumpingThroughPlatform);
	}

	public Array<Body> getBodiesToRemove() {
		return bodiesToRemove;
	}

	public boolean isPlayerDead() {
		return playerDead;
	}

	public boolean isPlayerOnDoorLever() {
		// An empty string means the player is on no lever. endContact writes "" when the player
		// leaves the lever.
		return doorId != null && !doorId.equals("");
	}

	public boolean isPlayerOnElevatorLever() {
		return elevatorId != null && !elevatorId.equals("");
	}

	public boolean isPlayerOnPasswordLever() {
		return passwordDoorId != null && !passwordDoorId.equals("");
	}

	public boolean isPlayerOnIce() {
		return onIce;
	}

	public boolean isPlayerOnDirt() {
		return onDirt;
	}

	public boolean isPlayerOnMovingPlatform() {
		return onMovingPlatform;
	}

	public boolean isPlayerOnFallingPlatform() {
		return onFallingPlatform;
	}

	/**
	 * Indica se Vivaldi, Four ou Pixels pode ir cara a dereita porque o seu sensor dereito non toca ningún obstáculo.
	 * @return retorna true se o xogador pode ir cara a dereita
	 */
	public boolean canGoRight() {
		return !rightSensorActivated;
	}

	/**
	 * Indica se Vivaldi, Four ou Pixels pode ir cara a esquerda porque o seu sensor esquerdo non toca ningún obstáculo.
	 * @return retorna true se o xogador pode ir cara a esquerda
	 */
	public boolean canGoLeft() {
		return !leftSensorActivated;
	}

	public String getDoorId() {
		return doorId;
	}

	public String getDoorLeverId() {
		return doorLeverId;
	}

	public String getElevatorId() {
		return elevatorId;
	}

	public String getElevatorLeverId() {
		return elevatorLeverId;
	}

	public String getPasswordDoorId() {
		return passwordDoorId;
	}

	public String getPasswordDoorkeyStatusIndex() {
		return passwordDoorkeyStatusIndex;
	}

	public String getPasswordLeverId() {
		return passwordLeverId;
	}

	public float getMovingPlatformSpeedX() {
		return movingPlatformSpeedX;
	}

	public String getLastCheckpoint() {
		return lastCheckpoint;
	}

	public void update() {
		if (movingPlatformBody != null) {
			// The speed is only refreshed while a moving platform body is held. Otherwise it keeps
			// the last value read.
			movingPlatformSpeedX = movingPlatformBody.getLinearVelocity().x;
		}
	}
}
