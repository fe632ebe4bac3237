/*
 * Stand-in for the Overlap2D runtime's Spriter animation: each entity is one image or plain colour
 * ("entities" in the layout) that pulses in size over a one-second animation, looping or once.
 */
package com.uwsoft.editor.renderer.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.JsonValue;
import com.uwsoft.editor.renderer.resources.ResourceManager;

public class SpriterActor extends Actor {
    public static class Animation {
        public boolean looping = true;
        /**
         * The length is fixed at 1000 for every animation in this stub, unlike the Spriter
         * library, where each animation's length comes from its data file.
         */
        public final int length = 1000;
    }

    public static class Player {
        private final Animation animation = new Animation();
        private int time;

        public Animation getAnimation() {
            return animation;
        }

        public Player setTime(int time) {
            this.time = time;
            return this;
        }
    }

    private final Player player = new Player();
    private final Drawable[] entities;
    private int entity;

    public SpriterActor(JsonValue d, ResourceManager rm) {
        String[] names = d.has("entities") ? d.get("entities").asStringArray() : new String[]{"#ffd54a"};
        entities = new Drawable[names.length];
        for (int i = 0; i < names.length; i++) entities[i] = rm.getDrawable(names[i]);
        CompositeItem.place(this, d);
    }

    public Player getPlayer() {
        return player;
    }

    public void setEntity(int index) {
        entity = index % entities.length;
        player.setTime(0);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        int t = player.time + (int) (delta * 1000);
        player.time = player.animation.looping ? t % player.animation.length : Math.min(t, player.animation.length);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        float pulse = 1 + 0.08f * MathUtils.sin(MathUtils.PI * player.time / player.animation.length);
        float w = getWidth() * getScaleX() * pulse, h = getHeight() * getScaleY() * pulse;
        batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
        entities[entity].draw(batch, getX() + (getWidth() - w) / 2, getY() + (getHeight() - h) / 2, w, h);
    }
}
