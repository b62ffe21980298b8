/*
 * Runs one level of the platformer. The constructor loads a Tiled map chosen by the static theme
 * and level, builds Box2D bodies for the map's ground and for each typed object in its "objects"
 * layer, and stores the resulting entities in an ObjectManager, mostly keyed by object name. Each
 * update reads keyboard and HUD input, advances the physics world by one fixed step and reads the
 * contact listener's flags for collections, deaths, checkpoints and levers, then updates the
 * entities. Render converts body positions from meters to pixels (×100) and draws the background,
 * tile layers, sprites, HUD and info balloons in a fixed order. A small RUN/PREPAUSE/PAUSE state
 * machine switches between gameplay and the in-game menu, and running out of lives or reaching the
 * map's right edge hands control back to the level-select state.
 */
package com.PelsaTec.VivaldiFourPixels.states;

import java.util.Set;

import com.PelsaTec.VivaldiFourPixels.Gam;
import com.PelsaTec.VivaldiFourPixels.entities.Checkpoint;
import com.PelsaTec.VivaldiFourPixels.entities.Collectable;
import com.PelsaTec.VivaldiFourPixels.entities.Door;
import com.PelsaTec.VivaldiFourPixels.entities.DoorLever;
import com.PelsaTec.VivaldiFourPixels.entities.Elevator;
import com.PelsaTec.VivaldiFourPixels.entities.ElevatorLever;
import com.PelsaTec.VivaldiFourPixels.entities.Enemies;
import com.PelsaTec.VivaldiFourPixels.entities.FallingPlatform;
import com.PelsaTec.VivaldiFourPixels.entities.HUD;
import com.PelsaTec.VivaldiFourPixels.entities.Hazard;
import com.PelsaTec.VivaldiFourPixels.entities.InGameMenu;
import com.PelsaTec.VivaldiFourPixels.entities.InfoBalloon;
import com.PelsaTec.VivaldiFourPixels.entities.Infosign;
import com.PelsaTec.VivaldiFourPixels.entities.MovingPlatform;
import com.PelsaTec.VivaldiFourPixels.entities.Player;
import com.PelsaTec.VivaldiFourPixels.handlers.AnimatedSprite;
import com.PelsaTec.VivaldiFourPixels.handlers.Background;
import com.PelsaTec.VivaldiFourPixels.handlers.Content;
import com.PelsaTec.VivaldiFourPixels.handlers.GameStateManager;
import com.PelsaTec.VivaldiFourPixels.handlers.LeverDoorManager;
import com.PelsaTec.VivaldiFourPixels.handlers.MapBodyBuilder;
import com.PelsaTec.VivaldiFourPixels.handlers.MyContactListener;
import com.PelsaTec.VivaldiFourPixels.handlers.MyInput;
import com.PelsaTec.VivaldiFourPixels.handlers.ObjectManager;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.WeldJointDef;
import com.badlogic.gdx.utils.Array;

/**
 * Both level and theme are static, so they must be assigned before construction; the constructor
 * reads them to pick the map file and the themed asset names.
 */
public class Play extends GameState
{
    /**
     * Selects the map number in createTiles. On completion, level - 1 is the slot passed to
     * Content.writeLevelScore, so level 3 writes slot 2.
     */
    public static int level;
    /**
     * Must equal "spring", "summer", "autumn" or "winter" for createTiles to load a map. It is
     * also appended to asset names such as "spikes", "door", "lever", "elevator" and
     * "movingplatform".
     */
    public static String theme;
    
    private TiledMap tileMap;
    /**
     * Pixel width of one tile, read from the map's "tilewidth" property; multiplying it by a tile
     * count gives the map's pixel extent.
     */
    private int tileSize;
    /**
     * Map height in tiles, from the "height" property.
     */
    private int tileMapHeight;
    /**
     * Map width in tiles. Multiplied by tileSize, it gives the pixel x at which the level ends.
     */
    private int tileMapWidth;
    
    /**
     * Used only through renderTileLayer on named layers, so tile layers with other names are never
     * drawn.
     */
    private OrthogonalTiledMapRenderer tmr;
    
    /**
     * Drawn in index order with the HUD camera, before any map layer.
     */
    private Background[] backgrounds;
    
    /**
     * Scratch pixel coordinates, rewritten for each sprite placed in render.
     */
    private float x;
    private float y;
    
    private Player player;
    /**
     * Spawn point in meters, filled when the "player" map object is parsed. It is the respawn
     * target while the contact listener reports "start" as the last checkpoint.
     */
    private Vector2 playerOrigin;
    /**
     * Holds the checkpoint found by the most recent respawn.
     */
    private Checkpoint lastCheckpoint;
    
    private World world;
    /**
     * Receives contacts during world.step. Input, update and playerDie query it afterwards for
     * walking room, ground contact, deaths, lever contacts, collected bodies and the last
     * checkpoint.
     */
    private MyContactListener cl;
    /**
     * Gets each password door's password at load time. On every password-lever toggle it decides
     * whether that door opens.
     */
    private LeverDoorManager ldm;
    /**
     * Owns every entity list and name-keyed map. createAllObjectLayers fills them; update, render
     * and playerDie iterate over them.
     */
    private ObjectManager om;
    
    /**
     * When true, render overlays the Box2D fixtures on top of the frame.
     */
    private boolean debug = false;
    private Box2DDebugRenderer b2dr;
    
    private HUD hud;
    private InGameMenu ingamemenu;
    /**
     * RUN plays the level. PREPAUSE is set by the pause input: update ignores it, and render draws
     * one more world frame and then switches to PAUSE. In PAUSE only the menu is drawn and only
     * handleMenuInput runs.
     */
    private State state = State.RUN;
    
    /**
     * Set while parsing when any animated object's name contains "waterfall". While it is set,
     * update keeps the waterfall music playing.
     */
    private boolean hasWaterfall = false;
    /**
     * playerDie ends the level when this is 1 instead of decrementing it. Starting from 3, the
     * player respawns twice and the third death returns to level select.
     */
    private int lives = 3;
    
    // tmp vars;
    private Body tempBody;
    /**
     * These scratch references are reused by the loops in update and render, and several are set
     * back to null after each use.
     */
    private Collectable tempCollectable;
    private Collectable tempCollectable1;
    private Checkpoint tempCheckpoint;
    private Checkpoint tempCheckpoint1;
    private Infosign tempInfosign;
    private InfoBalloon tempInfoballoon;
    private Hazard tempHazard;
    private Enemies tempEnemies;
    private Door tempDoor;
    private Elevator tempElevator;
    private MovingPlatform tempMovingPlatform;
    private FallingPlatform tempFallingPlatform;
    private ElevatorLever tempElevatorLever;
    private DoorLever tempDoorLever;
    
    /**
     * The constructor's order matters. The world and contact listener must exist before
     * createTiles and createAllObjectLayers add bodies, and the HUD is built only after
     * createAllObjectLayers has created the player. Inside the objects layer, the player object
     * must come before any collectable, because the collectable branch increments the player's
     * total.
     */
    public Play(GameStateManager gsm)
    {
        super(gsm);
        
        // Stops "music1" if it is still playing on entry.
        if(Gam.res.getMusic("music1").isPlaying())
            Gam.res.getMusic("music1").stop();
        
        // set up Input Processor
        Gdx.input.setInputProcessor(Gam.myp);
        // Runs after the processor is installed and before the first frame reads input.
        Gam.myp.reset();
        
        // setup box2D
        world = new World(new Vector2(0, -9.8f), true);
        // Box2D's World(gravity, doSleep) takes gravity in m/s², here 9.8 downward. With doSleep
        // true, resting bodies may sleep; the player opts out with allowSleep = false.
        cl = new MyContactListener();
        ldm = new LeverDoorManager();
        // The listener is attached before any body exists, so contacts from the very first step
        // are reported.
        world.setContactListener(cl);
        
        // create some stuff
        om = new ObjectManager();
        // Allocated here because the player branch of createAllObjectLayers writes into it instead
        // of creating it.
        playerOrigin = new Vector2();
        createTiles();
        createAllObjectLayers();
        createBackground();
        // Receives the player built by createAllObjectLayers. A map with no "player" object passes
        // null here.
        hud = new HUD(this.player);
        ingamemenu = new InGameMenu(cam.viewportWidth);
    
        // set cameras 
        cam.setBounds(0, tileMapWidth * tileSize, 0, tileMapHeight * tileSize);

        // Created unconditionally but used only when debug is true; dispose releases it.
        b2dr = new Box2DDebugRenderer();
    }

