/*
 * Reward popup that steps through {type, count} pairs: setRewards stores the list and shows entry
 * 0, and each touch on the mask calls nextReward, which shows the next entry or dismisses the
 * popup once the list runs out. showCurrentReward shows either a car image with a name image or an
 * item icon with a count, and show restarts the icon's pulse. The light images spin from init
 * onward.
 */
package com.jaldania.dialog;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.jaldania.core.GameApp;
import com.jaldania.core.LookupTable;
import com.jaldania.a.dialog.BaseDialog;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.actor.LabelItem;

/**
 * 获得道具对话框
 * 可能弹出多次，每次触摸查看下一个奖励
 */
public class GetPropDialog extends BaseDialog implements LookupTable {
    private ImageItem mask;
    private ImageItem icon;
    private ImageItem light;
    private ImageItem light1;
    private LabelItem nameLabel;
    private ImageItem nameImage;
    /**
     * Built once in init and reused: show either restarts it or attaches it, so the icon never
     * carries two copies.
     */
    private Action pulseAction;
    private int[][] rewards;
    private int rewardIndex;

    public GetPropDialog() {
        this.create("dlg_getprop");
    }

    private void addTouchListener() {
        this.mask.addListener(new GetPropTouchListener(this));
    }

    /**
     * With three rewards, setRewards shows index 0, the first touch shows 1, the second shows 2,
     * and the third raises the index to 3, which equals the length, so the popup is dismissed.
     */
    final void nextReward() {
        rewardIndex++;
        if (rewardIndex < rewards.length) {
            this.showCurrentReward();
            this.show();
        } else {
            this.dismiss();
        }
    }

    private void showCurrentReward() {
        int rewardType = rewards[rewardIndex][0];
        // Types 5 and up use a name image instead of a count; type 7 looks up entry 2 with
        // getImageIndex.
        if (rewardType >= 5) {
            // 类型 >= 5：显示名字图片
            int index = GameApp.cars.getImageIndex(rewardType - 5);
            // The index from getImageIndex selects both the drawable in GameApp.screens.drawables
            // and the name texture "mingzi" plus index + 1, so index 0 uses mingzi1.
            TextureRegionDrawable drawable = GameApp.screens.drawables[index];
            icon.setDrawable(drawable);
            icon.setSize(drawable.getRegion().getRegionWidth(), drawable.getRegion().getRegionHeight());
            // Centres the icon on (400, 240): a 100 by 60 region lands at (350, 210).
            icon.setPosition(400.0F - icon.getWidth() / 2.0F, 240.0F - icon.getHeight() / 2.0F);
            TextureRegionDrawable nameDrawable = GameApp.screens.getTextureDrawable("mingzi" + (index + 1));
            nameImage.setDrawable(nameDrawable);
            nameImage.setSize(nameDrawable.getRegion().getRegionWidth(), nameDrawable.getRegion().getRegionHeight());
            nameLabel.setVisible(false);
            nameImage.setVisible(true);
        } else {
            // 普通道具奖励，显示数量
            String iconName = GameApp.items.getName(rewards[rewardIndex][0]);
            TextureRegionDrawable drawable = GameApp.screens.getTextureDrawable(iconName);
            icon.setDrawable(drawable);
            icon.setSize(drawable.getRegion().getRegionWidth(), drawable.getRegion().getRegionHeight());
            icon.setPosition(400.0F - icon.getWidth() / 2.0F, 240.0F - icon.getHeight() / 2.0F);
            // The count is shown as "x" followed by the pair's second element, so {2, 10} reads
            // x10, and the name image is hidden so that only one caption shows.
            nameLabel.setText("x" + rewards[rewardIndex][1]);
            nameLabel.setVisible(true);
            nameImage.setVisible(false);
        }
    }

    /**
     * 设置奖励数据
     */
    public void setRewards(int[][] rewardData) {
        // The caller's array is kept rather than copied, and it must hold at least one entry,
        // because rewards[0] is read at once.
        this.rewards = rewardData;
        this.rewardIndex = 0;
        this.showCurrentReward();
        this.show();
    }

    @Override
    public void act(float delta) {
    }

    @Override
    public void show() {
        // Starting from 0.2 each time lets the pulse grow the icon to full size over 0.3 s before
        // it loops between 1.0 and 1.2, one cycle every 1.2 s.
        this.icon.setScale(0.2F);
        if (this.icon.getActions().contains(this.pulseAction, true)) {
            this.pulseAction.restart();
        } else {
            this.icon.addAction(this.pulseAction);
        }
        GameApp.sounds.playSound(15);
    }

    @Override
    public void dispose() {
    }

    @Override
    public void init(CompositeItem root) {
        this.mask = root.getImageById("mask");
        this.icon = root.getImageById("icon");
        this.light = root.getImageById("light");
        this.light1 = root.getImageById("light1");
        this.nameLabel = root.getLabelById("lb_name");
        this.nameImage = root.getImageById("name");

        this.light.setOrigin(1);
        // The two light images each turn a full circle every 3 s, in opposite directions, with no
        // end.
        this.light.addAction(Actions.forever(Actions.rotateBy(360.0F, 3.0F)));
        this.light1.setOrigin(1);
        this.light1.addAction(Actions.forever(Actions.rotateBy(-360.0F, 3.0F)));

        this.icon.setOrigin(1);
        this.pulseAction = Actions.sequence(
                Actions.scaleTo(1.0F, 1.0F, 0.3F),
                Actions.forever(
                        Actions.sequence(
                                Actions.scaleTo(1.2F, 1.2F, 0.6F, Interpolation.sine),
                                Actions.scaleTo(1.0F, 1.0F, 0.6F, Interpolation.sine))));

        // Touch is turned off on the images and label drawn over the mask, so they do not take
        // touches meant for the mask listener.
        this.icon.setTouchable(Touchable.disabled);
        this.light1.setTouchable(Touchable.disabled);
        this.light.setTouchable(Touchable.disabled);
        this.nameLabel.setTouchable(Touchable.disabled);
        this.nameImage.setTouchable(Touchable.disabled);

        this.addTouchListener();
    }
}
