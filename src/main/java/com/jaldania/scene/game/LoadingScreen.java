/*
 * Runs startup loading one piece per frame from act, while spinning an icon and showing the
 * percentage. progress also serves as the loader's state. At 0 it sizes the showcase tables, from
 * 10 to 13 it loads the backdrop and car images, and from 30 to 96 it walks stepTotal asset steps.
 * At 97 it builds the parts, and at 100 it initializes state and shows MainMenu on the next frame.
 */
package com.jaldania.scene.game;

import app.scene.SceneNode;
import app.scene.TextureSlot;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.jaldania.core.GameApp;
import com.jaldania.core.LookupTable;
import com.jaldania.core.ModelUtil;
import com.jaldania.a.scene.AssetCache;
import com.jaldania.a.dialog.BaseDialog;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.actor.LabelItem;

public class LoadingScreen extends BaseDialog implements LookupTable {

	private float angle;
	private int progress;
	private int stepTotal;
	private int step;
	private LabelItem progressLabel;
	private LabelItem tipLabel;
	private ImageItem icon;
	public LoadingScreen() {
		create("scr_loading");
	}

	@Override
	public void show() {

	}

	@Override
	public void dispose() {
	}

	/**
	 * Uses GameApp.screens.coverRegion as the backdrop, so that region must already exist
	 * before this dialog is created.
	 */
	@Override
	public void init(CompositeItem rootItem) {
		ImageItem bg = rootItem.getImageById("_bg");
		bg.setDrawable(new TextureRegionDrawable(GameApp.screens.coverRegion));
		CompositeItem main = rootItem.getCompositeById("main");
		progressLabel = main.getLabelById("lb_progress");
		tipLabel=main.getLabelById("lb_tip");
		tipLabel.setText("");
		icon = main.getImageById("icon");
		icon.setOrigin(Align.center);
	}

	@Override
	public void act(float delta) {
		icon.setRotation(angle);
		// The icon turns 10 degrees per frame, so its spin speed depends on the frame rate.
		angle -= 10;
		progressLabel.setText(progress + "%");
		if (progress >= 100) {
			GameApp.screens.showScene("MainMenu");
		} else {
			// First frame only: sizes the showcase's node tables to the car count n and sets five
			// fixed steps plus one per item.
			if (progress <= 0) {
				int n = GameApp.cars.getCarCount();

				// Builds a rectangular n by 4 table, while rigs gets n null rows to fill
				// later.
				GameApp.showcase.partNodes = new SceneNode[n][4];
				GameApp.showcase.rigs = new SceneNode[n][];
				GameApp.showcase.partFlags = new boolean[n];
				stepTotal = n + 5;
				progress = 10;
			} else if (progress < 30) {
				// Each value loads one image per frame. After the car images, progress is set to
				// 29 and the increment below makes it 30, which starts the asset steps.
				if (progress == 10) {
					GameApp.screens.loadingRegion = new TextureRegion(new Texture(Gdx.files.internal("loading.jpg")));
				} else if (progress == 11) {
					GameApp.screens.garageRegion = new TextureRegion( new Texture(Gdx.files.internal("garage.jpg")));
				} else if (progress == 12) {
					GameApp.screens.mapRegion = new TextureRegion(new Texture( Gdx.files.internal("map.jpg")));
				} else if (progress == 13) {
					GameApp.screens.drawables = new TextureRegionDrawable[8];
					for (int i = 0; i < 8; i++) {
						Texture tex = new Texture("cars/" + (i + 1) + ".png");
						GameApp.screens.drawables[i] = new TextureRegionDrawable(new TextureRegion(tex));
					}
					progress=29;
				}
				progress++;
			} else if (progress < 97) {
				AssetCache assets = GameApp.assets;
				// Steps 0 to 4 are fixed. Step 3 applies texture asset 9 to model 1548 and stores
				// the result as the rig mesh. Each later step loads one showcase item, n items in
				// all.
				switch (step) {
				case 0:
					assets.getTextureAsset(9);
					break;
				case 1:
					assets.getTextureAsset(12);
					break;
				case 2:
					assets.getModelAsset(1);
					break;
				case 3:
					TextureSlot loadingTexture = assets.getTextureAsset(9);
					SceneNode track = assets.getModelInGroup(1548);
					ModelUtil.applyTexture(track, loadingTexture);
					GameApp.showcase.rigMesh = track; 
					break;
				case 4:
					break;
				default:
					GameApp.showcase.loadNextItem();
					break;
				}
				step++;
				// Integer division rounds the step size down. With 8 cars, stepTotal is 13 and 67
				// / 13 is 5, so progress goes 35, 40, up to 90 at step 12, and the check below
				// sets 97 at step 13.
				progress = 30 + 67 / stepTotal * step;
				if (step == stepTotal) {
					progress = 97;
				}
			} else if (progress < 100) {
				GameApp.showcase.createParts();
				progress = 100;
			}
			// initState runs in the frame where progress reaches 100. From the next act onward,
			// each call shows MainMenu.
			if (progress >= 100) {
				GameApp.showcase.initState();
				GameApp.sounds.setCurrentSound(0);
			}
		}
	}

}