    // input handle    
    @Override
    public void handleInput()
    {
        // for touch controller
        if(Gdx.input.getInputProcessor() == null)
            Gdx.input.setInputProcessor(Gam.myp);
        
        // if is pressed the pause button
        // for keyboard controller
        if(hud.isPausePressed() || MyInput.isDown(MyInput.BACK))
        {
            // Pause comes from the HUD button or the BACK key. The menu's input is reset and the
            // state becomes PREPAUSE, while the movement and action code below still runs for this
            // frame.
            ingamemenu.resetInput();
            state = State.PREPAUSE;
        }
        
        // player move
        if((MyInput.isDown(MyInput.LEFT) && MyInput.isDown(MyInput.RIGHT)) && 
           !(hud.isRightPressed() && hud.isLeftPressed()))
        {
            // Holding both keyboard LEFT and RIGHT stops the player, unless both HUD arrows are
            // also held; in that case the left branch below applies. In each stopping branch, stop
            // receives what isJumping returns.
            if(player.isJumping())
                player.stop(true);
             else
                player.stop(false);
        }
        else if(MyInput.isDown(MyInput.LEFT) || hud.isLeftPressed())
        {
            // Walking left requires cl.canGoLeft(); otherwise the player stops as if no key were
            // held. The left sensor fixture's mask of 18 (2|16) lets it report only category-2
            // fixtures and doors.
            if(cl.canGoLeft())
                player.walkLeft();
            else
            {
                if(player.isJumping())
                    player.stop(true);
                else
                    player.stop(false);
            }
        }
        else if(MyInput.isDown(MyInput.RIGHT) || hud.isRightPressed())
        {
            // Mirrors the left branch, using cl.canGoRight() and the right sensor.
            if(cl.canGoRight())
                player.walkRight();
            else
            {
                if(player.isJumping())
                    player.stop(true);
                else
                    player.stop(false);
            }
        }
        else
        {
            // With no direction input, the player is stopped, with the stop mode chosen by whether
            // a jump is in progress.
            if(player.isJumping())
                player.stop(true);
            else
                player.stop(false);
        }
        
        // player jump
        if(MyInput.isPressed(MyInput.JUMP) || hud.isJumpPressed())
        {
            // requestJump is called on every jump press. jump runs only when canJump is true at
            // that moment.
            player.requestJump();
            if(player.canJump())
                player.jump();
        }
        
        // toggle lever
        if(MyInput.isPressed(MyInput.ACTION) || hud.isActionPressed())
        {
            // Each press performs at most one lever action, checked in this order: door lever,
            // then password lever, then elevator lever. The door and its lever are fetched with
            // two separate ids from the listener, and both are toggled.
            if(cl.isPlayerOnDoorLever())
            {
                Door door = om.getDoors().get(cl.getDoorId());
                door.toggle();
                DoorLever lever = om.getDoorLevers().get(cl.getDoorLeverId());
                lever.toggle();
            }
            else if(cl.isPlayerOnPasswordLever())
            {
                // The lever is toggled first, so the isOpened value passed to ldm below is the
                // lever's new position.
                DoorLever lever = om.getDoorLevers().get(cl.getPasswordLeverId());
                lever.toggle();
                
                // ldm receives the door id, this lever's status index in that door's password and
                // the lever's new state. A true result opens the door and false closes it, so the
                // door's state is recomputed on every toggle of any of its levers.
                if(ldm.setLeverDoorStatus(cl.getPasswordDoorId(), cl.getPasswordDoorkeyStatusIndex(),
                    om.getDoorLevers().get(cl.getPasswordLeverId()).isOpened()))
                {
                    om.getDoors().get(cl.getPasswordDoorId()).open();
                }
                else
                    om.getDoors().get(cl.getPasswordDoorId()).close();
            }
            else if(cl.isPlayerOnElevatorLever())
            {
                // The elevator and its lever are stored under the same map name in
                // createAllObjectLayers, so the single elevator id fetches both.
                Elevator el = om.getElevators().get(cl.getElevatorId());
                el.toggle();
                ElevatorLever l = om.getElevatorLevers().get(cl.getElevatorId());
                l.toggle();
            }
        }
    }    
    
    /**
     * update calls this only in PAUSE. The three checks are independent and all are evaluated on
     * each call. The ACTION key or the resume button returns to RUN, restart requests the PLAY
     * state, and exit stops sound effects before switching to level select.
     */
    public void handleMenuInput()
    {
        // for touch controller
        if(Gdx.input.getInputProcessor() == null)
            Gdx.input.setInputProcessor(Gam.myp);
        
        if(MyInput.isPressed(MyInput.ACTION) || ingamemenu.isResumePressed())
            state = State.RUN;
        
        if(ingamemenu.isRestartPressed())
            gsm.setState(GameStateManager.PLAY);
        
        if(ingamemenu.isExitPressed())
        {
            Gam.res.stopAllSoundFx();
            gsm.setState(GameStateManager.LEVEL_SELECT);
        }
    }
    
    /**
     * In RUN, the order is input, one physics step, listener update, player update, removal of
     * collected bodies, music, the level-end check, death checks, then entity updates. PAUSE only
     * polls menu input, and PREPAUSE does nothing, so the world stays frozen. A body below y = 0 m
     * or a dead flag from cl triggers playerDie. A downward speed above 7.5 m/s without ground
     * contact only arms the listener's falling-death flag; because the death checks ran earlier in
     * the call, that flag can only matter on a later frame.
     */
    @Override
    public void update(float dt)
    {
        if(state == State.RUN)
        {
            handleInput();
            // World.step(timeStep, velocityIterations, positionIterations) advances by the fixed
            // Gam.STEP with 6 and 2 iterations. dt is not used here, so simulation speed follows
            // the number of update calls.
            world.step(Gam.STEP, 6, 2);
            // Runs after the step and before anything in this call reads the listener's flags.
            cl.update();
            player.update(dt);
            
            // Bodies are destroyed here, outside world.step, because Box2D forbids destroying
            // bodies while the world is stepping. The cast assumes each listed body's user data is
            // a Collectable, which the collectable branch sets. removeValue with true matches by
            // identity, and each body adds one to the player's count and plays the sound at 0.2
            // volume.
            Array<Body> bodies = cl.getBodiesToRemove();
            int i;
            for(i = 0; i < bodies.size; i++)
            {
                Body b = bodies.get(i);
                om.getCollectables().removeValue((Collectable)b.getUserData(), true);
                world.destroyBody(b);
                player.collectCollectable();
                Gam.res.getSound("collectable").play(0.2f);
            }
            
            // play level soundtrack
            if(hasWaterfall && !Gam.res.getMusic("waterfall").isPlaying())
                Gam.res.getMusic("waterfall").play();
            if(theme == "spring" && !Gam.res.getMusic("rainforest").isPlaying())
                Gam.res.getMusic("rainforest").play();
            
            // Cleared once each listed body has been destroyed and counted.
            bodies.clear();
        
            // check if player has arrived to the end of the level
            if(player.getBody().getPosition().x * 100f >= tileMapWidth * tileSize)
            {
                // This branch fires when the player body's centre, converted to pixels, reaches
                // the map's pixel width. For a 200-tile map with 32 px tiles, that is a body x of
                // 64 m or more. The input processor is cleared, the score is written to slot level
                // - 1 with collected and total counts, and effects are stopped before the switch
                // to level select.
                Gam.res.getSound("levelselect").play();
                Gam.myp.reset();
                Gdx.input.setInputProcessor(null);
                Content.writeLevelScore(Play.level - 1, Play.theme, player.getNumCollectables(), player.getTotalCollectables());
                Gam.res.stopAllSoundFx();
                gsm.setState(GameStateManager.LEVEL_SELECT);
            }
            
            // player if is outside the tile map
            if(player.getBody().getPosition().y < 0)
                playerDie();
            
            // player contact with hazard
            if(cl.isPlayerDead())
                playerDie();
            
            // moving vertically
            if(player.getBody().getLinearVelocity().y < -7.5 && !cl.isPlayerOnGround())
                cl.setPlayerCanDieFalling();
            
            // update collectables
            for(i = 0; i < om.getCollectables().size; i++)
            {
                // Collectables are updated only while their pixel position lies inside the camera
                // frustum, so off-screen ones do not advance. Checkpoints below follow the same
                // rule.
                tempCollectable1 = om.getCollectables().get(i);
                if(cam.frustum.pointInFrustum(tempCollectable1.getX(), tempCollectable1.getY(), 0))
                    tempCollectable1.update(dt);
            }
            
            // update checkpoints
            Set <String> checkpointsKeySet = om.getCheckpoints().keySet();
            for(String k : checkpointsKeySet)
            {
                tempCheckpoint1 = om.getCheckpoints().get(k);
                if(cam.frustum.pointInFrustum(tempCheckpoint1.getX(), tempCheckpoint1.getY(), 0))
                    tempCheckpoint1.update(dt);
            }
            
            // update hazards
            for(i = 0; i < om.getHazards().size; i++)
                om.getHazards().get(i).update(dt);
            
            // update enemies
            for(i = 0; i < om.getEnemies().size; i++)
                om.getEnemies().get(i).update(dt);
            
            // update doors
            Set <String> doorsKeySet = om.getDoors().keySet();
            // Doors, elevators and both kinds of platform are updated every frame, regardless of
            // visibility, and their update takes no dt.
            for(String k : doorsKeySet)
                om.getDoors().get(k).update();
            
            // update elevators
            Set <String> elevatorsKeySet = om.getElevators().keySet();
            for(String k : elevatorsKeySet)
                om.getElevators().get(k).update();
            
            // update moving platforms
            Set <String> movingPlatformsKeySet = om.getMovingPlatforms().keySet();
            for(String k : movingPlatformsKeySet)
                om.getMovingPlatforms().get(k).update();
           
            // update falling platform
            Set <String> fallingPlatformsKeySet = om.getFallingPlatforms().keySet();
            for(String k : fallingPlatformsKeySet)
                om.getFallingPlatforms().get(k).update();
            
            // update animated tiles on foreground
            Set <String> animatedTilesForegroundKeySet = om.getAnimatedTilesForeground().keySet();
            // Animated tiles advance by dt in both the foreground and background maps, with no
            // frustum check.
            for(String k : animatedTilesForegroundKeySet)
                om.getAnimatedTilesForeground().get(k).update(dt);
        
            // update animated tiles on background
            Set <String> animatedTilesBackgroundKeySet = om.getAnimatedTilesBackground().keySet();
            for(String k : animatedTilesBackgroundKeySet)
                om.getAnimatedTilesBackground().get(k).update(dt);
        }
        else if(state == State.PAUSE)
            handleMenuInput();
    }
    
