package com.jaldania;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.jaldania.a.dialog.BaseDialog;
import com.jaldania.cargame.CarGameConfig;
import com.jaldania.core.GameApp;
import com.jaldania.desktop.DesktopPlatform;
import com.uwsoft.editor.renderer.actor.CompositeItem;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The real game, booted once per JVM the way the launcher starts it, driven from tests: each step
 * runs on the render thread, clicks go through the stage where a user would touch.
 */
public final class Game {
    private static boolean booted;

    private Game() {
    }

    /** Starts the game with a new player (no save files) and waits for the title screen. */
    public static synchronized void boot() {
        // Synchronized, so a second caller waits for the first boot to finish and then returns at
        // once.
        if (booted) return;
        booted = true;
        // The save files are removed before start, so every run boots as a new player.
        new File("s").delete();
        new File("d").delete();
        GameApp.platform = new DesktopPlatform();
        GameApp.analytics = new CarGameConfig();
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setWindowedMode(800, 480);
        config.setForegroundFPS(60);
        // The constructor runs the game loop and does not return, so it gets its own thread; the
        // name "game" is how call recognizes the render thread. As a daemon it lets the JVM exit
        // when the tests end.
        Thread thread = new Thread(() -> new Lwjgl3Application(new GameApp(), config), "game");
        thread.setDaemon(true);
        thread.start();
        // Each part is checked for null first because the game creates them during its first
        // frames; the wait is at most 60 seconds.
        waitFor(() -> Gdx.app != null && GameApp.screens != null && GameApp.screens.scriptCache != null
                && GameApp.screens.scriptCache.containsKey("MainMenu") && shown("MainMenu"), 60);
    }

    /** Runs the step on the render thread and returns its result. */
    public static <T> T call(Callable<T> step) {
        // On the render thread the step runs directly; posting it and waiting would block the very
        // thread that must run it.
        if (Thread.currentThread().getName().equals("game")) {
            try {
                return step.call();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Throwable> failure = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        Gdx.app.postRunnable(() -> {
            try {
                result.set(step.call());
            } catch (Throwable t) {
                // Throwable, so assertion errors inside the step are caught too and rethrown on
                // the test thread.
                failure.set(t);
            }
            done.countDown();
        });
        try {
            // The step gets 30 seconds to run.
            if (!done.await(30, TimeUnit.SECONDS)) throw new AssertionError("the render thread did not run the step");
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        if (failure.get() != null) throw new AssertionError(failure.get());
        // Null for steps without a result, as from run.
        return result.get();
    }

    public static void run(Runnable step) {
        call(() -> {
            step.run();
            return null;
        });
    }

    /** Waits until the condition, checked on the render thread, holds. */
    public static void waitFor(Callable<Boolean> condition, int seconds) {
        // 1000L keeps the product in long arithmetic.
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            // A null or false result counts as not yet; the condition is retried every 50 ms.
            if (Gdx.app != null && Boolean.TRUE.equals(call(condition))) return;
            sleep(50);
        }
        throw new AssertionError("timed out waiting");
    }

    public static void sleep(int millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The root of the named screen or dialog. */
    public static CompositeItem root(String name) {
        return ((BaseDialog) GameApp.screens.getScript(name)).getActor();
    }

    /** Whether the named screen or dialog is on the stage. */
    public static boolean shown(String name) {
        // containsKey is checked first, so a screen never loaded counts as not shown.
        return GameApp.screens.scriptCache.containsKey(name) && root(name).getStage() != null;
    }

    /** Takes the day's sign-in, which the garage opens on a new day, out of the way. */
    public static void closeSignIn() {
        run(() -> {
            for (String dialog : new String[]{"GetProp", "Sign"})
                if (shown(dialog)) ((BaseDialog) GameApp.screens.getScript(dialog)).dismiss();
        });
    }

    /** The level select, reached from the title through the garage. */
    public static void levelSelect() {
        run(() -> {
            GameApp.screens.showScene("MainMenu");
            // The first car is bought if needed, so that setCurrentCar(0) picks an owned car.
            if (!GameApp.store.ownsCar((byte) 0)) GameApp.store.buyCar((byte) 0, false);
            GameApp.store.setCurrentCar(0);
        });
        // Gives the title screen time before it is clicked.
        sleep(700);
        click(call(() -> root("MainMenu").getImageById("_bg")));
        Game.closeSignIn();
        click(call(() -> root("Garage").getCompositeById("btn_start")));
        if (!call(() -> shown("Lv"))) throw new AssertionError("the level select is not shown");
        sleep(400); // the map slides in
    }

    /** The level items on the map, in the order of the level ids on the current page. */
    public static CompositeItem levelItem(int id) {
        return call(() -> {
            // Only visible items inside the 800-wide window count, so items of other pages are
            // skipped; lb_num holds id + 1, as LevelItemScript writes it.
            for (Actor a : root("Lv").getChildren())
                if (a instanceof CompositeItem && a.isVisible() && a.getX() >= 0 && a.getX() < 800
                        && ((CompositeItem) a).getLabelById("lb_num") != null
                        && ((CompositeItem) a).getLabelById("lb_num").getText().toString().equals("" + (id + 1)))
                    return (CompositeItem) a;
            throw new AssertionError("level " + id + " is not on the page");
        });
    }

    /** Opens the prop select for the level, as the level select does, with the first car owned. */
    public static void propSelect(int level) {
        run(() -> {
            GameApp.store.setSelectedId(level);
            GameApp.store.setCurrentCar(0);
            if (!GameApp.store.ownsCar((byte) 0)) GameApp.store.buyCar((byte) 0, false);
            GameApp.screens.showScene("SelProp");
        });
    }

    /** Starts the level from the prop select and waits for the race screen. */
    public static void race(int level) {
        propSelect(level);
        click(call(() -> root("SelProp").getCompositeById("btn_go")));
        waitFor(() -> shown("Game"), 30);
    }

    /** Puts the finger `pointer` down on the actor, or lifts it. */
    public static void press(Actor actor, int pointer, boolean down) {
        run(() -> {
            Stage stage = actor.getStage();
            // The actor's middle, in the screen coordinates that stage.touchDown expects.
            Vector2 at = stage.stageToScreenCoordinates(actor.localToStageCoordinates(
                    new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
            // Separate pointers let a test hold two buttons at once, such as steering and braking.
            if (down) stage.touchDown((int) at.x, (int) at.y, pointer, 0);
            else stage.touchUp((int) at.x, (int) at.y, pointer, 0);
        });
    }

    /** Touches the actor in its middle, through the stage, and lets the frame run. */
    public static void click(Actor actor) {
        run(() -> {
            Stage stage = actor.getStage();
            if (stage == null) throw new AssertionError(actor.getName() + " is not on the stage");
            Vector2 at = stage.stageToScreenCoordinates(actor.localToStageCoordinates(
                    new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
            // Down and up at the same point on pointer 0 make one click for a ClickListener.
            stage.touchDown((int) at.x, (int) at.y, 0, 0);
            stage.touchUp((int) at.x, (int) at.y, 0, 0);
        });
        // Lets a frame run after the click, because its outcome may appear only then.
        sleep(100);
    }
}
