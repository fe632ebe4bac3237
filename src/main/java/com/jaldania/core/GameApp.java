/*
 * Runs the libGDX application lifecycle. create builds the 800x480 camera, the shared static
 * tables and managers, and the stage, then opens the Loading scene through the UI manager. Other
 * code reaches these services through the public static fields, so they are usable only after
 * create has run. Each frame clears the screen, advances the sound manager by the frame time, then
 * acts and draws the stage. pause stops rendering and resizing until resume, and both pause and
 * dispose release the scene renderers if they exist.
 */
package com.jaldania.core;

import app.scene.SceneRenderer;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.jaldania.a.callback.PlatformHandler;
import com.jaldania.a.scene.AssetCache;
import com.jaldania.a.scene.FontCache;
import com.jaldania.a.scene.RangeTable;
import com.jaldania.a.scene.SoundManager;
import com.jaldania.a.scene.UiManager;
import com.jaldania.codec.CodecTable;
import com.jaldania.codec.ItemCatalog;
import com.jaldania.codec.LevelTable;
import com.jaldania.codec.LevelTable2;
import com.jaldania.codec.RankTable;
import com.jaldania.codec.RateTable;
import com.jaldania.codec.RewardTable;
import com.jaldania.codec.ScoreTable;
import com.jaldania.codec.SpriteFrameTable;
import com.jaldania.codec.TrackData;
import com.jaldania.codec.UnitStatTable;
import com.jaldania.util.DebugLog;

//游戏配置和整体设计
public class GameApp extends Game implements LookupTable {

  public static com.jaldania.cargame.CarGameConfig analytics;
  public static PlatformHandler platform;

  public static OrthographicCamera camera;

  public static FontCache fonts;

  public static LevelTable chargeTable;

  public static UiManager screens;
  public static SoundManager sounds;
  public static AssetCache assets;
  public static RangeTable ranges;
  public static CodecTable cars;

  public static RateTable levels;

  public static UnitStatTable unitStats;
  public static SpriteFrameTable sectionFrames;
  public static TrackData tracks;

  public static ScoreTable upgrades;
  public static ItemCatalog items;

  public static RewardTable rewards;
  public static RankTable vipRanks;

  public static LevelTable2 lottery;
  public static GameStore store;

  public static LogoAnimator showcase;

  public static GameWorld world;
  public static FlagSet cheats;

  private GameStage gameStage;
  private boolean paused;

  @Override
  public void create() {
    System.out.println("------create");
    // platform is dereferenced first and is never assigned here, so it must be set before libGDX
    // calls create.
    platform.initApp();
    // 游戏舞台初始化
    camera = new OrthographicCamera(800, 480);
    fonts = new FontCache();
    chargeTable = new LevelTable();
    screens = new UiManager();
    sounds = new SoundManager();
    assets = new AssetCache();
    ranges = new RangeTable();
    cars = new CodecTable();
    levels = new RateTable();
    unitStats = new UnitStatTable();
    sectionFrames = new SpriteFrameTable();
    tracks = new TrackData();
    upgrades = new ScoreTable();
    items = new ItemCatalog();
    rewards = new RewardTable();
    vipRanks = new RankTable();
    lottery = new LevelTable2();
    store = new GameStore();

    DebugLog.log("GameResource");
    showcase = new LogoAnimator();

    DebugLog.log("Cheats");
    cheats = new FlagSet();

    DebugLog.log("GameStage");
    // GameStage reads GameApp.camera in its constructor, so the camera must already exist when
    // this line runs.
    this.gameStage = new GameStage();

    DebugLog.log("GameStage init");
    // Order matters: the UI manager is given the stage here, and only then asked to show the
    // Loading scene.
    screens.init(this.gameStage);

    DebugLog.log("GameStage show loading");
    screens.showScene("Loading");

    DebugLog.log("MyGame end");

  }

  @Override
  public void dispose() {
    super.dispose();
    this.gameStage.dispose();
    // The isCreated and isReady checks keep dispose from touching renderer singletons that were
    // never set up.
    if (SceneRenderer.isCreated()) {
      SceneRenderer.getInstance().dispose();
    }
    if (Renderer.isReady()) {
      Renderer.getInstance().dispose();
    }
    System.out.println("------dispose");
  }

  @Override
  public void pause() {
    super.pause();
    // While this flag is set, render and resize return at once; only resume clears it.
    this.paused = true;
    if (SceneRenderer.isCreated()) {
      SceneRenderer.getInstance().dispose();
    }
    if (Renderer.isReady()) {
      Renderer.getInstance().dispose();
    }
    System.out.println("------pause");
  }

  @Override
  public void render() {
    if (this.paused) {
      return;
    }
    Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
    Gdx.gl.glClear(
        GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
    // Delta time is passed as whole milliseconds, truncated: a 0.0167 s frame gives 16.
    sounds.resumeCurrentSound(
        (int) (Gdx.graphics.getDeltaTime() * 1000.0f));
    this.gameStage.act(Gdx.graphics.getDeltaTime());
    this.gameStage.draw();

  }

  @Override
  public void resize(int width, int height) {
    if (this.paused) {
      return;
    }
    // While paused the viewport is not updated, so a size change made during a pause takes effect
    // only on a later resize call.
    this.gameStage.getViewport().update(width, height);
  }

  @Override
  public void resume() {
    super.resume();
    this.paused = false;
    System.out.println("------resume");
  }

}