    /**
     * The player respawns at the spawn point when the listener's last checkpoint is "start";
     * otherwise the last checkpoint value is used as a key into the checkpoint map. Velocity is
     * zeroed before the transform, so no momentum carries over, and the listener's dead flag is
     * cleared. Every elevator and elevator lever is reset afterwards, whichever respawn point was
     * used.
     */
    public void playerDie()
    {
        // On the last life, no decrement or HUD update happens and no score is written. Input is
        // cleared, effects are stopped and the state returns to level select.
        if(lives == 1)
        {
            Gam.res.getSound("hit").play();
            Gdx.input.setInputProcessor(null);
            Gam.res.stopAllSoundFx();
            gsm.setState(GameStateManager.LEVEL_SELECT);
            return;
        }
            
        Gam.res.getSound("hit").play();
        lives--;
        hud.setLives(lives);
        // A checkpoint object named "start" would be treated as the spawn point, because this
        // string is compared first.
        if(cl.getLastCheckpoint().equals("start"))
        {
            player.getBody().setLinearVelocity(0f, 0f);
            player.getBody().setTransform(playerOrigin.x, playerOrigin.y, player.getBody().getAngle());
            cl.setPlayerIsNotDead();
        }
        else
        {
            // The name returned by the listener must match a key stored by the checkpoint branch,
            // which is also that checkpoint's fixture user data. The player takes the checkpoint
            // body's position and angle.
            lastCheckpoint = om.getCheckpoints().get(cl.getLastCheckpoint());
            player.getBody().setLinearVelocity(0f, 0f);
            player.getBody().setTransform(lastCheckpoint.getBody().getPosition().x, lastCheckpoint.getBody().getPosition().y, lastCheckpoint.getBody().getAngle());
            cl.setPlayerIsNotDead();
        }
        // alzo resetta ascensori, manovelle
        Set <String> elevatorsKeySet = om.getElevators().keySet();
        for(String k : elevatorsKeySet)
        {
            Elevator el = om.getElevators().get(k);
            el.reset();
        }
        // The levers are reset in a second pass over their own map, which uses the same keys as
        // the elevator map.
        Set <String> elevatorLeversKeySet = om.getElevatorLevers().keySet();
        for(String k: elevatorLeversKeySet)
        {
            ElevatorLever l = om.getElevatorLevers().get(k);
            l.reset();
        }
    }
    
