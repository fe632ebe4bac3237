/*
 * A lazily built singleton around a libGDX ShapeRenderer. Callers draw between begin and end, and
 * each draw call switches between filled and line mode itself.
 */
package com.jaldania.core;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

/**
 * 2D immediate-mode drawing in stage coordinates (800x480, y up) with 0xRRGGBB colours: the race's
 * minimap and bars. Built on first use, and built again after dispose.
 */
public class Renderer {
    private static Renderer instance;
    private final ShapeRenderer shapes = new ShapeRenderer();

    private Renderer() {
        // Lets set() change the shape type inside one begin/end pair. Without this, ShapeRenderer
        // throws when the type changes mid-batch.
        shapes.setAutoShapeType(true);
    }

    public static boolean isReady() {
        return instance != null;
    }

    public static Renderer getInstance() {
        if (instance == null) instance = new Renderer();
        return instance;
    }

    public void dispose() {
        shapes.dispose();
        // Clearing the instance makes the next getInstance build a new ShapeRenderer in place of
        // the disposed one.
        instance = null;
    }

    public void begin() {
        // Set on every begin, so drawing follows the current camera.
        shapes.setProjectionMatrix(GameApp.camera.combined);
        shapes.begin();
    }

    public void end() {
        shapes.end();
    }

    public void setColor(int rgb) {
        // For 0xFF8000 this gives red 1, green 128/255 ≈ 0.502, blue 0, with alpha always 1.
        shapes.setColor(((rgb >> 16) & 255) / 255f, ((rgb >> 8) & 255) / 255f, (rgb & 255) / 255f, 1);
    }

    public void fillRect(int x, int y, int w, int h) {
        shapes.set(ShapeRenderer.ShapeType.Filled);
        shapes.rect(x, y, w, h);
    }

    public void drawRect(int x, int y, int w, int h) {
        shapes.set(ShapeRenderer.ShapeType.Line);
        shapes.rect(x, y, w, h);
    }

    public void drawLine(int x1, int y1, int x2, int y2) {
        shapes.set(ShapeRenderer.ShapeType.Line);
        shapes.line(x1, y1, x2, y2);
    }
}
