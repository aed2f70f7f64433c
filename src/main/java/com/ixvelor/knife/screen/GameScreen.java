/*
 * Runs one play session of a knife-throwing stage. It builds a Box2D world with a spinning
 * kinematic ball, obstacle knives and coins welded to that ball, and a row of dynamic knives that
 * fire upward when the player touches the screen. Each frame render steps the world, update
 * changes the ball's spin and runs the revive countdown and the boss arc, updateJoint creates the
 * joints the contact listener queued, and updateImage copies body positions onto the scene2d
 * actors at 500 pixels per meter. When hit_num reaches knife_num, gameFinish breaks the ball, and
 * the break animation's completion runs gameInit to build the next level. A failed throw leads
 * either to the revive dialog or to gameOver, which banks coins and slides in the results panel;
 * shared flags such as isGameStart, isGameFinish, isGamePause and isStopShot gate shooting and
 * stepping along these paths.
 */
package com.ixvelor.knife.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.JointDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.MassData;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.PrismaticJointDef;
import com.badlogic.gdx.physics.box2d.joints.WeldJointDef;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.ixvelor.knife.Assets;
import com.ixvelor.knife.AudioManager;
import com.ixvelor.knife.Data;
import com.ixvelor.knife.FlurryManager;
import com.ixvelor.knife.MyGame;
import com.ixvelor.knife.PlatformManager;
import com.ixvelor.knife.actor.Coin;
import com.ixvelor.knife.actor.Knife;
import com.ixvelor.knife.actor.ShowNumber;
import com.ixvelor.knife.actor.Target;
import com.ixvelor.knife.actor.ZoomButton;
import com.ixvelor.knife.spine.BossSpine;
import com.ixvelor.knife.spine.ChipsSpine;
import com.ixvelor.knife.spine.CoinSpine;
import com.ixvelor.knife.spine.MouseSpine;
import com.ixvelor.knife.spine.ShalouSpine;
import com.ixvelor.knife.spine.ShowSpineActor;
import com.ixvelor.knife.spine.TargetSpine;

/**
 * All stage state lives in fields. show sets it up from scratch and gameInit repeats most of that
 * setup for every later level, so a new field usually needs initialising in both places.
 */
public class GameScreen extends WithOptionScreen {
	//关卡
	private int level = 1;
	
	//分数
	private int score;
	//当前击中刀数量
	private int hit_num;
	
	//硬币获取数量
	private int get_coin_num;
	//时间
	private float time;
	/**
	 * Current spin rate. The ball's angular velocity is -3 times this value in radians per second,
	 * and the value moves between begin_speed and target_speed while a shift cycle runs.
	 */
	private float cur_speed;
	/**
	 * Spin rate at the start and end of each shift cycle, read from Data for the level.
	 */
	private float begin_speed;
	/**
	 * Peak spin rate, reached halfway through a shift cycle.
	 */
	private float target_speed;
	/**
	 * Length in seconds of one shift cycle, converted from a millisecond value in Data; time
	 * counts through it in update.
	 */
	private float shift_time;
	//是否已开始（刀能发射）
	private boolean isGameStart;
	/**
	 * Set once the stage is won or lost. gameOver and gameFinish each do their work only while it
	 * is false, and once it is set shooting and joint creation stop.
	 */
	private boolean isGameFinish;
	/**
	 * While true, render skips world.step, which freezes every body during the revive dialog.
	 */
	private boolean isGamePause;
	/**
	 * Allows at most one revive per show. It starts true only when Data reports a revive count of
	 * 0, and gameRevive clears it.
	 */
	private boolean canRevive;
	//是否停止发射刀（等待复活时不能发射刀）
	private boolean isStopShot;
	
	//当前刀的总数
	private int knife_num;
	/**
	 * Index of the next knife to fire in knifes and knifeBodys; knife_num - index is the number
	 * chanceLabel shows.
	 */
	private int index;
	
	//阻碍刀数量
	private int block_num;
	
	//金币数量
	private int coin_num;
	
	private World world;
	private Box2DDebugRenderer box2dRenderer;	
	//物理画家专用照相机
	private OrthographicCamera box2dCamera;
	
	//下方可发射刀的Body
	private Body[] knifeBodys;
	//中央球的Body（只有一个）
	private Body targetBody;
	
	//围绕中央target旋转的阻碍刀的Body数组
	private Body[] blockBodys;
	/**
	 * Kinematic arc body just below the ball. It is made active only during a boss attack, to
	 * block incoming knives.
	 */
	private Body blockBody;
	//固接在球上的Body数组，用于球碎时力的释放
	private Array<Body> flyBodyArray;
	/**
	 * Joint definitions built inside contact callbacks. updateJoint creates them after the step,
	 * because Box2D locks the world while it steps and reports contacts.
	 */
	private Array<JointDef> jointDefArray;
	/**
	 * Fixtures of knives, obstacle knives and coins whose user-data actors updateImage moves to
	 * match their bodies.
	 */
	private Array<Fixture> existFixtureArray;
	//中央刀被击中判定的圆
	private Body outside_rangeBody;
	
	//BOSS
	private boolean isBoss;
	/**
	 * True from the start of a boss attack until boss_time reaches 2.3 s.
	 */
	boolean isAttack;
	/**
	 * Seconds since the last attack check or attack start; reset to 0 at each check and at the end
	 * of an attack.
	 */
	float boss_time;
	private BossSpine bossSpine;
	private MouseSpine mouseSpine;
	/**
	 * Pool of ball indices not yet used. getBallNum draws from it without repeats and falls back
	 * to secBallNumArray only once this pool is empty.
	 */
	private Array<Integer> ballNumArray;
	private Array<Integer> secBallNumArray;
	
	/**
	 * When true on a non-boss stage, the stage camera is turned 180 degrees, so the ball and
	 * knives appear upside down.
	 */
	private boolean isFlipped;
	
	//金币
	float coin_time;
	/**
	 * Coin total the counter animation starts from.
	 */
	int begin_coin;
	/**
	 * Coin value coinLabel currently shows while the counter animates.
	 */
	int cur_coin;
	private Coin[] coins;
	private CoinSpine[] coinSpines;
	/**
	 * Bodies of the coins welded to the ball, one per entry of coins.
	 */
	private Body[] coinBodys;
	
	private Image bg;
	private Stage bg_stage;
	
	/**
	 * Box2D collision category bits; two fixtures collide only when each one's mask includes the
	 * other's category. COLL marks knives stuck in or entering the ball and obstacle knives, KNIFE
	 * marks knives waiting or in flight, and TARGET, RANGE and COIN mark the ball, its sensor ring
	 * and the coins.
	 */
	private static final short COLL = 0x1;
	private static final short KNIFE = 0x1<<1;
	private static final short TARGET = 0x1<<2;
	private static final short RANGE = 0x1<<3;
	private static final short COIN = 0x1<<4;
	/**
	 * The four knife filters are built in initBody. The contact listener swaps them onto fixtures
	 * as a knife moves from waiting to entering, stuck or failed.
	 */
	private Filter begin_filter;
	private Filter block_filter;
	private Filter in_filter;
	private Filter coll_filter;
	
	//像素与物理单位的比例
	private static final float RATE = 500;
	
	private Knife[] knifes;
	private Knife[] blocks;
	private Target target;
	
	private ShowSpineActor knife_hitSpine;
	private ChipsSpine chipsSpine;
	private TargetSpine targetSpine;
	
	private Label scoreLabel;
	private Label stageLabel;
	private Label chanceLabel;
	private Image x_image;
	/**
	 * Holds the stage, score and knife-count labels, which gameOver fades out together.
	 */
	private Group finishGroup;
	
	private Label coinLabel;
	private Image coin_image;
	
	//passCleanGroup专属刀球金币透明度设为0，再FadeIn
	private Group passCleanGroup;

	//关卡过关图
	private Group clearGroup;
	private Label clear_stageTextLabel;
	private Label clear_stageNumLabel;
	private Label clear_scoreLabel;
	private Image clear_knifeImage;
	private Image clear_storeImage;
	private ZoomButton clear_restartButton;
	private ZoomButton clear_replayButton;
	private ZoomButton clear_videoButton;
	private ZoomButton clear_backButton;
	private ShowNumber clear_replayNumber;
	
	//复活
	private Group reviveGroup;
	private Label revive_stageLabel;
	private Label revive_stageNumLabel;
	private Label revive_scoreLabel;
	private Image revive_continueText;
	private Label revive_countDownLabel;
	private ShalouSpine revive_shalouSpine;
	private ZoomButton revive_continueButton;
	private ZoomButton revive_nothanksButton;
	
	/**
	 * Seconds left on the revive dialog. It starts at 11 in show and counts down in update only
	 * while revive_is_countDown is set.
	 */
	private float revive_countDown;
	private boolean revive_is_countDown;
	
	//Rate first
	private Group pre_rateGroup;
	private Image pre_rateImage;
	private Image pre_rate_boardImage;
	private ZoomButton pre_rate_yesButton;
	private ZoomButton pre_rate_noButton;
	
	//Rate
	private Group rateGroup;
	private Image rate_boardImage;
	private Image rate_textImage;
	private ZoomButton rate_rateButton;
	private ZoomButton rate_closeButton;
	
	//获得新刀
	private Group newKnifeGroup;
	private Image newKnife_boardImage;
	private Label newKnife_titlelabel;
	private Image newKnife_knife;
	private ShowSpineActor newKnife_effect;
	private Image newKnife_unlock_textImage;
	private ZoomButton newKnife_equipButton;
	private ZoomButton newKnife_closeButton;
	
	/**
	 * Index into Data.instance.boss_knifes_unlock of the boss knife the new-knife dialog shows;
	 * that knife's region in the public knife array sits at this index plus 32.
	 */
	private int newKnife_num;
	//界面构造
	public GameScreen(MyGame myGame, SpriteBatch batch) {
		super(myGame, batch);
	}
	
	@Override
	public InputProcessor getInputProcessor(){
		// ui_stage comes first, so dialogs and buttons see each touch before stage, whose touch
		// listener fires a knife.
		return new InputMultiplexer(ui_stage, stage);
	}
	
	@Override
	public boolean loadingAssets() {
		return Assets.instance.loadingPublic();
	}
	
	/**
	 * Draws the background, then steps physics and the game logic, then draws the play stage with
	 * the UI on top. Finally it polls the video-reward flag and animates the coin counter.
	 */
	@Override
	public void render(float delta) {
		super.render(delta);
		
		bg_stage.act();
		bg_stage.draw();
		
		stage.act(); 
		if (!isGamePause) {
			// Uses a fixed 1/60 s step with 6 velocity and 2 position iterations, whatever delta
			// is. Skipping it while paused also freezes any knife in flight.
			world.step(1 / 60f, 6, 2);
		}
		box2dCamera.update();
		// The order matters. update may finish the level; updateJoint must run after the step so
		// queued joints are created outside the world's locked phase; updateImage then copies the
		// final positions to the actors before they are drawn.
		if (isGameStart) {
			update(delta);
			updateJoint();
			updateImage();
		}
		
		stage.draw();
		
		ui_stage.act();
		ui_stage.draw();
		
		// adBackType 3 pairs with the adType 3 that clear_videoButton sets. The flag is cleared
		// first so the reward is paid once; then 50 coins are added and the counter animation
		// restarts from the value currently shown.
		if (Data.instance.adBackType == 3) {
			Data.instance.adBackType = 0;
			
			Data.instance.addCoinNum(50);
			
			begin_coin = cur_coin;
			coin_time = 0;
		}
		
		// Eases the label from begin_coin to the stored total over one second with exp10Out.
		// Example: begin_coin 100 and a total of 150 already read in the high 140s by coin_time
		// 0.5; past 1, a is pinned to 1 and the label reads 150.
		if (coin_time <= 1) {
			coin_time += delta; 
			float a = coin_time / 1;
			if (a < 1) {
				a = Interpolation.exp10Out.apply(a);
			} else {
				a = 1;
			}
			cur_coin = (int) (begin_coin + (Data.instance.getCoinNum() - begin_coin) * a);
			coinLabel.setText(cur_coin+"");
		}
	}
	