    /**
     * Later draws cover earlier ones. The order is screen-fixed backgrounds, then the back tile
     * layers, then sprites, then the foreground tile layer, then the HUD (RUN only), and finally
     * the info balloons.
     */
    @Override
    public void render()
    {
        // clear screen
        Gdx.graphics.getGL20().glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
        
        // RUN and PREPAUSE both draw the world. A PREPAUSE frame additionally switches the state
        // to PAUSE at the end of the frame.
        if(state == State.RUN || state == State.PREPAUSE)
        {
        // set camera on player position
        cam.setPosition(player.getPosition().x * 100f + Gam.V_WIDTH / 4,
            player.getPosition().y * 100f, 0);
        // The camera centre sits V_WIDTH / 4 pixels to the right of the player; for example, a 320
        // px view puts the centre 80 px ahead. update rebuilds cam.combined, which tmr.setView and
        // the sprite projection below both read.
        cam.update();
        
        //draw background           
        sb.setProjectionMatrix(hudCam.combined);
        // The backgrounds use hudCam's projection, so they do not follow the world camera.
        for(int i = 0; i < backgrounds.length; i++)
            backgrounds[i].render(sb);
            
        // draw tile map
        tmr.setView(cam);
        // The renderer's batch is opened by hand because layers are drawn one at a time with
        // renderTileLayer. "background" and then "scenerybackground" are drawn, each only if the
        // map has it.
        tmr.getBatch().begin();
     
        if(tileMap.getLayers().get("background") != null)
            tmr.renderTileLayer((TiledMapTileLayer)tileMap.getLayers().get("background"));
        if(tileMap.getLayers().get("scenerybackground") != null)
            tmr.renderTileLayer((TiledMapTileLayer)tileMap.getLayers().get("scenerybackground"));
        
        tmr.getBatch().end();
        
        // draw sprites
        sb.setProjectionMatrix(cam.combined);
        // This sprite pass works in world pixel coordinates, and its draw order decides which
        // entities overlap which.
        sb.begin();

        // draw animated tiles on background
        Set <String> animatedTilesBackgroundKeySet = om.getAnimatedTilesBackground().keySet();
        for(String k : animatedTilesBackgroundKeySet)
            om.getAnimatedTilesBackground().get(k).draw(sb);
        
        // draw checkpoints
        Set <String> checkpointsKeySet = om.getCheckpoints().keySet();
        for(String k : checkpointsKeySet)
        {
            tempCheckpoint = om.getCheckpoints().get(k);
            // Checkpoints are drawn only when their bounds test against the camera frustum passes.
            if(cam.frustum.boundsInFrustum(
                tempCheckpoint.getX(),
                tempCheckpoint.getY(),
                0,
                tempCheckpoint.getHeight(),
                tempCheckpoint.getWidth(), 0))
                    tempCheckpoint.draw(sb);
        }
        
        // draw infosigns and infoballons
        Set<String> infosignsKeySet = om.getInfosigns().keySet();
        for(String k : infosignsKeySet)
        {
            // This loop both draws the sign and sets its balloon's visibility through show or
            // hide. Balloons are drawn later, in their own pass after the HUD.
            tempInfosign = om.getInfosigns().get(k);
            tempInfosign.draw(sb);
            // draw infoballoon
            tempInfoballoon = om.getInfoballoons().get(tempInfosign.getInfoName());
                if(tempInfosign.canShow())
                    tempInfoballoon.show();
                else
                    tempInfoballoon.hide();
        }
        
        // draw player
        x = player.getBody().getPosition().x * 100f - Player.tileSize / 2f;
        // The body centre in meters ×100, minus half of Player.tileSize, gives the sprite's
        // bottom-left pixel. With a tileSize of 64, a body at (2.5, 1.2) m draws at (218, 88).
        y = player.getBody().getPosition().y * 100f - Player.tileSize / 2f;
        player.setPosition(x, y);
        player.draw(sb);
        
        // draw enemies 
        for(int i = 0; i < om.getEnemies().size; i++)
        {
            tempEnemies = om.getEnemies().get(i);
                tempBody = tempEnemies.getBody();
                x = tempBody.getPosition().x * 100f - Enemies.tileSize / 2f;
                // Enemies are drawn without culling, and their y offset uses getBox2dHeight
                // instead of half a tile.
                y = tempBody.getPosition().y * 100f - tempEnemies.getBox2dHeight();
                tempEnemies.setPosition(x, y);
                tempEnemies.draw(sb);
            tempBody = null;
            tempEnemies = null;
        }
        
        // draw door levers
        Set <String> doorLeversKeySet = om.getDoorLevers().keySet();
        for(String k : doorLeversKeySet)
        {
            tempDoorLever = om.getDoorLevers().get(k);
            if(cam.frustum.boundsInFrustum(
                tempDoorLever.getX(),
                tempDoorLever.getY(),
                0,
                tempDoorLever.getHeight(),
                tempDoorLever.getWidth(), 0))
                    tempDoorLever.draw(sb);
        }
        
        // draw elevator levers
        Set <String> elevatorLeversKeySet = om.getElevatorLevers().keySet();
        for(String k : elevatorLeversKeySet)
        {
            tempElevatorLever = om.getElevatorLevers().get(k);
                tempBody = tempElevatorLever.getBody();
                // Elevator levers use a fixed 32 px offset from their body centre and are drawn
                // without culling.
                x = tempBody.getPosition().x * 100f - 32;
                y = tempBody.getPosition().y * 100f - 32;
                tempElevatorLever.setPosition(x, y);                
                tempElevatorLever.draw(sb);
            tempBody = null;
            tempElevatorLever = null;
        }
        
        // draw collectables
        for(int i = 0; i < om.getCollectables().size; i++)
        {
            tempCollectable = om.getCollectables().get(i);
            // Collectables are culled like checkpoints and drawn through render rather than draw.
            if(cam.frustum.boundsInFrustum(
                tempCollectable.getX(),
                tempCollectable.getY(),
                0,
                tempCollectable.getHeight(),
                tempCollectable.getWidth(),
                0))
                    tempCollectable.render(sb);
        }
        
        // hazards
        for(int i = 0; i < om.getHazards().size; i++)
        {
            tempHazard = om.getHazards().get(i);
            if(cam.frustum.boundsInFrustum(
                tempHazard.getX(),
                tempHazard.getY(),
                0,
                tempHazard.getHeight(),
                tempHazard.getWidth(), 0))         
                    tempHazard.render(sb);
        }
        
        // draw animated tiles on foreground
        Set <String> animatedTilesForegroundKeySet = om.getAnimatedTilesForeground().keySet();
        // Foreground animated tiles come after hazards and before doors, elevators and platforms.
        for(String k : animatedTilesForegroundKeySet)
            om.getAnimatedTilesForeground().get(k).draw(sb);
        
        // draw doors
        Set <String> doorsKeySet = om.getDoors().keySet();
        for(String k : doorsKeySet)
        {
            tempDoor = om.getDoors().get(k);
            tempBody = tempDoor.getBody();
            // x is the body centre minus 1 px and y is minus 32 px; a body at (3.2, 1.6) m gives
            // (319, 128). The position is computed for every door but applied and drawn only when
            // culling passes.
            x = tempBody.getPosition().x * 100f - 1;
            y = tempBody.getPosition().y * 100f - 32;
            if(cam.frustum.boundsInFrustum(tempDoor.getX(), tempDoor.getY(), 0, tempDoor.getHeight(), tempDoor.getWidth(), 0))
            {
                tempDoor.setPosition(x, y);
                tempDoor.draw(sb);
            }
            tempDoor = null;
            tempBody = null;
        }
            
        // draw elevators
        Set <String> elevatorsKeySet = om.getElevators().keySet();
        for(String k : elevatorsKeySet)
        {
            tempElevator = om.getElevators().get(k);
                tempBody = tempElevator.getBody();
                // Elevators are always drawn, offset by half of Elevator.tileSize horizontally and
                // half of Elevator.height vertically.
                x = tempBody.getPosition().x * 100f - Elevator.tileSize / 2f;
                y = tempBody.getPosition().y * 100f - Elevator.height / 2f;
                tempElevator.setPosition(x, y);
                tempElevator.draw(sb);
                tempElevator = null;
                tempBody = null;
        }
        
        // draw moving platforms
        Set <String> movingPlatformsKeySet = om.getMovingPlatforms().keySet();
        for(String k : movingPlatformsKeySet)
        {
            tempMovingPlatform = om.getMovingPlatforms().get(k);
                tempBody = tempMovingPlatform.getBody();
                x = tempBody.getPosition().x * 100f - MovingPlatform.tileSize / 2f;
                // Moving platforms are offset downward by twice MovingPlatform.height.
                y = tempBody.getPosition().y * 100f - MovingPlatform.height * 2f;
                tempMovingPlatform.setPosition(x, y);
                tempMovingPlatform.draw(sb);
                tempMovingPlatform = null;
                tempBody = null;
        }
        
        // draw falling plaform on chain
        Set <String> fallingPlatformsKeySet = om.getFallingPlatforms().keySet();
        for(String k : fallingPlatformsKeySet)
        {
            tempFallingPlatform = om.getFallingPlatforms().get(k);
                tempBody = tempFallingPlatform.getBody();
                x = tempBody.getPosition().x * 100f - FallingPlatform.tileSize / 2f;
                // Falling platforms are offset downward by one FallingPlatform.height.
                y = tempBody.getPosition().y * 100f - FallingPlatform.height;
                tempFallingPlatform.setPosition(x, y);
                tempFallingPlatform.draw(sb);
                tempFallingPlatform = null;
                tempBody = null;
        }
        
        // The sprite batch is ended before the map renderer's batch begins again.
        sb.end();
        
        tmr.setView(cam);
        tmr.getBatch().begin();
        
        // The foreground tile layer is drawn after all sprites, so its tiles cover the player and
        // entities.
        if(tileMap.getLayers().get("foreground") != null)
            tmr.renderTileLayer((TiledMapTileLayer)tileMap.getLayers().get("foreground"));
        
        tmr.getBatch().end();
        
        // draw HUD
        if(state == State.RUN)
        {
        // The HUD is drawn only in RUN, so the single PREPAUSE frame has no HUD. hud.render is
        // given sb outside a begin/end pair.
        sb.setProjectionMatrix(hudCam.combined);
        hud.render(sb);
        }
        
        sb.setProjectionMatrix(cam.combined);
        sb.begin();
        
        // draw infoballoons
        Set <String> infoballoonsKeySet = om.getInfoballoons().keySet();
        // Balloons are drawn last, above the HUD. Each balloon's key also finds its sign, because
        // the infosign branch stores both under the same object name. A visible balloon sits
        // sign-width to the right of the sign body and sign-height plus 10 px above it.
        for(String k : infoballoonsKeySet)
        {
            tempInfoballoon = om.getInfoballoons().get(k);
            tempInfosign = om.getInfosigns().get(k);
            if(tempInfoballoon.canShow())
            {
                tempInfoballoon.setPosition(tempInfosign.getBody().getPosition().x * 100f + tempInfosign.getWidth(), tempInfosign.getBody().getPosition().y * 100f + tempInfosign.getHeight() + 10);
                tempInfoballoon.draw(sb);
            }
        }
        
        sb.end();
        
        // The switch happens after the full world frame has been drawn: setBackground is called,
        // and the next render shows the menu.
        if(state == State.PREPAUSE)
        {
            ingamemenu.setBackground();
            state = State.PAUSE;
        }
        
        // draw Box2D world
        if(debug)
        {
            // Scaling the projection by 100 lines up meter-space fixtures with the pixel camera.
            // Matrix4.scale alters cam.combined in place, and cam.update rebuilds it at the start
            // of the next RUN frame.
            b2dcam.update();
            b2dr.render(world, cam.combined.scale(100f, 100f, 1));
        }
        }
        else if(state == State.PAUSE)
        {
            // In PAUSE, only the menu is drawn after the clear, using inGameMenuCam.
            sb.setProjectionMatrix(inGameMenuCam.combined);
            ingamemenu.render(sb);
        }  
    }

    /**
     * Releases the world with all its bodies and joints, the map, the map renderer and the debug
     * renderer. Assets fetched through Gam.res are not disposed here.
     */
    @Override
    public void dispose()
    {
        world.dispose();
        tileMap.dispose();
        tmr.dispose();
        b2dr.dispose();
    }

