/*
 * Pop-up shown during play that offers the currently selected prop for purchase. The constructor
 * loads dlg_ingameprop, and init finds its parts by id, fills the fixed texts and wires the
 * buttons. show scales it in and refreshes the icon and description from GameWorld.selectedPropId.
 * buy opens the charging pop-up and asks the platform to pay, and InGameBuyCallback handles the
 * result. hide scales it out, and InGameDismissAction then removes it.
 */
package com.jaldania.dialog;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.jaldania.core.GameApp;
import com.jaldania.core.GameWorld;
import com.jaldania.core.LookupTable;
import com.jaldania.codec.Strings;
import com.jaldania.a.dialog.BaseDialog;
import com.jaldania.util.ImageUtils;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

public class InGamePropDialog extends BaseDialog implements LookupTable {

    private CompositeItem root;
    private CompositeItem closeButton;
    private CompositeItem buyButton;
    private LabelItem titleLabel;
    private LabelItem descLabel;
    private LabelItem countLabel;
    private LabelItem buyLabel;
    private LabelItem priceLabel;
    private ImageItem icon;

    public InGamePropDialog() {
        create("dlg_ingameprop");
    }

    private void setTexts() {
        titleLabel.setText(Strings.getString(115));
        buyLabel.setText(Strings.getString(97));
        // The price text is string 114 formatted with the argument 2.
        priceLabel.setText(Strings.getString(114, 2));
    }

    private void bindListeners() {
        closeButton.addListener(new InGameCloseListener(this));
        buyButton.addListener(new InGameBuyListener(this));
    }

    final void buy() {
        GameApp.screens.showCharging();
        // The request uses payment id 3 and an empty product id. The charging pop-up stays open
        // until InGameBuyCallback closes it.
        GameApp.platform.pay(3, "", new InGameBuyCallback(this));
    }

    private void refresh() {
        // The icon image name and the description both come from the item table for the prop id
        // selected at the time this runs.
        String iconName = GameApp.items.getName(GameWorld.selectedPropId);
        icon.setDrawable(GameApp.screens.getTextureDrawable(iconName));
        descLabel.setText(GameApp.items.getLabel(GameWorld.selectedPropId));
    }

    @Override
    public void act(float delta) {

    }

    @Override
    public void show() {
        // Clearing actions first cancels a hide still running, so its dismiss step cannot remove
        // the freshly shown dialog.
        root.clearActions();
        root.setOrigin(Align.center);
        root.setScale(0f);
        root.addAction(Actions.scaleTo(1f, 1f, 0.2f, Interpolation.sineOut));

        GameApp.sounds.playSound(15);

        // Refreshing on each show means a reused dialog always matches the prop selected when it
        // opens.
        this.refresh();
    }

    public void hide() {
        // Removal waits for the 0.1 second shrink, because the dismiss action is the second step
        // of the sequence.
        root.addAction(Actions.sequence(Actions.scaleTo(0f, 0f, 0.1f), new InGameDismissAction(this)));
        GameApp.sounds.playSound(7);
    }

    @Override
    public void dispose() {

    }

    @Override
    public void init(CompositeItem item) {
        root = item.getCompositeById("main");
        closeButton = root.getCompositeById("btn_close");
        buyButton = root.getCompositeById("btn_buy");
        titleLabel = root.getLabelById("lb_title");
        descLabel = root.getLabelById("lb_desc");
        countLabel = root.getLabelById("lb_count");
        priceLabel = root.getLabelById("lb_price");
        // The buy label is a child of the buy button, not of root, so it is looked up through
        // buyButton.
        buyLabel = buyButton.getLabelById("text");
        icon = root.getImageById("icon");

        closeButton.addScript(new SimpleButtonScript());
        buyButton.addScript(new SimpleButtonScript());

        ImageUtils.expandBounds(closeButton, 10, 10);

        setTexts();
        bindListeners();
    }
}
