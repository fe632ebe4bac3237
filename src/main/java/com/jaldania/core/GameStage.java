/*
 * Scene2D stage that stretches a fixed 800x480 logical area over the window through GameApp.camera
 * and takes all input.
 */
package com.jaldania.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;

//舞台
public class GameStage extends Stage implements LookupTable{

	public GameStage(){
		super(new ScalingViewport(Scaling.stretch, 800.0F, 480.0F, GameApp.camera));

		Gdx.input.setInputProcessor(this);

	}

}