    /**
     * The file is "maps/" + theme + "_area" + level + ".tmx"; theme "winter" with level 2 loads
     * "maps/winter_area2.tmx". Any other theme leaves tileMap null, and the getProperties call
     * below then throws. Each property is cast to int, which unboxes the stored value.
     */
    private void createTiles()
    {
        if(theme.equals("spring"))
            tileMap = new TmxMapLoader().load("maps/spring_area" + level + ".tmx");
        else if(theme.equals("summer"))
            tileMap = new TmxMapLoader().load("maps/summer_area" + level + ".tmx");
        else if(theme.equals("autumn"))
            tileMap = new TmxMapLoader().load("maps/autumn_area" + level + ".tmx");
        else if(theme.equals("winter"))
            tileMap = new TmxMapLoader().load("maps/winter_area" + level + ".tmx");
        
        tmr = new OrthogonalTiledMapRenderer(tileMap);
    
        tileSize = (int)tileMap.getProperties().get("tilewidth");
        tileMapHeight = (int)tileMap.getProperties().get("height");
        tileMapWidth = (int)tileMap.getProperties().get("width");
    
        // These bounds are in tiles; the constructor overwrites them with pixel bounds once all
        // objects are built.
        cam.setBounds(0, tileMapWidth, 0, tileMapHeight);
    
        // Builds static ground fixtures from the map's "ground" layer into this world. The scale
        // 0.015625 equals 1/64, and 2 is passed as a short.
        MapBodyBuilder.buildShapes(tileMap, 0.015625f, world, "ground", (short) 2);
    }
    
    /**
     * The "bg" texture holds three 800×480 strips stacked vertically at y = 0, 480 and 960. The
     * clouds strip is used twice, with third arguments 0.3 and 0.5, and only layer 1 gets the
     * extra 10, 4 arguments and the position (500, 200). Because backgrounds draw in index order,
     * the mountains cover the first clouds and the second clouds cover the mountains.
     */
    public void createBackground()
    {
        Texture bgs = Gam.res.getTexture("bg");
        TextureRegion sky = new TextureRegion(bgs, 0, 0, 800, 480);
        TextureRegion clouds = new TextureRegion(bgs, 0, 480, 800, 480);
        TextureRegion mountains = new TextureRegion(bgs, 0, 960, 800, 480);
    
        backgrounds = new Background[4];
        backgrounds[0] = new Background(sky, cam, 0f, 10, 10);
        backgrounds[1] = new Background(clouds, cam, 0.3f, 10, 4);
        backgrounds[1].setPosition(500, 200);
        backgrounds[2] = new Background(mountains, cam, 0.2f);
        backgrounds[3] = new Background(clouds, cam, 0.5f);
    }
        