	/**
	 * Builds the whole screen for the current level. It rolls the level's random layout, creates
	 * the actors and the physics world, lays out the HUD and every dialog, then starts play and
	 * sets the camera orientation.
	 */
	@Override
	public void show() {
		super.show();
		
		// The background gets its own stage with a fixed 480 by 800 stretch viewport. It is drawn
		// before the play stage, so it stays behind it and is not affected by the play camera's
		// flip.
		bg_stage = new Stage(new StretchViewport(480, 800), batch);
		// PlatformManager.isChaYeShow is checked before any panel. After that, the back key closes
		// the topmost open panel in a fixed order of priority, and only one branch runs per press.
		// The results panel leads to the main screen only once its slide-in has enabled touch.
		stage.addListener(new InputListener() {
			@Override
			public boolean keyDown(InputEvent event, int keycode) {
				if (keycode == PlatformManager.instance.getBackKey()) {
					System.out.println("stage");
					if (PlatformManager.instance.isChaYeShow()) {
						PlatformManager.instance.chaYe_close();
					} else {
						if (credits.isVisible()) {
							credits.setVisible(false);
							optionGroup.toFront();
						}
						else if (optionGroup.isVisible()) {
							optionGroup.setVisible(false);
							cover.setVisible(false);
						}
						else if (pre_rateGroup.isVisible()) {
							if (newKnifeGroup.isVisible()) {
								newKnifeGroup.toFront();
							} else {
								cover.setVisible(false);
							}
							pre_rateGroup.setVisible(false);
						}
						else if (rateGroup.isVisible()) {
							if (newKnifeGroup.isVisible()) {
								newKnifeGroup.toFront();
							} else {
								cover.setVisible(false);
							}
							rateGroup.setVisible(false);
						}
						else if (newKnifeGroup.isVisible()) {
							// Backing out of the new-knife dialog walks down through the lower
							// boss-knife indices, the same way the equip and close buttons do.
							if (newKnife_num > 0) {
								newKnife_num --;
								if (!Data.instance.boss_knifes_unlock[newKnife_num].is()) {
									Data.instance.boss_knifes_unlock[newKnife_num].set(true);
									newKnife_knife.setDrawable(new TextureRegionDrawable(Assets.instance._public.knifes[newKnife_num + 32]));
								}
								else {
									cover.setVisible(false);
									newKnifeGroup.setVisible(false);
								}
							} else {
								cover.setVisible(false);
								newKnifeGroup.setVisible(false);
							}
						}
						else if (reviveGroup.isVisible()) {
							// Declining the revive with the back key ends the stage the same way
							// the no-thanks button does.
							revive_is_countDown = false;
							cover.setVisible(false);
							reviveGroup.setVisible(false);
							gameOver();
						}
						else if (coinGroup.isVisible()) {
							cover.setVisible(false);
							coinGroup.setVisible(false);
						}
						else if (clearGroup.isVisible()) {
							if (clearGroup.getTouchable() == Touchable.enabled) {
								myGame.setScreen(myGame.mainScreen, 1);
							}
						}
					}
				}
				return super.keyDown(event, keycode);
			}
		});
		//----------Stage--------------//
		stage.setViewport(new ExtendViewport(480, 800));
		// Centres the camera on the 480 by 800 play area, so x 240 is the middle of the screen.
		stage.getCamera().position.set(240, 400, 0);
		
		// True when the screen is relatively wider than 480:800. Example: 1200x1600 gives 2.5 ≥ 2,
		// so true; 1080x1920 gives 2.25 < 2.4, so false.
		boolean viewIsWidth = Gdx.graphics.getWidth() / 480f >= Gdx.graphics.getHeight() / 800f;
						
		// Any touch that reaches the play stage fires the next knife; knifeShoot decides whether
		// the shot is allowed.
		stage.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				System.out.println("stage: touch down");
				knifeShoot();
				
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		
		//----------变量初始化--------------//
		index = 0;
		hit_num = 0;
		score = 0;
		get_coin_num = 0;
		isGameStart = false;
		isGameFinish = false;
		isGamePause = false;
		isStopShot = false;
		// A revive is offered only while the stored revive count is 0. The replay button raises
		// that count and the restart button resets it.
		canRevive = Data.instance.getReviveTimes() == 0;
		
		knife_num = Data.instance.getKnifeNum(level);
		// Picks 0 to 3 obstacle knives from the level's cumulative percentages.
		// MathUtils.random(0, 100) includes both ends, so there are 101 outcomes. Example:
		// percentages 40, 30 and 20 give 0 for rolls up to 40, 1 up to 70, 2 up to 90 and 3 above
		// that.
		int num = MathUtils.random(0, 100);
		System.out.println(Data.instance.getBlockProp(level)[0]);
		if (num <= Data.instance.getBlockProp(level)[0]) {
			block_num = 0;
		} else if (num <= Data.instance.getBlockProp(level)[0] +
				Data.instance.getBlockProp(level)[1]) {
			block_num = 1;
		} else if (num <= Data.instance.getBlockProp(level)[0] +
				Data.instance.getBlockProp(level)[1] + Data.instance.getBlockProp(level)[2]) {
			block_num = 2;
		} else {
			block_num = 3;
		}
		
		// The coin count is chosen the same way, from the level's coin percentages.
		num = MathUtils.random(0, 100);
		if (num <= Data.instance.getCoinProp(level)[0]) {
			coin_num = 0;
		} else if (num <= Data.instance.getCoinProp(level)[0] +
				Data.instance.getCoinProp(level)[1]) {
			coin_num = 1;
		} else if (num <= Data.instance.getCoinProp(level)[0] +
				Data.instance.getCoinProp(level)[1] + Data.instance.getCoinProp(level)[2]) {
			coin_num = 2;
		} else {
			coin_num = 3;
		}
		
		// getBossPro is a percentage, so 30 gives a 0.3 chance of a boss stage. Levels 1 and 2 are
		// never flipped; later levels have a 0.25 chance.
		isBoss = MathUtils.randomBoolean(Data.instance.getBossPro(level) / 100f);
		if (level <= 2) {
			isFlipped = false;
		} else {
			isFlipped = MathUtils.randomBoolean(0.25f);
		}
		
		// A time far above any shift_time keeps the speed shift in update idle. gameStart resets
		// time to 0 only when the level has a shift time.
		time = 10000;
		begin_speed = Data.instance.getSpeed(level);
		cur_speed = begin_speed;
		shift_time = Data.instance.getShiftTime(level) / 1000f;
		target_speed = Data.instance.getShiftSpeed(level);
		
		boss_time = 0;
		isAttack = false;
		ballNumArray = new Array<Integer>();
		secBallNumArray = new Array<Integer>();
		
		//----------元素添加--------------//
		
		//**********背景********//
		bg = new Image(Assets.instance.game.bgs[MathUtils.random(0, 3)]);
		// On wider screens the background width follows the screen's aspect; otherwise it is 480.
		// It is then centred on (240, 400). Example: 1200x1600 gives a width of 1200*800/1600 =
		// 600, placed at x = 240 - 300 = -60.
		if (viewIsWidth) {
			bg.setWidth(Gdx.graphics.getWidth() * 800 / Gdx.graphics.getHeight());
		} else {
			bg.setWidth(480);
		}
		bg.setPosition(240 - bg.getWidth() / 2, 400 - bg.getHeight() / 2);
		bg_stage.addActor(bg);
		
		//**********PASSCLEANGROUP********//
		passCleanGroup = new Group();
		stage.addActor(passCleanGroup);
			
		//**********刀********//
		knifes = new Knife[knife_num];
		// Knife sprites start fully transparent; knifePrepare fades each one in as it becomes the
		// next to fire.
		for (int i = 0; i < knifes.length; i++) {
			knifes[i] = new Knife(Assets.instance._public.knifes[Data.instance.getCurKnife()]);
			knifes[i].setOrigin(knifes[i].getWidth() / 2, knifes[i].getHeight() / 2);
			knifes[i].setScale(0.8f);
			knifes[i].getColor().a = 0;
			knifes[i].setTag("knife");
			passCleanGroup.addActor(knifes[i]);
		}
		
		blocks = new Knife[block_num];
		for (int i = 0; i < blocks.length; i++) {
			blocks[i] = new Knife(Assets.instance._public.knifes[0]);
			blocks[i].setOrigin(blocks[i].getWidth() / 2, blocks[i].getHeight() / 2);
			blocks[i].setScale(0.8f);
			blocks[i].setTag("block");
			passCleanGroup.addActor(blocks[i]);
		}
		
		//**********球********//
		int ball_num = getBallNum();
		// Balls with index 10 or above get no coins, whatever coin_num was rolled.
		if (ball_num >= 10) {
			coin_num = 0;
		}
		chipsSpine = new ChipsSpine(myGame.polygonBatch, Assets.instance.gameSpine.chipsData);
		passCleanGroup.addActor(chipsSpine);
		chipsSpine.setSkin(ball_num);
		
		target = new Target(Assets.instance.game.balls[ball_num]);
		target.setOrigin(target.getWidth() / 2, target.getHeight() / 2);
		passCleanGroup.addActor(target);
		
		targetSpine = new TargetSpine(myGame.polygonBatch, Assets.instance.gameSpine.ballData[ball_num]);
		passCleanGroup.addActor(targetSpine);
		// The runnable handed to targetSpine.complete runs gameInit, which builds the next level.
		// gameFinish starts the break animation on this spine.
		targetSpine.complete(new Runnable() {
			
			@Override
			public void run() {
				gameInit();
			}
		});
		
		knife_hitSpine = new ShowSpineActor(myGame.polygonBatch, Assets.instance.gameSpine.knife_hitData);
		stage.addActor(knife_hitSpine);
		
		//**********金币********//
		coins = new Coin[coin_num];
		for (int i = 0; i < coins.length; i++) {
			coins[i] = new Coin(Assets.instance._public.coin_image);
			coins[i].setOrigin(coins[i].getWidth() / 2, coins[i].getHeight() / 2);
			passCleanGroup.addActor(coins[i]);
		}
		coinSpines = new CoinSpine[coin_num];
		for (int i = 0; i < coinSpines.length; i++) {
			coinSpines[i] = new CoinSpine(myGame.polygonBatch, Assets.instance.gameSpine.coinData);
			coins[i].setCoinSpine(coinSpines[i]);
			passCleanGroup.addActor(coinSpines[i]);
		}
		
		//**********SPINE********//
		
		mouseSpine = new MouseSpine(myGame.polygonBatch, Assets.instance.gameSpine.mouseData);
		mouseSpine.setPosition(0, 0);
		ui_stage.addActor(mouseSpine);
		bossSpine = new BossSpine(myGame.polygonBatch, Assets.instance.gameSpine.bossData);
		bossSpine.setPosition(0, 0);
		ui_stage.addActor(bossSpine);
		
		// These lists are created once here; gameInit clears and reuses them.
		existFixtureArray = new Array<Fixture>();
		flyBodyArray = new Array<Body>();
		jointDefArray = new Array<JointDef>();
		
		//----------物理添加--------------//
		//**********ADD--WORLD********//
		initWorld();
		
		//**********ADD--BODY********//
		initBody();

		//----------UI--------------//
		finishGroup = new Group();
		// The HUD below reads knifeBodys[0], so initWorld and initBody must run before this point.
		ui_stage.addActor(finishGroup);
		
		Label.LabelStyle scoreStyle = new Label.LabelStyle();
		scoreStyle.font = Assets.instance.font_32;
		Label.LabelStyle scoreStyle2 = new Label.LabelStyle();
		scoreStyle2.font = Assets.instance.font_48;
		scoreLabel = new Label(score + "", scoreStyle2);
		scoreLabel.setAlignment(Align.left);
		finishGroup.addActor(scoreLabel);
		stageLabel = new Label("STAGE " + level, scoreStyle);
		stageLabel.setAlignment(Align.left);
		stageLabel.setPosition(15, 800 - stageLabel.getHeight() - 10);
		scoreLabel.setPosition(stageLabel.getX(), stageLabel.getY() - scoreLabel.getHeight());
		finishGroup.addActor(stageLabel);
		
		//金币数目显示
		coin_time = 10000;
		// The counter starts at the stored total with no animation running, because coin_time is
		// far above 1.
		cur_coin = Data.instance.getCoinNum();
		begin_coin = cur_coin;
		coin_image = new Image(Assets.instance._public.coin_image);
		coin_image.setPosition(480 - 10 - coin_image.getWidth(), 0);
		ui_stage.addActor(coin_image);
		Label.LabelStyle coinStyle = new Label.LabelStyle();
		coinStyle.font = Assets.instance.font_32;
		coinStyle.fontColor = Color.valueOf("eedd15");
		coinLabel = new Label(cur_coin + "", coinStyle);
		coinLabel.setAlignment(Align.right);
		// The label is placed first so the coin icon can then be centred vertically on it; the
		// icon's earlier position only fixes its x.
		coinLabel.setPosition(coin_image.getX() - 10 - coinLabel.getWidth(), 800 - 10 - coinLabel.getHeight());
		coin_image.setPosition(480 - 10 - coin_image.getWidth(), coinLabel.getY() + coinLabel.getHeight() / 2 
				- coin_image.getHeight() / 2);
		ui_stage.addActor(coinLabel);
		
		//刀数量显示
		x_image = new Image(Assets.instance.game.x_image);
		// On a flipped stage the camera turns 180 degrees about (240, 400). That keeps x at 240
		// and maps y to 800 - y, so the knife-count icon is mirrored to stay beside the waiting
		// knife. Example: a knife body at 0.38 m sits at 190 px and shows at 610.
		if (!isBoss && isFlipped) {
			x_image.setPosition(knifeBodys[0].getPosition().x * RATE + 30, 
					800 - knifeBodys[0].getPosition().y * RATE - x_image.getHeight() / 2);
		} else {
			x_image.setPosition(knifeBodys[0].getPosition().x * RATE + 30, 
					knifeBodys[0].getPosition().y * RATE - x_image.getHeight() / 2);
		}
		finishGroup.addActor(x_image);
		chanceLabel = new Label((knife_num - index) + "", scoreStyle2);
		chanceLabel.setAlignment(Align.left);
		chanceLabel.setPosition(x_image.getRight() + 10, x_image.getY() + x_image.getHeight() / 2 - chanceLabel.getHeight() / 2);
		finishGroup.addActor(chanceLabel);
		
		//过关图
		clearGroup = new Group();
		// The results panel waits 800 px below the screen; gameOver slides it up by 800.
		clearGroup.setY(-800);
		ui_stage.addActor(clearGroup);
		clearGroup.setVisible(false);
		clear_stageTextLabel = new Label("STAGE", scoreStyle);
		clear_stageTextLabel.setPosition(240 - clear_stageTextLabel.getWidth() / 2, 700 - clear_stageTextLabel.getHeight());
		clearGroup.addActor(clear_stageTextLabel);
		
		Label.LabelStyle clear_stageNumStyle = new Label.LabelStyle();
		clear_stageNumStyle.font = Assets.instance.font_100;
		clear_stageNumLabel = new Label(level + "", clear_stageNumStyle);
		clear_stageNumLabel.setPosition(240 - clear_stageNumLabel.getWidth() / 2, clear_stageTextLabel.getY() - 5 - clear_stageNumLabel.getHeight());
		clear_stageNumLabel.setAlignment(Align.center);
		clearGroup.addActor(clear_stageNumLabel);
		
		clear_scoreLabel = new Label("SCORE " + score, scoreStyle);
		clear_scoreLabel.setPosition(240 - clear_scoreLabel.getWidth() / 2, clear_stageNumLabel.getY() - 5 - clear_scoreLabel.getHeight());
		clear_scoreLabel.setAlignment(Align.center);
		clearGroup.addActor(clear_scoreLabel);
		
		clear_knifeImage = new Image(Assets.instance._public.knifes[Data.instance.getCurKnife()]);
		clear_knifeImage.setPosition(240 - clear_knifeImage.getWidth() / 2, clear_scoreLabel.getY() - 100 - clear_knifeImage.getWidth());
		clear_knifeImage.setOrigin(clear_knifeImage.getWidth() / 2, clear_knifeImage.getHeight() / 2);
		clear_knifeImage.setRotation(-90);
		clearGroup.addActor(clear_knifeImage);
		clear_knifeImage.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				myGame.setScreen(myGame.selectKnifeScreen, 1);
			}
		});
		clear_storeImage = new Image(Assets.instance._public.store_image);
		clear_storeImage.setPosition(clear_knifeImage.getX() + clear_knifeImage.getWidth() / 2 + clear_knifeImage.getHeight() / 2,
				clear_knifeImage.getY() + clear_knifeImage.getHeight() / 2 - clear_storeImage.getHeight() / 2);
		clearGroup.addActor(clear_storeImage);
		clear_storeImage.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				myGame.setScreen(myGame.selectKnifeScreen, 1);
			}
		});

		ImageTextButton.ImageTextButtonStyle clear_restartStyle = new ImageTextButton.ImageTextButtonStyle();
		NinePatch patch = new NinePatch(Assets.instance._public.button_green, 1, 1, 1, 1);
		patch.setMiddleWidth(272);
		patch.setMiddleHeight(93);
		clear_restartStyle.up = new Image(patch).getDrawable();
		clear_restartStyle.imageUp = new TextureRegionDrawable(Assets.instance.game.restart_image);
		clear_restartStyle.font = Assets.instance.font_32;
		// Restart clears the revive count and sets the screen to begin again at level 1.
		clear_restartButton = new ZoomButton("STAGE 1", clear_restartStyle, 0, 0, 0, -16);
		clear_restartButton.setPosition(240 - clear_restartButton.getWidth() / 2, clear_scoreLabel.getY() - 115 - clear_restartButton.getHeight());
		clearGroup.addActor(clear_restartButton);
		clear_restartButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Data.instance.resetReviveTimes();
				myGame.gameScreen.setLevel(1);
				myGame.setScreen(myGame.gameScreen, 1);
			}
		});
		ImageTextButton.ImageTextButtonStyle clear_replayStyle = new ImageTextButton.ImageTextButtonStyle();
		clear_replayStyle.up = new TextureRegionDrawable(Assets.instance.game.button_orange);
		clear_replayStyle.imageUp = new TextureRegionDrawable(Assets.instance.game.replay_image);
		clear_replayStyle.font = Assets.instance.font_32;
		clear_replayButton = new ZoomButton("STAGE " + level, clear_replayStyle, 0, 0, 0, -16);
		clear_replayButton.setPosition(240 - clear_replayButton.getWidth() / 2, clear_restartButton.getY() - 10 - clear_replayButton.getHeight());
		clearGroup.addActor(clear_replayButton);
		clear_replayButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Replaying the same level costs 100 times 2 to the power of the revive count:
				// 100, then 200, then 400 coins. Setting coin_time to 1 makes the counter jump to
				// the new total on the next frame instead of easing.
				if (Data.instance.spendCoin((int) Math.pow(2, Data.instance.getReviveTimes()) * 100)) {
					begin_coin = cur_coin;
					coin_time = 1;
					
					Data.instance.addReviveTimes();
					myGame.gameScreen.setLevel(level);
					myGame.setScreen(myGame.gameScreen, 1);
				} else {
					showCoinLostGroup();
				}
			}
		});
		clear_replayNumber = new ShowNumber(Assets.instance.game.coin_numbers, Align.center);
		clear_replayNumber.setPosition(clear_replayButton.getX() + 182, clear_replayButton.getY() + 53);
		clear_replayNumber.setTouchable(Touchable.disabled);
		clearGroup.addActor(clear_replayNumber);
		// gameOver replaces this placeholder cost with the cost for the current revive count.
		clear_replayNumber.setNumber(100);
		ImageButton.ImageButtonStyle clear_videoStyle = new ImageButton.ImageButtonStyle();
		NinePatch patch2 = new NinePatch(Assets.instance._public.button_yellow, 1, 1, 1, 1);
		patch2.setMiddleWidth(272);
		patch2.setMiddleHeight(93);
		clear_videoStyle.up = new Image(patch2).getDrawable();
		clear_videoStyle.imageUp = new TextureRegionDrawable(Assets.instance.game.video_image);
		clear_videoButton = new ZoomButton(clear_videoStyle);
		clear_videoButton.setPosition(240 - clear_videoButton.getWidth() / 2, clear_replayButton.getY() - 10 - clear_videoButton.getHeight());
		clearGroup.addActor(clear_videoButton);
		clear_videoButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Playing the video sets adType 3, which pairs with the adBackType 3 check in
				// render that pays 50 coins.
				if (PlatformManager.instance.isShiPinReady()) {
					Data.instance.adType = 3;
					PlatformManager.instance.shiPinShow();
				}
			}
		});
		
		Button.ButtonStyle clear_backStyle = new Button.ButtonStyle();
		clear_backStyle.up = new TextureRegionDrawable(Assets.instance._public.back_image);
		clear_backButton = new ZoomButton(clear_backStyle);
		clear_backButton.setZoomIn();
		clear_backButton.setPosition(10, 800 - 10 - clear_backButton.getHeight());
		clear_backButton.getColor().a = 0;
		clear_backButton.setVisible(false);
		ui_stage.addActor(clear_backButton);
		clear_backButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				myGame.setScreen(myGame.mainScreen, 1);
			}
		});
		
		//复活
		reviveGroup = new Group();
		ui_stage.addActor(reviveGroup);
		reviveGroup.setVisible(false);
		
		revive_stageLabel = new Label("STAGE", scoreStyle);
		revive_stageLabel.setPosition(240 - revive_stageLabel.getWidth() / 2, 710);
		reviveGroup.addActor(revive_stageLabel);
		
		Label.LabelStyle revive_stageNumStyle = new Label.LabelStyle();
		revive_stageNumStyle.font = Assets.instance.font_100;
		revive_stageNumLabel = new Label(level + "", revive_stageNumStyle);
		revive_stageNumLabel.setPosition(240 - revive_stageNumLabel.getWidth() / 2, revive_stageLabel.getY() - 5 - revive_stageNumLabel.getHeight());
		revive_stageNumLabel.setAlignment(Align.center);
		reviveGroup.addActor(revive_stageNumLabel);
		
		revive_scoreLabel = new Label("SCORE " + score, scoreStyle);
		revive_scoreLabel.setPosition(240 - revive_scoreLabel.getWidth() / 2, revive_stageNumLabel.getY() - 5 - revive_scoreLabel.getHeight());
		revive_scoreLabel.setAlignment(Align.center);
		reviveGroup.addActor(revive_scoreLabel);
		
		revive_continueText = new Image(Assets.instance.game.continue_text);
		revive_continueText.setPosition(240 - revive_continueText.getWidth() / 2, revive_scoreLabel.getY() - 10 - revive_continueText.getHeight());
		reviveGroup.addActor(revive_continueText);
		
		Label.LabelStyle revive_countDownStyle = new Label.LabelStyle();
		revive_countDownStyle.font = Assets.instance.font_220;
		revive_countDownStyle.fontColor = Color.valueOf("eedd15");
		// The count starts at 11, so the label reads 10 as soon as the count begins to fall.
		revive_countDown = 11;
		revive_is_countDown = false;
		revive_countDownLabel = new Label((int)revive_countDown + "", revive_countDownStyle);
		revive_countDownLabel.setAlignment(Align.center);
		revive_countDownLabel.setPosition(240 - revive_countDownLabel.getWidth() / 2, revive_continueText.getY() - revive_countDownLabel.getHeight());
		reviveGroup.addActor(revive_countDownLabel);
		
		revive_shalouSpine = new ShalouSpine(myGame.polygonBatch, Assets.instance.gameSpine.shalouData);
		revive_shalouSpine.setPosition(revive_countDownLabel.getRight() + 60, revive_countDownLabel.getY() + 40);
		reviveGroup.addActor(revive_shalouSpine);
		revive_shalouSpine.show();
		
		ImageButton.ImageButtonStyle revive_continueStyle = new ImageButton.ImageButtonStyle();
		revive_continueStyle.up = new TextureRegionDrawable(Assets.instance.game.bg_green2);
		revive_continueStyle.imageUp = new TextureRegionDrawable(Assets.instance.game.continue_image);
		revive_continueButton = new ZoomButton(revive_continueStyle);
		revive_continueButton.setPosition(32, revive_countDownLabel.getY() - revive_continueButton.getHeight());
		reviveGroup.addActor(revive_continueButton);
		// Continuing stops the countdown and plays a video with adType 1. update resumes play
		// through gameResume once adBackType becomes 1.
		revive_continueButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				revive_is_countDown = false;
				Data.instance.adType = 1;
				PlatformManager.instance.shiPinShow();
			}
		});
		ImageButton.ImageButtonStyle revive_nothanksStyle = new ImageButton.ImageButtonStyle();
		revive_nothanksStyle.up = new TextureRegionDrawable(Assets.instance.game.bg_red);
		revive_nothanksStyle.imageUp = new TextureRegionDrawable(Assets.instance.game.nothanks_image);
		revive_nothanksButton = new ZoomButton(revive_nothanksStyle);
		revive_nothanksButton.setPosition(revive_continueButton.getRight() + 30, revive_continueButton.getY());
		reviveGroup.addActor(revive_nothanksButton);
		// Declining hides the dialog and ends the stage at once with gameOver.
		revive_nothanksButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				revive_is_countDown = false;
				cover.setVisible(false);
				reviveGroup.setVisible(false);
				gameOver();
			}
		});
		
		pre_rateGroup = new Group();
		ui_stage.addActor(pre_rateGroup);
		pre_rateGroup.setVisible(false);
		pre_rate_boardImage = new Image(Assets.instance.game.bg_orange);
		pre_rate_boardImage.setPosition(240 - pre_rate_boardImage.getWidth() / 2, 420 - pre_rate_boardImage.getHeight() / 2);
		pre_rateGroup.addActor(pre_rate_boardImage);
		pre_rateImage = new Image(Assets.instance.game.pre_rate_image);
		pre_rateImage.setPosition(pre_rate_boardImage.getX() + pre_rate_boardImage.getWidth() / 2 - pre_rateImage.getWidth() / 2, 
				pre_rate_boardImage.getTop() - 20 - pre_rateImage.getHeight());
		pre_rateGroup.addActor(pre_rateImage);
		ImageButton.ImageButtonStyle pre_rate_yesStyle = new ImageButton.ImageButtonStyle();
		pre_rate_yesStyle.up = new TextureRegionDrawable(Assets.instance._public.exit_yes);
		pre_rate_yesButton = new ZoomButton(pre_rate_yesStyle);
		pre_rate_yesButton.setPosition(pre_rate_boardImage.getX() + 25, pre_rate_boardImage.getY() + 30);
		pre_rateGroup.addActor(pre_rate_yesButton);
		pre_rate_yesButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				pre_rateGroup.setVisible(false);
				rateGroup.toFront();
				rateGroup.setVisible(true);
			}
		});
		ImageButton.ImageButtonStyle pre_rate_noStyle = new ImageButton.ImageButtonStyle();
		pre_rate_noStyle.up = new TextureRegionDrawable(Assets.instance._public.exit_no);
		pre_rate_noButton = new ZoomButton(pre_rate_noStyle);
		pre_rate_noButton.setPosition(pre_rate_boardImage.getRight() - 25 - pre_rate_noButton.getWidth(), pre_rate_yesButton.getY());
		pre_rateGroup.addActor(pre_rate_noButton);
		pre_rate_noButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The same gameOver can open both this prompt and the new-knife dialog. If that
				// dialog is still open underneath, the cover stays up and the dialog is brought
				// forward instead.
				if (newKnifeGroup.isVisible()) {
					newKnifeGroup.toFront();
				} else {
					cover.setVisible(false);
				}
				pre_rateGroup.setVisible(false);
			}
		});
		
		rateGroup = new Group();
		ui_stage.addActor(rateGroup);
		rateGroup.setVisible(false);
		rate_boardImage = new Image(Assets.instance.game.bg_orange);
		rate_boardImage.setPosition(240 - rate_boardImage.getWidth() / 2, 420 - rate_boardImage.getHeight() / 2);
		rateGroup.addActor(rate_boardImage);
		rate_textImage = new Image(Assets.instance.game.rate_board);
		rate_textImage.setPosition(rate_boardImage.getX() + rate_boardImage.getWidth() / 2 - rate_textImage.getWidth() / 2, 
				rate_boardImage.getTop() - rate_textImage.getHeight() - 35);
		rateGroup.addActor(rate_textImage);
		ImageButton.ImageButtonStyle rate_rateStyle = new ImageButton.ImageButtonStyle();
		rate_rateStyle.up = new TextureRegionDrawable(Assets.instance._public.button_green);
		rate_rateStyle.imageUp = new TextureRegionDrawable(Assets.instance.game.rate_image);
		rate_rateButton = new ZoomButton(rate_rateStyle);
		rate_rateButton.setPosition(rate_boardImage.getX() + rate_boardImage.getWidth() / 2 - rate_rateButton.getWidth() / 2, 
				rate_boardImage.getY() + 35);
		rateGroup.addActor(rate_rateButton);
		rate_rateButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (newKnifeGroup.isVisible()) {
					newKnifeGroup.toFront();
				} else {
					cover.setVisible(false);
				}
				rateGroup.setVisible(false);
				PlatformManager.instance.rate();
			}
		});
		Button.ButtonStyle rate_closeStyle = new Button.ButtonStyle();
		rate_closeStyle.up = new TextureRegionDrawable(Assets.instance.game.rate_close);
		rate_closeButton = new ZoomButton(rate_closeStyle);
		rate_closeButton.setZoomIn();
		rate_closeButton.setPosition(rate_boardImage.getRight() - 10 - rate_closeButton.getWidth(), rate_boardImage.getTop() - 10 - rate_closeButton.getHeight());
		rateGroup.addActor(rate_closeButton);
		rate_closeButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (newKnifeGroup.isVisible()) {
					newKnifeGroup.toFront();
				} else {
					cover.setVisible(false);
				}
				rateGroup.setVisible(false);
			}
		});
		
		newKnifeGroup = new Group();
		ui_stage.addActor(newKnifeGroup);
		newKnifeGroup.setVisible(false);
		newKnife_boardImage = new Image(Assets.instance.game.bg_orange);
		newKnife_boardImage.setPosition(240 - newKnife_boardImage.getWidth() / 2, 420 - newKnife_boardImage.getHeight() / 2);
		newKnifeGroup.addActor(newKnife_boardImage);
		newKnife_titlelabel = new Label("NEW KNIFE!", scoreStyle);
		newKnife_titlelabel.setPosition(newKnife_boardImage.getX() + newKnife_boardImage.getWidth() / 2 - newKnife_titlelabel.getWidth() / 2, 
				newKnife_boardImage.getY() + newKnife_boardImage.getHeight() - newKnife_titlelabel.getHeight() - 25);
		newKnifeGroup.addActor(newKnife_titlelabel);
		newKnife_num = 0;
		// Boss knife i is drawn from region i + 32 of the public knife array.
		newKnife_knife = new Image(Assets.instance._public.knifes[newKnife_num + 32]);
		newKnife_knife.setPosition(newKnife_boardImage.getX() + newKnife_boardImage.getWidth() / 2 - newKnife_knife.getWidth() / 2, 
				newKnife_boardImage.getY() + newKnife_boardImage.getHeight() - 220);
		newKnife_knife.setOrigin(newKnife_knife.getWidth() / 2, newKnife_knife.getHeight() / 2);
		newKnife_knife.setRotation(-90);
		newKnifeGroup.addActor(newKnife_knife);
		newKnife_effect = new ShowSpineActor(myGame.polygonBatch, Assets.instance._publicSpine.knife_effect_upData);
		newKnife_effect.setPosition(newKnife_boardImage.getX() + newKnife_boardImage.getWidth() / 2, 
				newKnife_knife.getY() + newKnife_knife.getHeight() / 2 - 5);
		newKnifeGroup.addActor(newKnife_effect);
		newKnife_effect.show("animation", true);
		newKnife_unlock_textImage = new Image(Assets.instance.game.unlock_text);
		newKnife_unlock_textImage.setPosition(newKnife_boardImage.getX() + newKnife_boardImage.getWidth() / 2 - newKnife_unlock_textImage.getWidth() / 2, 
				newKnife_boardImage.getY() + 160);
		newKnifeGroup.addActor(newKnife_unlock_textImage);
		ImageButton.ImageButtonStyle newKnife_equipStyle = new ImageButton.ImageButtonStyle();
		newKnife_equipStyle.up = new TextureRegionDrawable(Assets.instance._public.button_green);
		newKnife_equipStyle.imageUp = new TextureRegionDrawable(Assets.instance.game.equip_image);
		newKnife_equipButton = new ZoomButton(newKnife_equipStyle);
		newKnife_equipButton.setPosition(newKnife_boardImage.getX() + newKnife_boardImage.getWidth() / 2 - newKnife_equipButton.getWidth() / 2, 
				newKnife_boardImage.getY() + 35);
		newKnifeGroup.addActor(newKnife_equipButton);
		// Equip selects the shown boss knife, then walks to the next lower index. A still-locked
		// knife there is unlocked and shown; an unlocked one, or index 0, closes the dialog.
		// Example: at index 2 with index 1 locked, the dialog shows knife 1; pressing again with 0
		// already unlocked closes it.
		newKnife_equipButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				/*
				 * 设置装备新刀
				 */
				Data.instance.setCurKnife(newKnife_num + 32);
				
				//按钮继续迭代
				if (newKnife_num > 0) {
					newKnife_num --;
					if (!Data.instance.boss_knifes_unlock[newKnife_num].is()) {
						Data.instance.boss_knifes_unlock[newKnife_num].set(true);
						newKnife_knife.setDrawable(new TextureRegionDrawable(Assets.instance._public.knifes[newKnife_num + 32]));
					}
					else {
						cover.setVisible(false);
						newKnifeGroup.setVisible(false);
					}
				} else {
					cover.setVisible(false);
					newKnifeGroup.setVisible(false);
				}
			}
		});
		Button.ButtonStyle newKnife_closeStyle = new Button.ButtonStyle();
		newKnife_closeStyle.up = new TextureRegionDrawable(Assets.instance.game.rate_close);
		newKnife_closeButton = new ZoomButton(newKnife_closeStyle);
		newKnife_closeButton.setZoomIn();
		newKnife_closeButton.setPosition(newKnife_boardImage.getRight() - 10 - newKnife_closeButton.getWidth(), newKnife_boardImage.getTop() - 10 - newKnife_closeButton.getHeight());
		newKnifeGroup.addActor(newKnife_closeButton);
		// Close walks the indices the same way as equip, but without equipping.
		newKnife_closeButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				//按钮继续迭代
				if (newKnife_num > 0) {
					newKnife_num --;
					if (!Data.instance.boss_knifes_unlock[newKnife_num].is()) {
						Data.instance.boss_knifes_unlock[newKnife_num].set(true);
						newKnife_knife.setDrawable(new TextureRegionDrawable(Assets.instance._public.knifes[newKnife_num + 32]));
					}
					else {
						cover.setVisible(false);
						newKnifeGroup.setVisible(false);
					}
				} else {
					cover.setVisible(false);
					newKnifeGroup.setVisible(false);
				}
			}
		});
		
		//BGM
		AudioManager.instance.play(Assets.instance.gameAudio.music_fight);
		
		//----------切换GameStart--------------//
		gameStart();
		// firstIn is indexed from 0 while levels start at 1, so level 1 uses entry 0.
		if (!Data.instance.firstIn[level-1].is()) {
			FlurryManager.instance.log("Level", "level_FirstPlay", "level_FirstPlay_" + level);
		}
		FlurryManager.instance.log("Level", "level_play", "level_play_" + level);
		// This first rotation brings an upside-down camera back upright (180) and leaves an
		// upright one as it is (0), so each level starts unflipped before its own flip is applied.
		if (stage.getCamera().up.y > 0) {
			stage.getCamera().rotate(stage.getCamera().direction, 0);
		} else {
			stage.getCamera().rotate(stage.getCamera().direction, 180);
		}
		
		// A boss stage is never flipped, even when isFlipped was rolled.
		if (isBoss){
			addMouse();
		} else if (isFlipped) {
			bossSpine.show();
			if (stage.getCamera().up.y > 0) {
				stage.getCamera().rotate(stage.getCamera().direction, 180);
			} else {
				stage.getCamera().rotate(stage.getCamera().direction, 0);
			}
		}
	}
	
	@Override
	public void dispose() {
		super.dispose();
		// Releases the Box2D world and the debug renderer, which hold native memory.
		world.dispose();
		box2dRenderer.dispose();
	}
	
    /**
     * Replaces the physics world with a fresh one under a gravity of -9.8 on y. It installs the
     * contact listener that drives hits, coins and failures, and sets up a camera measured in
     * meters. show and gameInit both call it just before initBody.
     */
    private void initWorld() {
		// The world of the last stage or visit is let go before a new one is built.
		if (world != null) {
			world.dispose();
		}
		world = new World(new Vector2(0, -9.8f), true);
		world.setContactListener(new ContactListener() {

			@Override
			public void preSolve(Contact contact, Manifold oldManifold) {
			}

			@Override
			public void postSolve(Contact contact, ContactImpulse impulse) {
			}

			@Override
			public void endContact(Contact contact) {
			}

			@Override
			public void beginContact(Contact contact) {
				// Box2D reports a pair in either order; the checks below match the pairs in the order
				// written, so the fixtures are swapped where needed: a knife before the ball or the
				// range ring, a coin before a knife, and a stuck knife (category COLL) before the
				// flying one.
				Object userA = contact.getFixtureA().getUserData();
				Object userB = contact.getFixtureB().getUserData();
				boolean swap = userA instanceof Target || "range".equals(userA) || userB instanceof Coin
						|| (userA instanceof Knife && userB instanceof Knife && contact.getFixtureA().getFilterData().categoryBits == KNIFE);
				// After the swap, each rule below can read fixtureA and fixtureB in their expected
				// roles.
				Fixture fixtureA = swap ? contact.getFixtureB() : contact.getFixtureA();
				Fixture fixtureB = swap ? contact.getFixtureA() : contact.getFixtureB();
				
				//刀与球接触监听
				if (fixtureA.getUserData().getClass().equals(Knife.class) &&
						fixtureB.getUserData().getClass().equals(Target.class)) {
					// A knife touched the ball. The score rises, the knife switches to
					// block_filter so it meets only later flying knives, and a weld at its current
					// position is queued to fix it to the ball.
					hit();
					
					fixtureA.setFilterData(block_filter);
					WeldJointDef jointDef = new WeldJointDef();
					jointDef.initialize(fixtureA.getBody(), fixtureB.getBody(), fixtureA.getBody().getPosition());
					
					jointDefArray.add(jointDef);
					
					// Stuck knives join flyBodyArray, so gameFinish can throw them off when the
					// ball breaks.
					flyBodyArray.add(fixtureA.getBody());
					
					AudioManager.instance.play(Assets.instance.gameAudio.sound_stab);
				}
				
				//刀进入球的范围监听
				if(fixtureA.getUserData().getClass().equals(Knife.class) 
						&& fixtureB.getUserData().equals("range")){
					// A knife crossing the 0.24 m sensor ring switches to in_filter, whose mask
					// lacks RANGE. The ring stops reporting it, while the knife can still meet the
					// ball, coins and flying knives.
					fixtureA.setFilterData(in_filter);
					
					// The queued prismatic joint lets the knife only slide along the vertical axis
					// given at creation, relative to the ball, with no turn relative to it.
					// collideConnected keeps its contact with the ball, so the hit rule still
					// fires.
					PrismaticJointDef jointDef = new PrismaticJointDef();
					jointDef.initialize(fixtureA.getBody(), targetBody, targetBody.getPosition(), new Vector2(0, 1));
					jointDef.collideConnected = true;
					
					jointDefArray.add(jointDef);
				}
				
				//硬币被刀吃掉的监听
				if (fixtureA.getUserData().getClass().equals(Coin.class) 
						&& fixtureB.getUserData().getClass().equals(Knife.class)) {
					// Coins are sensors, so knives pass through them; the visibility check counts
					// each coin once even if contacts begin again. Each coin adds 10 to
					// get_coin_num, which gameOver banks and only show resets, so the label shows
					// the stored total plus the coins picked up so far.
					Coin coin = (Coin) fixtureA.getUserData();
					if (coin.isVisible()) {
						coin.setVisible(false);
						coin.getCoinSpine().setPosition(fixtureA.getBody().getPosition().x * RATE, fixtureA.getBody().getPosition().y * RATE);
						coin.getCoinSpine().show();
						get_coin_num += 10;
						coinLabel.setText((Data.instance.getCoinNum() + get_coin_num) + "");
						AudioManager.instance.play(Assets.instance.gameAudio.sound_coin);
					}
				}
				
				//刀与刀接触失败判定
				if (fixtureA.getUserData().getClass().equals(Knife.class) 
						&& fixtureB.getUserData().getClass().equals(Knife.class)) {
					
					if (((Knife)fixtureA.getUserData()).getTag().equals("knife") 
							&& ((Knife)fixtureB.getUserData()).getTag().equals("knife")) {
						// Two COLL fixtures never collide, and neither do two KNIFE ones, so this
						// pair is a stuck knife and the flying one. The flying fixtureB gets
						// coll_filter so it meets only stuck knives, plus a downward push and a
						// spin.
						fixtureB.setFilterData(coll_filter);
						fixtureB.getBody().setAwake(false);
						fixtureB.getBody().applyForce(new Vector2(0, -1.3f), 
								contact.getWorldManifold().getPoints()[0], true);
						fixtureB.getBody().setAngularVelocity(50);

						// The hit effect plays at the first manifold point, converted to pixels.
						knife_hitSpine.setPosition(contact.getWorldManifold().getPoints()[0].x * RATE, 
								contact.getWorldManifold().getPoints()[0].y * RATE);
						knife_hitSpine.show("animation", false);
						System.out.println("Over 1");
						// Once shooting is stopped for a revive, a later failure changes nothing.
						// Otherwise the stage pauses for a revive when one is allowed and
						// PlatformManager.isShiPinReady is true; in every other case it ends.
						if (!isStopShot) {
							if (canRevive) {
								if (PlatformManager.instance.isShiPinReady()) {
									gameRevive();
								} else {
									gameOver();
								}
							}
							else {
								gameOver();
							}
						}
						AudioManager.instance.play(Assets.instance.gameAudio.sound_stab_fail);
					} 
					else if (((Knife)fixtureA.getUserData()).getTag().equals("block") 
							&& ((Knife)fixtureB.getUserData()).getTag().equals("knife")) {
						// Obstacle knives carry the "block" tag, and a flying knife that hits one
						// fails the same way. The boss arc uses knifes[0] as its user data, so a
						// hit on the arc falls under the knife-to-knife rule above.
						fixtureB.setFilterData(coll_filter);
						fixtureB.getBody().setAwake(false);
						fixtureB.getBody().applyForce(new Vector2(0, -1.3f),
								contact.getWorldManifold().getPoints()[0], true);
						fixtureB.getBody().setAngularVelocity(50);

						knife_hitSpine.setPosition(contact.getWorldManifold().getPoints()[0].x * RATE, 
								contact.getWorldManifold().getPoints()[0].y * RATE);
						knife_hitSpine.show("animation", false);
						System.out.println("Over 2");
						if (!isStopShot) {
							if (canRevive) {
								if (PlatformManager.instance.isShiPinReady()) {
									gameRevive();
								} else {
									gameOver();
								}
							}
							else {
								gameOver();
							}
						}
						AudioManager.instance.play(Assets.instance.gameAudio.sound_stab_fail);
					}
				}
				System.out.println(fixtureA.getUserData() + " + " + fixtureB.getUserData());
			}
		});

		//box2d相关的Render
		if (box2dRenderer == null) {
			box2dRenderer = new Box2DDebugRenderer();
		}
		// The debug camera takes the stage camera's viewport and position divided by RATE, so it
		// frames the same area in meters. Example: a 480 px wide view spans 0.96 m.
		box2dCamera = new OrthographicCamera();
		box2dCamera.setToOrtho(false, stage.getCamera().viewportWidth / RATE, stage.getCamera().viewportHeight / RATE);
		box2dCamera.position.set(stage.getCamera().position.x / RATE, stage.getCamera().position.y / RATE, 0);
	}
    
	/**
	 * 初始化Body
	 */
	private void initBody() {
		// initBody creates every body for the level in meters: the ball at (0.48, 1.1), which is
		// (240, 550) px, its range ring, the boss arc, the row of waiting knives, and the obstacle
		// knives and coins welded around the ball. This one bodyDef is reused, so its position and
		// type are set before each group.
		BodyDef bodyDef = new BodyDef();
		bodyDef.position.set(0.48f, 1.1f);
		bodyDef.type = BodyDef.BodyType.KinematicBody;
		targetBody = world.createBody(bodyDef);
		
		//中央球
		CircleShape circleShape = new CircleShape();
		// The ball is a circle of radius 0.08 m, which is 40 px at RATE 500.
		circleShape.setRadius(0.08f);
		
		FixtureDef targetDef = new FixtureDef();
		targetDef.density = 0.5f;
		targetDef.friction = 0;
		targetDef.restitution = 0;
		targetDef.shape = circleShape;
		targetDef.filter.categoryBits = TARGET;
		
		// The fixture's user data is the ball actor, which the contact listener tests by class.
		targetBody.createFixture(targetDef).setUserData(target);

		target.setPosition(targetBody.getPosition().x * RATE - target.getWidth() / 2, targetBody.getPosition().y * RATE - target.getHeight() / 2);
		targetSpine.setPosition(target.getX() + target.getWidth() / 2, target.getY());
		chipsSpine.setPosition(target.getX() + target.getWidth() / 2, target.getY());
		target.setRotation(targetBody.getAngle() * MathUtils.radiansToDegrees);
		circleShape.dispose();
		
		//中央球碰撞圆
		outside_rangeBody = world.createBody(bodyDef);
		
		CircleShape circleShape1 = new CircleShape();
		// A sensor ring of radius 0.24 m, three times the ball's radius, built from the same
		// kinematic def. It never turns with the ball and only reports knives that enter it.
		circleShape1.setRadius(0.24f);
		
		FixtureDef targetDef2 = new FixtureDef();
		targetDef2.isSensor = true;
		targetDef2.shape = circleShape1;
		targetDef2.filter.categoryBits = RANGE;
		
		outside_rangeBody.createFixture(targetDef2).setUserData("range");
		
		circleShape1.dispose();
		
		//刀滤镜
		begin_filter = new Filter();
		begin_filter.categoryBits = KNIFE;
		begin_filter.maskBits = COLL | TARGET | RANGE | COIN;
		
		// block_filter: stuck and obstacle knives meet only knives still in flight.
		block_filter = new Filter();
		block_filter.categoryBits = COLL;
		block_filter.maskBits = KNIFE;
		
		// in_filter: a knife inside the ring meets flying knives, the ball and coins.
		in_filter = new Filter();
		in_filter.categoryBits = COLL;
		in_filter.maskBits = KNIFE | TARGET | COIN;
		
		// coll_filter: a failed knife meets only stuck knives, so it passes through the ball and
		// coins.
		coll_filter = new Filter();
		coll_filter.categoryBits = KNIFE;
		coll_filter.maskBits = COLL;
		
		//BOSS攻击时的阻挡弧
		float block_radius = 0.336f;
		FixtureDef blockDef = new FixtureDef();
		
		blockBody = world.createBody(bodyDef);
		ChainShape blockChainShape = new ChainShape();
		// The arc runs from -100 to -79 degrees at 0.336 m from the ball's center. That places it
		// just below the ball, across the knives' straight-up path, and it stays fixed while the
		// ball spins.
		blockChainShape.createChain(new Vector2[]{
				new Vector2(MathUtils.cosDeg(-100) * block_radius, MathUtils.sinDeg(-100) * block_radius),
				new Vector2(MathUtils.cosDeg(-93) * block_radius, MathUtils.sinDeg(-93) * block_radius),
				new Vector2(MathUtils.cosDeg(-86) * block_radius, MathUtils.sinDeg(-86) * block_radius),
				new Vector2(MathUtils.cosDeg(-79) * block_radius, MathUtils.sinDeg(-79) * block_radius)
		});
		blockDef.shape = blockChainShape;
		// The arc's user data is knifes[0] and its filter is block_filter, so a flying knife that
		// touches it counts as a failure. It stays inactive until update enables it during an
		// attack.
		Fixture fixture = blockBody.createFixture(blockDef);
		fixture.setUserData(knifes[0]);
		fixture.setFilterData(block_filter);
		
		blockChainShape.dispose();
		blockBody.setActive(false);
		
		//准备刀
		bodyDef.position.set(0.48f, 0.38f);
		// Waiting knives are dynamic bodies at (0.48, 0.38) m, which is 190 px up. They all share
		// that spot and stay inactive until fired.
		bodyDef.type = BodyDef.BodyType.DynamicBody;
		
		PolygonShape knifeShape = new PolygonShape();
		// A five-point outline 0.04 m wide and 0.32 m long, with its point at positive y, so a
		// knife fired upward meets the ball tip first.
		Vector2[] v2 = new Vector2[5];
		v2[0] = new Vector2(-0.02f, -0.16f); 
		v2[1] = new Vector2(0.02f, -0.16f);
		v2[2] = new Vector2(0.02f, 0.06f);
		v2[3] = new Vector2(0f, 0.16f);
		v2[4] = new Vector2(-0.02f, 0.06f);
		knifeShape.set(v2);
		
		FixtureDef knifeDef = new FixtureDef();
		knifeDef.density = 1.0f;
		knifeDef.friction = 0.5f;
		knifeDef.restitution = 0.8f;
		knifeDef.shape = knifeShape;
		
		MassData massData = new MassData();
		massData.center.set(0, 0.2f);
		
		// One body per knife. Each fixture carries the matching Knife actor, so a contact can be
		// traced back to its sprite.
		knifeBodys = new Body[knife_num];
		for (int i = 0; i < knifeBodys.length; i++) {
			knifeBodys[i] = world.createBody(bodyDef);
			knifeBodys[i].setMassData(massData);
			knifeBodys[i].setActive(false);

			Fixture fixture_1 = knifeBodys[i].createFixture(knifeDef);
			fixture_1.setUserData(knifes[i]);
			fixture_1.setFilterData(begin_filter);
			existFixtureArray.add(fixture_1);
			
			// The sprite starts 15 px below its body; knifePrepare moves it up those 15 px while
			// fading it in.
			knifes[i].setPosition(knifeBodys[i].getPosition().x * RATE - knifes[i].getWidth() / 2, knifeBodys[i].getPosition().y * RATE - knifes[i].getHeight() / 2 - 15);
			knifes[i].setRotation(knifeBodys[i].getAngle() * MathUtils.radiansToDegrees);
		}
		
		//初刀与球固接
		targetBody.setTransform(targetBody.getPosition(), 0);
		blockBodys = new Body[block_num];
		for (int i = 0; i < blockBodys.length; i++) {
			// Each obstacle knife is made at the same point, 0.24 m below the ball's center, but
			// only after the ball has been turned a further 120 degrees. Each weld therefore keeps
			// a different relative angle, and the welds hold the knives 120 degrees apart around
			// the ball.
			targetBody.setTransform(targetBody.getPosition(), i * MathUtils.degreesToRadians * 120);
			bodyDef.position.set(targetBody.getPosition().x, targetBody.getPosition().y - 0.08f - 0.16f);
			
			blockBodys[i] = world.createBody(bodyDef);
			blockBodys[i].setMassData(massData);
			
			Fixture fixture_1 = blockBodys[i].createFixture(knifeDef);
			fixture_1.setUserData(blocks[i]);
			fixture_1.setFilterData(block_filter);
			existFixtureArray.add(fixture_1);
			
			WeldJointDef jointDef = new WeldJointDef();
			jointDef.initialize(targetBody, blockBodys[i], targetBody.getPosition());

			world.createJoint(jointDef);

			blocks[i].setPosition(blockBodys[i].getPosition().x * RATE - blocks[i].getWidth() / 2, blockBodys[i].getPosition().y * RATE - blocks[i].getHeight() / 2 - 15);
			blocks[i].setRotation(blockBodys[i].getAngle());

			// Obstacle knives are thrown off with the stuck knives when the ball breaks.
			flyBodyArray.add(blockBodys[i]);
		}
		
		knifeShape.dispose();
		
		//初金币与球固接
		bodyDef.type = BodyDef.BodyType.DynamicBody;
		
		PolygonShape coinShape = new PolygonShape();
		coinShape.setAsBox(0.036f, 0.036f);
		
		FixtureDef coinDef = new FixtureDef();
		coinDef.density = 1.0f;
		coinDef.friction = 0f;
		coinDef.restitution = 0f;
		coinDef.shape = coinShape;
		coinDef.filter.categoryBits = COIN;
		coinDef.filter.maskBits = KNIFE | COLL;
		// As sensors with this mask, coins report knives in flight or inside the ring, but not
		// knives already stuck.
		coinDef.isSensor = true;
		
		targetBody.setTransform(targetBody.getPosition(), 0);
		coinBodys = new Body[coin_num];
		for (int i = 0; i < coinBodys.length; i++) {
			targetBody.setTransform(targetBody.getPosition(), i * MathUtils.degreesToRadians * 120);
			// Coins use the same 120 degree spacing above the ball, 0.276 m out from its center,
			// so the inner edge of each 0.072 m box touches the ring.
			bodyDef.position.set(targetBody.getPosition().x, targetBody.getPosition().y + 0.24f + 0.036f);
			
			coinBodys[i] = world.createBody(bodyDef);
			
			Fixture fixture_1 = coinBodys[i].createFixture(coinDef);
			fixture_1.setUserData(coins[i]);
			existFixtureArray.add(fixture_1);
					
			WeldJointDef jointDef = new WeldJointDef();
			jointDef.initialize(targetBody, coinBodys[i], targetBody.getPosition());

			world.createJoint(jointDef);
			
			flyBodyArray.add(coinBodys[i]);
		}
		
		coinShape.dispose();
		
		// A random start angle from 0 to 360 degrees varies the layout and turns the welded bodies
		// with it.
		targetBody.setTransform(targetBody.getPosition(), MathUtils.degreesToRadians * MathUtils.random(0, 360));
	}
	
	/**
	 * 更新数据
	 * @param delta 上次刷新时间
	 */
	private void update(float delta) {
		
		// Speed shift. During the first half of a cycle the spin rises linearly from begin_speed
		// to target_speed, during the second half it falls back, and then time returns to 0.
		// Example: shift_time 2 s, begin 1, target 3 give a rate of 2 and an angular velocity of
		// -6 rad/s at time 0.5, and a rate of 2 again at 1.5.
		if (time <= shift_time / 2) {
			time += delta;
			
			float a = time / (shift_time / 2);
			if (a < 1) {
				a = Interpolation.linear.apply(a);
			} else {
				a = 1;
			}
			cur_speed = begin_speed + (target_speed - begin_speed) * a;
			targetBody.setAngularVelocity( -3 * cur_speed);
		} else if (time > shift_time / 2 && time <= shift_time) {
			time += delta;
			
			float a = (time - shift_time / 2) / (shift_time - shift_time / 2);
			if (a < 1) {
				a = Interpolation.linear.apply(a);
			} else {
				a = 1;
			}
			// Restarting at 0 makes the shift loop for as long as the level plays.
			if (a >= 1) {
				time = 0;
			}
			cur_speed = target_speed - (target_speed - begin_speed) * a;
			targetBody.setAngularVelocity( -3 * cur_speed);
		}
		
		// The countdown runs only while the dialog is visible, so the 0.5 s delay before
		// gameRevive shows it costs no time. Below 6 the digits change colour; below 1 the stage
		// ends.
		if (revive_is_countDown) {
			if (reviveGroup.isVisible()) {
				revive_countDown -= delta;
				
				revive_countDownLabel.setText((int)revive_countDown + "");
				if (revive_countDown < 6) {
					revive_countDownLabel.setColor(Color.valueOf("f52332"));
				}
				if (revive_countDown < 1) {
					revive_is_countDown = false;
					cover.setVisible(false);
					reviveGroup.setVisible(false);
					gameOver();
				}
			}
		}
		
		// adBackType 1 answers the revive video that was started with adType 1. The flag is
		// cleared first, so gameResume runs only once.
		if (Data.instance.adBackType == 1) {
			Data.instance.adBackType = 0;
			gameResume();
		}

		// Boss cycle. Every second without an attack, judgeAttack may start one; during an attack
		// the arc is active from 1 s to 2 s, and the attack ends at 2.3 s. Example: an attack that
		// starts at boss_time 0 blocks knives between 1 and 2 s.
		if (isBoss && !isGameFinish) {
			boss_time += delta;
			if (boss_time >= 1 && !isAttack) {
				boss_time = 0;
				if (judgeAttack()) {
					isAttack = true;
					mouseSpine.attack();
				}
			}
			if (isAttack) {
				if (boss_time >= 2.3f) {
					isAttack = false;
					boss_time = 0;
				}
				else if (boss_time >= 2) {
					blockBody.setActive(false);
				}
				else if (boss_time >= 1) {
					blockBody.setActive(true);
				}
			} 
		}
	}
	
	/**
	 * 更新关节新建
	 */
	private void updateJoint() {
		// After the stage ends, queued joints are not created, since a def may name the ball body
		// that gameFinish destroyed. The list is cleared either way.
		for (JointDef jointDef : jointDefArray) {
			if (!isGameFinish) {
				world.createJoint(jointDef);
			}
		}
		jointDefArray.clear();
		// The level is cleared when hit_num reaches knife_num; gameFinish ignores repeat calls.
		if (hit_num == knife_num) {
			gameFinish();
		}
	}
	
	/**
	 * 更新刷新图，以便与物理世界坐标对应
	 */
	private void updateImage() {
		for (Fixture fixture : existFixtureArray) {
			// Inactive bodies belong to knives not yet fired, so their sprites stay where they
			// were placed.
			if (fixture.getBody().isActive()) {
				Actor image = (Actor) fixture.getUserData();
				
				Body body = fixture.getBody();
				image.setPosition(body.getPosition().x * RATE - image.getWidth() / 2, 
						body.getPosition().y * RATE - image.getHeight() / 2);
				image.setRotation(body.getAngle() * MathUtils.radiansToDegrees);
			}
		}
		// The ball sprite is not in existFixtureArray, so its rotation is synced here by itself,
		// until gameFinish hides it and destroys its body.
		if (target.isVisible()) {
			target.setRotation(targetBody.getAngle() * MathUtils.radiansToDegrees);
		}
	}
	
	/**
	 * 关卡进入。
	 */
	private void gameStart() {
		// Allows shooting and starts the ball at its base spin. Setting time to 0 starts the speed
		// shift only when the level has a shift time; otherwise the large value set earlier keeps
		// the shift idle.
		isGameStart = true;
		targetBody.setAngularVelocity(-3 * begin_speed);
		if (shift_time > 0) {
			time = 0;
		}
		
		knifePrepare();
	}
	
	/**
	 * 关卡初始化
	 */
	private void gameInit() {
		//变量重变赋值
		index = 0;
		// Rerolls the layout and rebuilds the actors and the world for the new level, much as show
		// does, but keeps the HUD and dialogs. Setting isGameStart to false stops shooting and the
		// per-frame logic until the drop-in transition ends.
		hit_num = 0;
		isGameStart = false;
		isGameFinish = false;
		knife_num = Data.instance.getKnifeNum(level);
		int num = MathUtils.random(0, 100);
		System.out.println(Data.instance.getBlockProp(level)[0]);
		if (num <= Data.instance.getBlockProp(level)[0]) {
			block_num = 0;
		} else if (num <= Data.instance.getBlockProp(level)[0] +
				Data.instance.getBlockProp(level)[1]) {
			block_num = 1;
		} else if (num <= Data.instance.getBlockProp(level)[0] +
				Data.instance.getBlockProp(level)[1] + Data.instance.getBlockProp(level)[2]) {
			block_num = 2;
		} else {
			block_num = 3;
		}
		
		num = MathUtils.random(0, 100);
		if (num <= Data.instance.getCoinProp(level)[0]) {
			coin_num = 0;
		} else if (num <= Data.instance.getCoinProp(level)[0] +
				Data.instance.getCoinProp(level)[1]) {
			coin_num = 1;
		} else if (num <= Data.instance.getCoinProp(level)[0] +
				Data.instance.getCoinProp(level)[1] + Data.instance.getCoinProp(level)[2]) {
			coin_num = 2;
		} else {
			coin_num = 3;
		}
		
		isBoss = MathUtils.randomBoolean(Data.instance.getBossPro(level) / 100f);
		if (level <= 2) {
			isFlipped = false;
		} else {
			isFlipped = MathUtils.randomBoolean(0.25f);
		}
		
		time = 10000;
		begin_speed = Data.instance.getSpeed(level);
		cur_speed = begin_speed;
		shift_time = Data.instance.getShiftTime(level) / 1000f;
		target_speed = Data.instance.getShiftSpeed(level);
		
		//清除物体加载
		passCleanGroup.clear();
		
		// passCleanGroup.clear removed the previous level's actors; knife_hitSpine sits directly
		// on stage and is kept.
		knifes = new Knife[knife_num];
		for (int i = 0; i < knifes.length; i++) {
			knifes[i] = new Knife(Assets.instance._public.knifes[Data.instance.getCurKnife()]);
			knifes[i].setOrigin(knifes[i].getWidth() / 2, knifes[i].getHeight() / 2);
			knifes[i].setScale(0.8f);
			knifes[i].getColor().a = 0;
			knifes[i].setTag("knife");
			passCleanGroup.addActor(knifes[i]);
		}
		
		blocks = new Knife[block_num];
		for (int i = 0; i < blocks.length; i++) {
			blocks[i] = new Knife(Assets.instance._public.knifes[0]);
			blocks[i].setOrigin(blocks[i].getWidth() / 2, blocks[i].getHeight() / 2);
			blocks[i].setScale(0.8f);
			blocks[i].setTag("block");
			passCleanGroup.addActor(blocks[i]);
		}
		
		//----------球--------------//
		int ball_num = getBallNum();
		if (ball_num >= 10) {
			coin_num = 0;
		}
		chipsSpine = new ChipsSpine(myGame.polygonBatch, Assets.instance.gameSpine.chipsData);
		passCleanGroup.addActor(chipsSpine);
		chipsSpine.setSkin(ball_num);
		target = new Target(Assets.instance.game.balls[ball_num]);
		target.setOrigin(target.getWidth() / 2, target.getHeight() / 2);
		passCleanGroup.addActor(target);
		
		targetSpine = new TargetSpine(myGame.polygonBatch, Assets.instance.gameSpine.ballData[ball_num]);
		passCleanGroup.addActor(targetSpine);
		// Registers gameInit again, so each new ball's break leads to the next level.
		targetSpine.complete(new Runnable() {
			@Override
			public void run() {
				gameInit();
			}
		});
		
		//**********金币********//
		coins = new Coin[coin_num];
		for (int i = 0; i < coins.length; i++) {
			coins[i] = new Coin(Assets.instance._public.coin_image);
			coins[i].setOrigin(coins[i].getWidth() / 2, coins[i].getHeight() / 2);
			passCleanGroup.addActor(coins[i]);
		}
		coinSpines = new CoinSpine[coin_num];
		for (int i = 0; i < coinSpines.length; i++) {
			coinSpines[i] = new CoinSpine(myGame.polygonBatch, Assets.instance.gameSpine.coinData);
			coins[i].setCoinSpine(coinSpines[i]);
			passCleanGroup.addActor(coinSpines[i]);
		}
		
		//----------物理添加--------------//
		existFixtureArray.clear();
		flyBodyArray.clear();
		jointDefArray.clear();
		//**********ADD--WORLD********//
		initWorld();
		
		//**********ADD--BODY********//
		initBody();
		
		// One step and a sync place the actors on their bodies, because updateImage does not run
		// each frame while isGameStart is false.
		world.step(1 / 60f, 6, 2);
		updateImage();
		
		//**********TRANSITION********//
		passCleanGroup.getColor().a = 0;
		// The group starts invisible and 100 px high, then fades in over 0.5 s while dropping back
		// with a bounce. Only after that does gameStart allow shooting and the knife count
		// reappear.
		passCleanGroup.setY(100);
		passCleanGroup.addAction(Actions.sequence(Actions.parallel(Actions.fadeIn(0.5f), Actions.moveBy(0, -100, 0.5f, Interpolation.bounceOut)), 
				Actions.run(new Runnable() {
			
			@Override
			public void run() {
				gameStart();
				// The knife-count icon is placed, and mirrored on a flipped stage, as in show.
				if (!isBoss && isFlipped) {
					x_image.setPosition(knifeBodys[0].getPosition().x * RATE + 30, 
							800 - knifeBodys[0].getPosition().y * RATE - x_image.getHeight() / 2);
				} else {
					x_image.setPosition(knifeBodys[0].getPosition().x * RATE + 30, 
							knifeBodys[0].getPosition().y * RATE - x_image.getHeight() / 2);
				}
				chanceLabel.setPosition(x_image.getRight() + 10, x_image.getY() + x_image.getHeight() / 2 - chanceLabel.getHeight() / 2);
				
				x_image.addAction(Actions.fadeIn(0.5f, Interpolation.pow2Out));
				chanceLabel.setText((knife_num - index) + "");
				chanceLabel.addAction(Actions.fadeIn(0.5f, Interpolation.pow2Out));
			}
		})));
		
		stageLabel.setText("STAGE " + level);
		
		// The camera is set upright and then maybe flipped, exactly as in show.
		if (stage.getCamera().up.y > 0) {
			stage.getCamera().rotate(stage.getCamera().direction, 0);
		} else {
			stage.getCamera().rotate(stage.getCamera().direction, 180);
		}
		if (isBoss){
			addMouse();
		} else if (isFlipped) {
			bossSpine.show();
			if (stage.getCamera().up.y > 0) {
				stage.getCamera().rotate(stage.getCamera().direction, 180);
			} else {
				stage.getCamera().rotate(stage.getCamera().direction, 0);
			}
		}
	}
	
	/**
	 * 关卡复活
	 */
	private void gameRevive() {
		// Clearing canRevive makes this path run once. Setting isStopShot at once blocks further
		// shots and failure handling while the dialog waits 0.5 s to appear.
		canRevive = false;
		System.out.println("revive");
		isStopShot = true;
		reviveGroup.addAction(Actions.sequence(Actions.delay(0.5f), Actions.run(new Runnable() {
			@Override
			public void run() {
				cover.toFront();
				cover.setVisible(true);
				reviveGroup.toFront();
				reviveGroup.getColor().a = 0;
				reviveGroup.setVisible(true);
				coin_image.toFront();
				coinLabel.toFront();
				revive_scoreLabel.setText("SCORE " + score);
				revive_stageNumLabel.setText(level + "");
				revive_is_countDown = true;
				
				// Pausing stops world.step in render, so the bodies stay still under the dialog.
				isGamePause = true;
			}
		}), Actions.fadeIn(0.5f)));
	}
	
	/**
	 * 关卡复活后继续
	 */
	private void gameResume() {
		// Runs when the revive video reports back. It removes the dialog, unpauses the world and
		// reloads the knife that failed.
		cover.setVisible(false);
		reviveGroup.setVisible(false);
		isGamePause = false;
		
		isStopShot = false;
		// index moved forward when the failed knife was fired, so stepping back by one reuses that
		// knife. Example: index 5 after firing knife 4 becomes 4.
		if (index > 0) {
			index--;
		}
		// A joint that the failed flight left on the knife would hold it to the ball.
		while (knifeBodys[index].getJointList().size > 0) {
			world.destroyJoint(knifeBodys[index].getJointList().first().joint);
		}
		// The knife is stopped, moved to (0.48, 0.3) m just below the firing spot and given
		// begin_filter again, so it can be fired like a new one.
		knifeBodys[index].setAngularVelocity(0);
		knifeBodys[index].setLinearVelocity(0, 0);
		knifeBodys[index].setTransform(new Vector2(0.48f, 0.3f), 0);
		knifeBodys[index].getFixtureList().get(0).setFilterData(begin_filter);
		// updateImage syncs only active bodies, so it has to run before the body is made inactive.
		updateImage();
		knifeBodys[index].setActive(false);
		
		// The count shows again. Example: 7 knives with index 4 reads 3.
		x_image.getColor().a = 1;
		chanceLabel.getColor().a = 1;
		chanceLabel.setText((knife_num - index) + "");
	}
	/**
	 * 游戏结束，奖励数据记录和传送
	 */
	private void gameOver() {
		// Does its work once per stage end; the flag it sets also stops shooting and joint
		// creation.
		if (!isGameFinish) {
			if (!Data.instance.firstIn[level-1].is()) {
				Data.instance.firstIn[level-1].set(true);
			}
			// The results panel ignores touches until its slide-in finishes, and the back key
			// checks the same state.
			clearGroup.setTouchable(Touchable.disabled);
			isGameFinish = true;

			clear_scoreLabel.setText("SCORE " + score);
			// A new best score or best stage is saved and its number recoloured.
			if (score > Data.instance.getHighScore()) {
				Data.instance.setHighScore(score);
				clear_scoreLabel.setColor(Color.valueOf("9cf745"));
			}

			clear_stageNumLabel.setText(level + "");
			if (level > Data.instance.getHighStage()) {
				Data.instance.setHighStage(level);
				clear_stageNumLabel.setColor(Color.valueOf("9cf745"));
			}
			
			// Banks the coins picked up during play.
			Data.instance.addCoinNum(get_coin_num);
			// The replay cost shown is 2 to the power of the revive count, times 100.
			clear_replayNumber.setNumber((int) Math.pow(2, Data.instance.getReviveTimes()) * 100);
			
			if (clear_replayButton.getLabel() != null) {
				clear_replayButton.getLabel().setText("STAGE " + level);
			}
			
			FlurryManager.instance.log("Tools", "combo_" + score);
			
			// First the HUD fades over 0.5 s. Then the play group fades, the boss leaves and the
			// panel slides up 800 px. When it arrives it becomes touchable and may open the
			// new-knife dialog, followed by the rating prompt or the interrupt count.
			finishGroup.addAction(Actions.sequence(Actions.fadeOut(0.5f, Interpolation.pow2Out), Actions.run(new Runnable() {
				@Override
				public void run() {
					passCleanGroup.addAction(Actions.fadeOut(0.5f, Interpolation.pow2Out));
					if (isBoss) {
						removeMouse();
					}
					clearGroup.addAction(Actions.sequence(Actions.visible(true), Actions.moveBy(0, 800, 0.5f, Interpolation.swingOut), 
							Actions.touchable(Touchable.enabled), Actions.run(new Runnable() {
								@Override
								public void run() {
									//每过6关解锁一把BOSS刀
									if (level > 6) {
										// From level 7 on, each block of 6 levels maps to one boss
										// knife index, (level - 1) / 6 - 1, capped at the last
										// index. Example: levels 7 to 12 give 0, and level 13
										// gives 1. A knife that is already unlocked opens no
										// dialog.
										if (!Data.instance.boss_knifes_unlock[Math.min((level - 1) / 6 - 1, Data.instance.boss_knifes_unlock.length - 1)].is()) {
											Data.instance.boss_knifes_unlock[Math.min((level - 1) / 6 - 1, Data.instance.boss_knifes_unlock.length - 1)].set(true);
											newKnife_num = Math.min((level - 1) / 6 - 1, Data.instance.boss_knifes_unlock.length - 1);
											newKnife_knife.setDrawable(new TextureRegionDrawable(Assets.instance._public.knifes[newKnife_num + 32]));
											
											cover.toFront();
											cover.setVisible(true);
											newKnifeGroup.toFront();
											newKnifeGroup.addAction(Actions.sequence(Actions.fadeOut(0), Actions.visible(true), Actions.fadeIn(0.5f)));
										}
									}
									
									// Before isRate is set, the rating prompt is shown once and
									// the flag is set. After that, every game over raises a count,
									// and every third one calls daChaYe.
									if (Data.instance.isRate.is()) {
										Data.instance.addInterrupt();
										if (Data.instance.getInterrupt() % 3 == 0) {
											PlatformManager.instance.daChaYe();
										}
									} else {
										Data.instance.isRate.set(true);
										cover.toFront();
										cover.setVisible(true);
										pre_rateGroup.toFront();
										pre_rateGroup.addAction(Actions.sequence(Actions.fadeOut(0), Actions.visible(true), Actions.fadeIn(0.5f)));
									}
								}})));
					
					clear_backButton.addAction(Actions.sequence(Actions.visible(true), Actions.fadeIn(0.5f)));
				}
			})));
		}
	}
	
	/**
	 * 通关过程
	 */
	private void gameFinish() {
		// The stage is cleared: the ball breaks, the attached bodies are thrown off and the level
		// advances. gameInit then runs when the break animation completes.
		if (!isGameFinish) {
			isGameFinish = true;
			
			target.setVisible(false);
			// random(0, 9) includes both ends, so the alternative break plays 1 time in 10.
			if (MathUtils.random(0, 9) == 0) {
				targetSpine.brokenOther();
			} else {
				targetSpine.broken();
			}
			if (isBoss) {
				removeMouse();
				AudioManager.instance.play(Assets.instance.gameAudio.sound_broken_special);
			} else {
				AudioManager.instance.play(Assets.instance.gameAudio.sound_broken);
			}
			// Destroying the body also removes the welds and prismatic joints attached to it, so
			// stuck knives, obstacle knives and coins fall free.
			world.destroyBody(targetBody);
			// A time above shift_time stops the speed shift, which would turn the destroyed ball.
			time = 10000;
			
			// Each freed body gets a random push, from -2 to 2 on x and from 0 to 4 upward, so
			// they scatter.
			for (Body body : flyBodyArray) {
				body.applyForceToCenter(MathUtils.random(-2f, 2f), MathUtils.random(0f, 4f), true);
			}
			
			if (!Data.instance.firstIn[level-1].is()) {
				Data.instance.firstIn[level-1].set(true);
				FlurryManager.instance.log("Level", "level_FistWin", "level_FirstWin_" + level);
			}
			FlurryManager.instance.log("Level", "level_win", "level_win_" + level);
			// level rises here, so the log calls after it name the next level, and gameInit builds
			// that level.
			level++;
			if (!Data.instance.firstIn[level-1].is()) {
				FlurryManager.instance.log("Level", "level_FirstPlay", "level_FirstPlay_" + level);
			}
			FlurryManager.instance.log("Level", "level_play", "level_play_" + level);
		}
	}
	
	/**
	 * 刀出动画
	 */
	private void knifePrepare() {
		// Moves the next knife's sprite up 15 px onto its body's position while fading it in over
		// 0.5 s.
		knifes[index].addAction(Actions.parallel(Actions.moveBy(0, 15, 0.5f), Actions.fadeIn(0.5f)));
	}
	
	/**
	 * 刀发射过程
	 */
	private void knifeShoot() {
		// A knife fires only while knives remain and the stage is started, not finished and not
		// stopped for a revive. Activating its body lets the world move it, and the upward force
		// sends it toward the ball.
		if (index <= knife_num - 1) {
			if (isGameStart && !isGameFinish && !isStopShot) {
				knifeBodys[index].setActive(true);
				knifeBodys[index].applyForceToCenter(0, 5f, true);
				index++;
				// After the last knife, the count and icon fade out instead of preparing another.
				// Example: with knife_num 7, index goes from 6 to 7 and the label reads 0.
				chanceLabel.setText((knife_num - index) + "");
				if (index <= knife_num - 1) {
					knifePrepare();
				} else {
					x_image.addAction(Actions.fadeOut(0.5f, Interpolation.pow2Out));
					chanceLabel.addAction(Actions.fadeOut(0.5f, Interpolation.pow2Out));
				}
			}
		} 
	}
	
	/**
	 * 目标被击中：震动并计分
	 */
	private void hit() {
		System.out.println("hit");
		// The ball jolts 8 px up and back within 0.1 s. Each hit raises hit_num and score by 1,
		// and updateJoint compares hit_num with knife_num to clear the stage.
		target.addAction(Actions.sequence(
				Actions.moveBy(0, 8, 0.05f, Interpolation.pow3In),
				Actions.moveBy(0, -8, 0.05f, Interpolation.pow3In)));
		
		chipsSpine.show();
		hit_num++;
		
		score++;
		scoreLabel.setText(score+"");
	}
	//BOSS添加
	private void addMouse() {
		// Shows the boss. Clearing isAttack makes update start with an attack check rather than
		// with arc timing.
		mouseSpine.show();
		isAttack = false;
	}
	
	/**
	 * There are no attacks up to level 6. After that each check starts one with a chance of 0.5 +
	 * 0.5 × 0.5 = 0.75.
	 */
	private boolean judgeAttack() {
		if (level <= 6) {
			return false;
		} else {
			if (MathUtils.randomBoolean()) {
				return MathUtils.randomBoolean(0.5f);
			} else {
				return true;
			}
		}
	}
	
	//Boss移除
	private void removeMouse() {
		mouseSpine.out();
	}
	
	/**
	 * Draws ball indices 0 to 24 without repeats. The 23 indices other than 14 and 23 come first,
	 * then 14 and 23 in random order, and then both pools refill; show recreates the pools, and
	 * each call from show or gameInit takes one index.
	 */
	private int getBallNum() {
		int num;
		if (ballNumArray.size <= 0 && secBallNumArray.size <= 0) {
			for (int i = 0; i < 25; i++) {
				if (i != 14 && i != 23) {
					ballNumArray.add(i);
				} else {
					secBallNumArray.add(i);
				}
			}
		}
		if (ballNumArray.size <= 0) {
			int index = MathUtils.random(0, secBallNumArray.size - 1);
			num = secBallNumArray.get(index);
			secBallNumArray.removeIndex(index);
			System.out.println("test sec: " + secBallNumArray.size);
		} else {
			int index = MathUtils.random(0, ballNumArray.size - 1);
			num = ballNumArray.get(index);
			ballNumArray.removeIndex(index);
			System.out.println("test fir: " + ballNumArray.size);
		}
		return num;
	}
	
	/**
	 * Sets the level that show will build; the restart and replay buttons call it before setting
	 * this screen again.
	 */
	public void setLevel(int level) {
		this.level = level;
	}
	
	public int getLevel() {
		return level;
	}
}