    /**
     * Without an "objects" layer nothing is created, including the player. Objects without a
     * "type" property are skipped, and types matching no branch are ignored; matching is exact and
     * case-sensitive. Map pixel coordinates become meters by dividing by 100, usually after adding
     * an offset that moves the point from the object's corner to its centre.
     */
    public void createAllObjectLayers()
    {
        if(tileMap.getLayers().get("objects") == null)
            return;
            
        MapLayer layer = tileMap.getLayers().get("objects");

        for(MapObject mo : layer.getObjects())
	{
            if(mo.getProperties().get("type") == null)
                continue;
            
            String type = (String)mo.getProperties().get("type");
            
            // enemies
            if(type.equals("enemy"))
            {
                // "speed" is required for enemies; if it is missing, Float.parseFloat receives
                // null and throws.
                float speed = Float.parseFloat((String)mo.getProperties().get("speed"));
                
                String specie = mo.getName();
                // The body centre is the object's corner plus half of Enemies.tileSize, divided by
                // 100.
                float x = ((Float)mo.getProperties().get("x") + Enemies.tileSize / 2f) / 100f;
                float y = ((Float)mo.getProperties().get("y") + Enemies.tileSize / 2f) / 100f;
                    
                // calculates minx and maxx where the monster can walk
                RectangleMapObject rect = (RectangleMapObject)mo;
                float minX = x;
                // The patrol range runs from the start x to the object rectangle's right end minus
                // one tile. With a tileSize of 64, map x = 100 and width 320, x is 1.32 and maxX
                // is 1.32 - 0.64 + 3.2 = 3.88 m.
                float maxX = x - Enemies.tileSize / 100f + rect.getRectangle().width / 100f;
                    
                BodyDef enemyBDef = new BodyDef();
                PolygonShape enemyShape = new PolygonShape();
                FixtureDef enemyFDef = new FixtureDef();
                    
                enemyBDef.position.set(x, y);
                enemyBDef.type = BodyDef.BodyType.DynamicBody;
                // This high friction applies to the enemy fixture against whatever it touches.
                enemyFDef.friction = 100f;
                    
                Body body = world.createBody(enemyBDef);
                float width = om.getEnemyWidth(specie) / 100f;
                float height = om.getEnemyHeight(specie) / 100f;
                // setAsBox takes half extents, so the box is twice width by twice height in
                // meters, using the per-species sizes from om.
                enemyShape.setAsBox(width, height);
                    
                enemyFDef.shape = enemyShape;
                // Category 64 with mask 22 (2|4|16) means enemies collide with category-2
                // fixtures, the player and doors.
                enemyFDef.filter.categoryBits = 64;
                enemyFDef.filter.maskBits = 22;
                
                body.createFixture(enemyFDef).setUserData("enemy");
                    
                enemyShape.dispose();
                    
                // The walk animation is looked up as species + "walk", and each enemy gets its own
                // getClone() result rather than the shared instance.
                Enemies enemy = new Enemies(body, Gam.res.getAnimation(specie + "walk").getClone(), width, height, minX, maxX, specie, speed);
                enemy.setAnimationName(specie + "walk");
                enemy.getAnimation().setPlayMode(Animation.PlayMode.LOOP);
                om.getEnemies().add(enemy);
                // For every entity type in this method, the body's user data holds the entity
                // object, while the fixture's user data holds a string label.
                body.setUserData(enemy);
            }
            else if(type.equals("player")) 
            {
                // The +32 offset puts the spawn at the object's centre: map x = 100 gives (100 +
                // 32) / 100 = 1.32 m. The same point is saved as the respawn origin.
                float x = ((Float)mo.getProperties().get("x") + 32) / 100f;
                float y = ((Float)mo.getProperties().get("y") + 32) / 100f;
                
                playerOrigin.x = x;
                playerOrigin.y = y;
                BodyDef playerBDef = new BodyDef();
                PolygonShape playerShape = new PolygonShape();
                PolygonShape footShape = new PolygonShape();
                PolygonShape leftSensorShape = new PolygonShape();
                PolygonShape rightSensorShape = new PolygonShape();
                FixtureDef playerFDef = new FixtureDef();
                FixtureDef footFDef = new FixtureDef();
                FixtureDef leftSensorFDef = new FixtureDef();
                FixtureDef rightSensorFDef = new FixtureDef();
    
                playerBDef.position.set(x, y);
                playerBDef.type = BodyDef.BodyType.DynamicBody;
                // bullet enables continuous collision for this fast body, and allowSleep = false
                // keeps the player awake even when resting.
                playerBDef.bullet = true;
                playerBDef.allowSleep = false;
    
                Body body = world.createBody(playerBDef);
    
                // Box2D polygons hold at most eight vertices by default, and vertices[7] repeats
                // vertices[0]. The outline is 0.28 m (28 px) wide and runs from -0.30 to 0.277 m,
                // with chamfered bottom corners and a raised point at the top centre.
                Vector2[] vertices = new Vector2[8];
                vertices[0] = new Vector2(-0.14f, -0.27f);
                vertices[1] = new Vector2(-0.14f, 0.26f);
                vertices[2] = new Vector2(0f, 0.277f);
                vertices[3] = new Vector2(0.14f, 0.26f);
                vertices[4] = new Vector2(0.14f, -0.27f);
                vertices[5] = new Vector2(0.10f, -0.30f);
                vertices[6] = new Vector2(-0.10f, -0.30f);
                vertices[7] = new Vector2(-0.14f, -0.27f);

                playerShape.set(vertices);
                playerFDef.shape = playerShape;
                playerFDef.friction = 0.01f;
                
                playerFDef.filter.categoryBits = 4;
                // Mask 122 (2|8|16|32|64) lets the body touch category-2 fixtures, collectables,
                // doors, levers, checkpoints, signs, enemies and hazards.
                playerFDef.filter.maskBits = 122;
                playerFDef.isSensor = false;
    
                body.createFixture(playerFDef).setUserData("player");
    
                // The foot sensor spans y -0.32 to -0.24 m around the body's bottom edge at -0.30
                // and reports only category-2 fixtures.
                footShape.setAsBox(0.12f, 0.04f, new Vector2(0, -0.28f), 0);
                footFDef.shape = footShape;
                
                footFDef.filter.categoryBits = 4;
                footFDef.filter.maskBits = 2;
                footFDef.isSensor = true;
    
                body.createFixture(footFDef).setUserData("foot");
    
                // left player sensor
                leftSensorShape.setAsBox(0.02f, 0.12f, new Vector2(-0.16f, 0), 0);
                leftSensorFDef.shape = leftSensorShape;
                leftSensorFDef.filter.categoryBits = 4;
                leftSensorFDef.filter.maskBits = 18;
                leftSensorFDef.isSensor = true;
    
                body.createFixture(leftSensorFDef).setUserData("leftsensor");
    
                // right player sensor
                rightSensorShape.setAsBox(0.02f, 0.12f, new Vector2(0.16f, 0), 0);
                rightSensorFDef.shape = rightSensorShape;
                rightSensorFDef.filter.categoryBits = 4;
                rightSensorFDef.filter.maskBits = 18;
                rightSensorFDef.isSensor = true;
    
                body.createFixture(rightSensorFDef).setUserData("rightsensor");
    
                // Box2D copies a shape into each fixture it creates, so all four shapes can be
                // disposed once every fixture exists.
                playerShape.dispose();
                footShape.dispose();
                leftSensorShape.dispose();
                rightSensorShape.dispose();
    
                // The Player keeps the contact listener and the "playerwalk" animation, set to
                // loop.
                player = new Player(body, cl, Gam.res.getAnimation("playerwalk"));
                player.setAnimationName("playerwalk");
                player.getAnimation().setPlayMode(Animation.PlayMode.LOOP);
    
                body.setUserData(player);
            }
            else if(type.equals("collectable"))
            {
                // The collectable is a static sensor circle of radius 0.2 m (20 px). Category 8
                // with mask 4 means only the player can touch it.
                float x = ((Float)mo.getProperties().get("x") + 32) / 100f;
                float y = ((Float)mo.getProperties().get("y") + 32) / 100f;
                String anim = mo.getName();
                
                BodyDef collectableBDef = new BodyDef();
                FixtureDef collectableFDef = new FixtureDef();
                
                collectableBDef.type = BodyDef.BodyType.StaticBody;
                collectableBDef.position.set(x, y);
                    
                CircleShape cshape = new CircleShape();
                cshape.setRadius(0.2f);
                
                collectableFDef.shape = cshape;
                collectableFDef.isSensor = true;
                collectableFDef.filter.categoryBits = 8;
                collectableFDef.filter.maskBits = 4;
                
                Body body = world.createBody(collectableBDef);
                body.createFixture(collectableFDef).setUserData(type);
                cshape.dispose();
                
                Collectable c = new Collectable(body, Gam.res.getAnimation(anim));
                c.getAnimation().setPlayMode(Animation.PlayMode.LOOP);
                // The sprite corner is the body centre in pixels minus 32 on each axis.
                c.setPosition(c.getBody().getPosition().x * 100f - 32,
                    c.getBody().getPosition().y * 100f - 32);
                
                om.getCollectables().add(c);
                body.setUserData(c);
                // The level total grows by one per collectable; this line needs the player to
                // exist already.
                player.setTotalCollectables(player.getTotalCollectables() + 1);
            }
            else if(type.equals("hazard"))
            {
                float x = ((Float)mo.getProperties().get("x") + 32) / 100f;
                float y = ((Float)mo.getProperties().get("y") + 32) / 100f;
                    
                BodyDef hazardBDef = new BodyDef();
                FixtureDef hazardFDef = new FixtureDef();
                    
                hazardBDef.type = BodyDef.BodyType.StaticBody;
                hazardBDef.position.set(x, y);
                    
                PolygonShape shape = new PolygonShape();
                // Half extents 0.32 × 0.21333334 give a sensor 64 px wide and about 42.7 px tall,
                // two thirds of 64. Category 64 with mask 4 reports only the player.
                shape.setAsBox(0.32f, 0.21333334f);
                    
                hazardFDef.shape = shape;
                hazardFDef.isSensor = true;
                hazardFDef.filter.categoryBits = 64;
                hazardFDef.filter.maskBits = 4;
                
                Body body = world.createBody(hazardBDef);
                body.createFixture(hazardFDef).setUserData(type);
                shape.dispose();
                    
                Hazard h = new Hazard(body, Gam.res.getAnimation("spikes" + theme));
                h.getAnimation().setPlayMode(Animation.PlayMode.LOOP);
                h.setPosition(h.getBody().getPosition().x * 100f - 32, h.getBody().getPosition().y * 100f - 32);
                om.getHazards().add(h);
                body.setUserData(h);
            }
            else if(type.equals("door"))
            {
                float x = ((Float)mo.getProperties().get("x") + 32) / 100f;
                float y = ((Float)mo.getProperties().get("y") + 32) / 100f;
                    
                BodyDef doorBDef = new BodyDef();
                FixtureDef doorFDef = new FixtureDef();
                    
                doorBDef.position.set(x, y);
                PolygonShape doorShape = new PolygonShape();
                // No body type is set, so the door gets Box2D's default static type. It is a solid
                // 4 × 64 px wall, and mask 70 (2|4|64) makes it block category-2 fixtures, the
                // player and enemies.
                doorShape.setAsBox(0.02f, 0.32f);
                    
                doorFDef.shape = doorShape;
                doorFDef.filter.categoryBits = 16;
                doorFDef.filter.maskBits = 70;
                
                Body body = world.createBody(doorBDef);      
                body.createFixture(doorFDef).setUserData(type);                  
                doorShape.dispose();
                   
                Door d = new Door(body, Gam.res.getAnimation("door" + theme), theme);
                d.setPosition(d.getBody().getPosition().x * 100f - 32, d.getBody().getPosition().y * 100f - 32);
                // Doors are keyed by map name, so a later door with the same name replaces the
                // earlier one.
                d.stop();
                
                // aggiungo la porta alla porta normale
                om.getDoors().put(mo.getName(), d);
                
                body.setUserData(d);
            }
            else if(type.equals("passwordDoor"))
            {
                // This branch matches the plain door, except that the fixture label is
                // "passwordDoor" and the door's "password" property is registered with ldm under
                // the same name.
                float x = ((Float)mo.getProperties().get("x") + 32) / 100f;
                float y = ((Float)mo.getProperties().get("y") + 32) / 100f;
                    
                BodyDef doorBDef = new BodyDef();
                FixtureDef doorFDef = new FixtureDef();
                    
                doorBDef.position.set(x, y);
                PolygonShape doorShape = new PolygonShape();
                doorShape.setAsBox(0.02f, 0.32f);
                    
                doorFDef.shape = doorShape;
                doorFDef.filter.categoryBits = 16;
                doorFDef.filter.maskBits = 70;
                
                Body body = world.createBody(doorBDef);      
                body.createFixture(doorFDef).setUserData(type);                  
                doorShape.dispose();
                   
                Door d = new Door(body, Gam.res.getAnimation("door" + theme), theme);
                d.setPosition(d.getBody().getPosition().x * 100f - 32, d.getBody().getPosition().y * 100f - 32);
                d.stop();
                
                // aggiungo la porta alla porta normale
                om.getDoors().put(mo.getName(), d);
                
                // aggiungo la password alla porta nelle lista
                String password = (String)mo.getProperties().get("password");
                ldm.addLeverDoor(mo.getName(), password);
                
                body.setUserData(d);
            }
            else if(type.equals("doorlever"))
            {
                float x = ((Float)mo.getProperties().get("x") + 32) / 100f;
                float y = ((Float)mo.getProperties().get("y") + 32) / 100f;
                
                BodyDef doorLeverBDef = new BodyDef();
                FixtureDef doorLeverFDef = new FixtureDef();
                
                doorLeverBDef.type = BodyDef.BodyType.StaticBody;
                doorLeverBDef.position.set(x, y);
                    
                PolygonShape leverShape = new PolygonShape();
                leverShape.setAsBox(0.128f, 0.32f);
                
                doorLeverFDef.shape = leverShape;
                doorLeverFDef.filter.categoryBits = 32;
                doorLeverFDef.filter.maskBits = 6;
                doorLeverFDef.isSensor = true;                
                    
                Body body = world.createBody(doorLeverBDef);
                // Door levers label their fixture "l" + name, while password levers use the bare
                // name. Both kinds share the getDoorLevers map, so names must be unique across the
                // two. The sensor is 25.6 × 64 px, and mask 6 (2|4) covers category 2 and the
                // player.
                body.createFixture(doorLeverFDef).setUserData("l" + mo.getName());
                leverShape.dispose();
                    
                DoorLever l = new DoorLever(body, Gam.res.getAnimation("lever" + theme));
                l.setPosition(l.getBody().getPosition().x * 100f - 32, l.getBody().getPosition().y * 100f - 32);
                l.stop();
                
                // aggiunge la manovella alla lista
                om.getDoorLevers().put(mo.getName(), l);
                
                body.setUserData(l);
            }
            else if(type.equals("passwordLever"))
            {
                float x = ((Float)mo.getProperties().get("x") + 32) / 100f;
                float y = ((Float)mo.getProperties().get("y") + 32) / 100f;
                
                BodyDef doorLeverBDef = new BodyDef();
                FixtureDef doorLeverFDef = new FixtureDef();
                
                doorLeverBDef.type = BodyDef.BodyType.StaticBody;
                doorLeverBDef.position.set(x, y);
                    
                PolygonShape leverShape = new PolygonShape();
                leverShape.setAsBox(0.128f, 0.32f);
                
                doorLeverFDef.shape = leverShape;
                doorLeverFDef.filter.categoryBits = 32;
                doorLeverFDef.filter.maskBits = 6;
                doorLeverFDef.isSensor = true;                
                    
                Body body = world.createBody(doorLeverBDef);
                body.createFixture(doorLeverFDef).setUserData(mo.getName());
                leverShape.dispose();
                    
                DoorLever l = new DoorLever(body, Gam.res.getAnimation("lever" + theme));
                l.setPosition(l.getBody().getPosition().x * 100f - 32, l.getBody().getPosition().y * 100f - 32);
                l.stop();
                
                // aggiunge la manovella alla lista
                om.getDoorLevers().put(mo.getName(), l);
                
                body.setUserData(l);
            }
            else if(type.equals("movingplatform"))
            {
                // The x coordinate is centred by half of MovingPlatform.tileSize, but y gets no
                // offset, so the edge sits at the object's map y.
                float x = ((Float)mo.getProperties().get("x") + MovingPlatform.tileSize / 2f) / 100f;
                float y = ((Float)mo.getProperties().get("y")) / 100f;
                float speed = Float.parseFloat((String)mo.getProperties().get("speed"));
                
                String startFrom;
                // A missing "startfrom" property defaults to "left"; any other value is passed
                // through unchecked.
                if(mo.getProperties().get("startfrom") != null)
                    startFrom = (String)mo.getProperties().get("startfrom");
                else
                    startFrom = "left";
                    
                // calculates minx and maxx where the platform can move
                RectangleMapObject rect = (RectangleMapObject)mo;
                float minX = x;
                // The range is computed like the enemy range: with a tileSize of 64, x = 1.32 and
                // a 320 px wide object, maxX = 3.88 m.
                float maxX = x - (MovingPlatform.tileSize / 100f) + (rect.getRectangle().width / 100f);
                    
                BodyDef movingPlatformBDef = new BodyDef();
                FixtureDef movingPlatformFDef = new FixtureDef();
                
                movingPlatformBDef.type = BodyDef.BodyType.KinematicBody;
                movingPlatformBDef.position.set(x, y);
                
                // A two-vertex chain forms a 0.62 m (62 px) edge at the body's origin, on a
                // kinematic body moved by code rather than by gravity.
                ChainShape movingPlatformShape = new ChainShape();
                Vector2 vertices[] = new Vector2[2];
                vertices[0] = new Vector2(-0.31f, 0);
                vertices[1] = new Vector2(0.31f, 0);
                movingPlatformShape.createChain(vertices);
     
                movingPlatformFDef.shape = movingPlatformShape;
                movingPlatformFDef.friction = 0.01f;
                movingPlatformFDef.filter.categoryBits = 2;
                // Category 2 with mask 68 (4|64) means platforms interact with the player and with
                // enemies and hazards.
                movingPlatformFDef.filter.maskBits = 68;
                
                Body body = world.createBody(movingPlatformBDef);
                body.createFixture(movingPlatformFDef).setUserData("movingplatform");
                movingPlatformShape.dispose();

                MovingPlatform mp = new MovingPlatform(body, Gam.res.getTexture("movingplatform" + theme), minX, maxX, speed, startFrom);
                mp.setPosition(mp.getBody().getPosition().x * 100f - 32, mp.getBody().getPosition().y * 100f - mp.getHeight() / 2);
                // The key is the name plus the current map size, so two objects named "mp" become
                // "mp0" and "mp1" and do not overwrite each other.
                om.getMovingPlatforms().put(mo.getName() + om.getMovingPlatforms().size(), mp);
                
                body.setUserData(mp);
            }
            else if(type.equals("fallingplatform"))
            {
                float x = ((Float)mo.getProperties().get("x") + FallingPlatform.tileSize / 2f) / 100f;
                float y = ((Float)mo.getProperties().get("y")) / 100f;
                
                BodyDef fallingPlatformBDef = new BodyDef();
                FixtureDef fallingPlatformFDef = new FixtureDef();
                
                fallingPlatformBDef.type = BodyDef.BodyType.KinematicBody;
                fallingPlatformBDef.position.set(x, y);
                
                ChainShape fallingPlatformShape = new ChainShape();
                Vector2 vertices[] = new Vector2[2];
                // The falling platform's edge sits 0.07 m above the body origin.
                vertices[0] = new Vector2(-0.31f, 0.07f);
                vertices[1] = new Vector2(0.31f, 0.07f);
                fallingPlatformShape.createChain(vertices);
     
                fallingPlatformFDef.shape = fallingPlatformShape;
                fallingPlatformFDef.friction = 0.1f;
                fallingPlatformFDef.filter.categoryBits = 2;
                fallingPlatformFDef.filter.maskBits = 68;
                
                Body body = world.createBody(fallingPlatformBDef);
                body.createFixture(fallingPlatformFDef).setUserData("fallingplatform");
                fallingPlatformShape.dispose();
                
                FallingPlatform fp;
                // Only the presence of "destructible" is checked, so any value, including "false",
                // makes the platform destructible.
                if(mo.getProperties().get("destructible") != null)
                    fp = new FallingPlatform(body, Gam.res.getTexture("fallingplatform" + theme), true);
                else
                    fp = new FallingPlatform(body, Gam.res.getTexture("fallingplatform" + theme), false);
                fp.setPosition(fp.getBody().getPosition().x * 100f - FallingPlatform.tileSize / 2f, fp.getBody().getPosition().y * 100f - FallingPlatform.tileSize / 2f);
                // Falling platforms are keyed with the same name-plus-count scheme as moving
                // platforms.
                om.getFallingPlatforms().put(mo.getName() + om.getFallingPlatforms().size(), fp);
                
                body.setUserData(fp);
            }
            else if(type.equals("elevator"))
            {
                float x = ((Float)mo.getProperties().get("x") + Elevator.tileSize / 2f) / 100f;
                float y = ((Float)mo.getProperties().get("y") + Elevator.height / 2f) / 100f;
                
                float speed;
                // A missing "speed" property defaults to 1.
                if(mo.getProperties().get("speed") != null)
                    speed = Float.parseFloat((String)mo.getProperties().get("speed"));
                else
                    speed = 1;
                
                String startFrom;
                if(mo.getProperties().get("startfrom") != null)
                {
                    startFrom = (String)mo.getProperties().get("startfrom");
                    // Any value other than "bottom" or "top" falls back to "bottom".
                    if(!(startFrom.equals("bottom") || startFrom.equals("top")))
                        startFrom = "bottom";
                }
                else
                    startFrom = "bottom";
               
                // calculates miny and maxy where the elevator can move
                RectangleMapObject rect = (RectangleMapObject)mo;
                // With Elevator.height 64, map y = 200 and a 320 px tall object, y = 2.32, minY =
                // 2.96 and maxY = 2.32 - 0.64 + 3.2 = 4.88 m.
                float minY = y + Elevator.height / 100f;
                float maxY = y - (Elevator.height / 100f) + (rect.getRectangle().height / 100f);
                
                BodyDef elevatorBDef = new BodyDef();
                FixtureDef elevatorFDef = new FixtureDef();
                
                // se x è sotto allora inizia da sotto
                elevatorBDef.type = BodyDef.BodyType.KinematicBody;
                // The body starts at y for "bottom" or at maxY for "top".
                if(startFrom.equals("bottom"))
                    elevatorBDef.position.set(x, y);
                else if(startFrom.equals("top"))
                    elevatorBDef.position.set(x, maxY);
                
                ChainShape elevatorShape = new ChainShape();
                Vector2 vertices[] = new Vector2[2];
                vertices[0] = new Vector2(-0.31f, 0.1f);
                vertices[1] = new Vector2(0.31f, 0.1f);
                elevatorShape.createChain(vertices);
     
                elevatorFDef.shape = elevatorShape;
                elevatorFDef.friction = 0.01f;
                elevatorFDef.filter.categoryBits = 2;
                elevatorFDef.filter.maskBits = 68;
                
                Body body = world.createBody(elevatorBDef);
                body.createFixture(elevatorFDef).setUserData("elevator");
                elevatorShape.dispose();
                
                Elevator el = new Elevator(body, Gam.res.getTexture("elevator" + theme), minY, maxY, speed, startFrom);
                // The elevator is stored under the bare object name, which its lever below also
                // uses.
                el.setPosition(el.getBody().getPosition().x * 100f - Elevator.tileSize / 2f, el.getBody().getPosition().y * 100f - Elevator.tileSize / 2f);
                om.getElevators().put(mo.getName(), el);
                body.setUserData(el);
              
                // creao la leva
                BodyDef elevatorLeverBDef = new BodyDef();
                FixtureDef elevatorLeverFDef = new FixtureDef();
                
                // The lever is a dynamic sensor body welded to the elevator below, so it moves
                // with the platform.
                elevatorLeverBDef.type = BodyDef.BodyType.DynamicBody;
                if(startFrom.equals("bottom"))
                    elevatorLeverBDef.position.set(x, y + 0.44f);
                else if(startFrom.equals("top"))
                    elevatorLeverBDef.position.set(x, maxY + 0.44f);
                    
                PolygonShape elevatorLeverShape = new PolygonShape();
                elevatorLeverShape.setAsBox(0.128f, 0.32f);
                
                elevatorLeverFDef.shape = elevatorLeverShape;
                elevatorLeverFDef.filter.categoryBits = 32;
                elevatorLeverFDef.filter.maskBits = 6;
                elevatorLeverFDef.isSensor = true;                
                    
                Body bodyLever = world.createBody(elevatorLeverBDef);
                // The fixture label "l" + name matches the door-lever labelling scheme.
                bodyLever.createFixture(elevatorLeverFDef).setUserData("l" + mo.getName());
                elevatorLeverShape.dispose();
                    
                ElevatorLever l = new ElevatorLever(bodyLever, Gam.res.getAnimation("lever" + theme));
                // Unlike other levers, this sprite sits 32 px above the body centre instead of
                // below it.
                l.setPosition(l.getBody().getPosition().x * 100f - 32, l.getBody().getPosition().y * 100f + 32);
                l.stop();
                
                // aggiunge la manovella alla lista
                om.getElevatorLevers().put(mo.getName(), l);
                
                bodyLever.setUserData(l);
                
                // joints
                WeldJointDef def = new WeldJointDef();
                // With collideConnected false, the elevator and its lever do not collide with each
                // other.
                def.collideConnected = false;

                Vector2 worldCoordsAnchorPoint = el.getBody().getWorldPoint(new Vector2(0, 0));
                def.bodyA = el.getBody();
                def.bodyB = l.getBody();
                def.localAnchorA.set(def.bodyA.getLocalPoint(worldCoordsAnchorPoint));
                def.referenceAngle = def.bodyB.getAngle() - def.bodyA.getAngle();
                // initialize recomputes bodyA, bodyB, both local anchors and referenceAngle from
                // the elevator's origin point, so its values are the ones the joint uses.
                def.initialize(def.bodyA, def.bodyB, worldCoordsAnchorPoint);
                world.createJoint(def);
            }
            else if(type.equals("animated"))
            {
                // Animated tiles have no physics body and keep raw map pixel coordinates; the
                // (float) cast unboxes the stored Float.
                float x = (float)mo.getProperties().get("x");
                float y = (float)mo.getProperties().get("y");
                
                if(mo.getName().contains("waterfall") && !hasWaterfall)
                    hasWaterfall = true;
                
                AnimatedSprite as = new AnimatedSprite(Gam.res.getAnimation(mo.getName()));
                as.getAnimation().setPlayMode(Animation.PlayMode.LOOP);
                as.setPosition(x, y);
                
                // Only the presence of "background" is checked. Keys are "animated" plus the
                // current map size. Foreground tiles alone get setTime(0.2f) before they are
                // stored.
                if(mo.getProperties().get("background") != null)
                    om.getAnimatedTilesBackground().put(type + om.getAnimatedTilesBackground().size(), as);
                else
                {
                    as.setTime(0.2f);
                    om.getAnimatedTilesForeground().put(type + om.getAnimatedTilesForeground().size(), as);
                }
            }
            else if(type.equals("checkpoint"))
            {
                // The checkpoint is a static 64 × 64 px sensor; mask 6 covers category 2 and the
                // player.
                float x = ((Float)mo.getProperties().get("x") + 32) / 100f;
                float y = ((Float)mo.getProperties().get("y") + 32) / 100f;
                    
                BodyDef checkpointBDef = new BodyDef();
                FixtureDef checkpointFDef = new FixtureDef();
                
                checkpointBDef.type = BodyDef.BodyType.StaticBody;
                checkpointBDef.position.set(x, y);
                    
                PolygonShape checkpointShape = new PolygonShape();
                checkpointShape.setAsBox(0.32f, 0.32f);
                
                checkpointFDef.shape = checkpointShape;
                checkpointFDef.filter.categoryBits = 32;
                checkpointFDef.filter.maskBits = 6;
                checkpointFDef.isSensor = true;                
                    
                Body body = world.createBody(checkpointBDef);
                // The fixture label is the map name, the same key used in the checkpoint map that
                // playerDie searches with the listener's last checkpoint.
                body.createFixture(checkpointFDef).setUserData(mo.getName());
                checkpointShape.dispose();
                
                Checkpoint ch = new Checkpoint(body, Gam.res.getAnimation("checkpointstopped"));
                ch.setPosition(ch.getBody().getPosition().x * 100f - 32, ch.getBody().getPosition().y * 100f - 32);
                ch.stop();
                
                om.getCheckpoints().put(mo.getName(), ch);
                
                body.setUserData(ch);
            }
            else if(type.equals("infosign"))
            {
                // Both coordinates are offset by half of Infosign.tileSize so the body sits at the
                // sign's centre.
                float x = ((Float)mo.getProperties().get("x") + Infosign.tileSize / 2f) / 100f;
                float y = ((Float)mo.getProperties().get("y") + Infosign.tileSize / 2f) / 100f;
    
                BodyDef infosignBDef = new BodyDef();
                FixtureDef infosignFDef = new FixtureDef();
    
                infosignBDef.type = BodyDef.BodyType.StaticBody;
                infosignBDef.position.set(x, y);
    
                PolygonShape infosignShape = new PolygonShape();
                // Half extents of tileSize/5 and tileSize/2 make the sensor two fifths of a tile
                // wide and one tile tall; a 64 px tile gives 25.6 × 64 px.
                infosignShape.setAsBox(Infosign.tileSize / 5f / 100f, Infosign.tileSize / 2f / 100f);
    
                infosignFDef.shape = infosignShape;
                infosignFDef.filter.categoryBits = 32;
                infosignFDef.filter.maskBits = 6;
                infosignFDef.isSensor = true;
    
                Body body = world.createBody(infosignBDef);
                // The sign's fixture is labelled "info" + name.
                body.createFixture(infosignFDef).setUserData("info" + mo.getName());
                infosignShape.dispose();
                
                Infosign is = new Infosign(body, Gam.res.getTexture("infosign"), mo.getName());
                is.setPosition(is.getBody().getPosition().x * 100f - Infosign.tileSize / 2f, is.getBody().getPosition().y * 100f - Infosign.tileSize / 2f);
                
                // add sign to sign list
                om.getInfosigns().put(mo.getName(), is);
                
                // add infoballoon
                InfoBalloon infoBalloon = new InfoBalloon(Gam.res.getTexture(Content.getLanguage() + mo.getName()));
                // The balloon's texture name is the current language followed by the object name,
                // and the balloon is stored under the same key as its sign.
                om.getInfoballoons().put(mo.getName(), infoBalloon);
                
                body.setUserData(is);
            }
        }
    }
}
