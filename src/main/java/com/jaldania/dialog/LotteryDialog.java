/*
 * Drives the lottery screen. It binds widgets from the "dlg_lattery" scene, shows a row of four
 * reward cards that the arrows page through, and runs paid and free draws as scene2d action
 * sequences. The click listeners charge coins and fill results, then moveCardsOut queues a
 * gather-and-flip animation whose closing actions call revealCards, which reads results.
 * EnableNextAction then shows the continue button, and resetPanel restores the panel. Card content
 * changes only while a card is scaled to zero width, so each change looks like turning the card
 * over.
 */
package com.jaldania.dialog;

import static com.badlogic.gdx.math.MathUtils.random;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;
import com.jaldania.core.LookupTable;
import com.jaldania.codec.RankTable;
import com.jaldania.codec.Strings;
import com.jaldania.core.GameApp;
import com.jaldania.a.dialog.BaseDialog;
import com.jaldania.core.ui.hud.CardController;
import com.jaldania.util.ImageUtils;
import com.jaldania.util.TimeFormatter;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.actor.SpriterActor;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

public class LotteryDialog extends BaseDialog implements LookupTable {

    private CompositeItem mainPanel;
    private CompositeItem closeButton;
    private SpriterActor vipButton;
    private CompositeItem freeButton;
    private CompositeItem x1Button;
    private CompositeItem x4Button;
    /**
     * Package visible so EnableNextAction can show it after a reveal.
     */
    CompositeItem  continueButton;
    /**
     * The four card actors, their CardController scripts and their slot positions share one index
     * and are filled together in init.
     */
    private CompositeItem[] cards;
    private CardController[] cardControllers;
    private Vector2[] cardPositions;
    private CompositeItem arrowLeft;
    private CompositeItem arrowRight;
    private LabelItem titleLabel;
    private LabelItem tipLabel;
    private LabelItem vipLabel;
    private LabelItem tab0Label;
    private LabelItem tab1Label;
    private LabelItem tab2Label;
    private LabelItem freeTextLabel;
    private LabelItem smallLabel;
    private LabelItem timeLabel;
    private LabelItem x1TextLabel;
    private LabelItem x4TextLabel;
    private LabelItem continueLabel;
    private LabelItem moneyLabelX1;
    private LabelItem moneyLabelX4;

    private ImageItem light;

    /**
     * Row of GameApp.lottery shown on the cards; the arrow listeners change it and wrap it into 0
     * to getCount() - 1.
     */
    int index;

    private Vector2 centerPos;

    /**
     * VIP percentage applied to both draw prices, set in show; 100 means full price.
     */
    int price = 0;

    /**
     * Reused every frame by act for the countdown text.
     */
    private StringBuffer timeBuffer = new StringBuffer();

    /**
     * Rewards of the last draw as {type, count} pairs, set by the draw listeners and read by
     * revealCards; it needs one entry per card revealed.
     */
    int[][] results;

    public LotteryDialog() {
        create("dlg_lattery");
    }

    @Override
    public void init(CompositeItem root) {
        mainPanel = root.getCompositeById("main");
        closeButton = mainPanel.getCompositeById("btn_close");
        vipButton = mainPanel.getSpriterActorById("btn_vip");
        freeButton = mainPanel.getCompositeById("btn_free");
        x1Button = mainPanel.getCompositeById("btn_x1");
        x4Button = mainPanel.getCompositeById("btn_x4");
        continueButton = mainPanel.getCompositeById("btn_continue");
        arrowLeft = mainPanel.getCompositeById("btn_arrowleft");
        arrowRight = mainPanel.getCompositeById("btn_arrowright");
        titleLabel = mainPanel.getLabelById("lb_title");
        tipLabel = mainPanel.getLabelById("lb_tip");
        vipLabel = mainPanel.getLabelById("lb_vip");
        tab0Label = mainPanel.getLabelById("lb_tab0");
        tab1Label = mainPanel.getLabelById("lb_tab1");
        tab2Label = mainPanel.getLabelById("lb_tab2");
        freeTextLabel = freeButton.getLabelById("text");
        smallLabel = freeButton.getLabelById("lb_small");
        timeLabel = freeButton.getLabelById("lb_time");
        x1TextLabel = x1Button.getLabelById("text");
        x4TextLabel = x4Button.getLabelById("text");
        continueLabel = continueButton.getLabelById("text");
        moneyLabelX1 = x1Button.getLabelById("lb_money");
        moneyLabelX4 = x4Button.getLabelById("lb_money");

        light = mainPanel.getImageById("light");

        cards = new CompositeItem[4];
        cardControllers = new CardController[cards.length];
        cardPositions = new Vector2[cards.length];
        for (int i = 0; i < 4; i++) {
            CompositeItem card = mainPanel.getCompositeById("card" + i);
            CardController controller = new CardController();
            card.addScript(controller);
            card.setOrigin(Align.center);
            cards[i] = card;
            cardControllers[i] = controller;
            // Slots are recorded before any animation runs, so moveCardsOut and flipCards can
            // return cards here.
            cardPositions[i] = new Vector2(card.getX(), card.getY());
        }
        // cards gather between the two middle slots
        centerPos = new Vector2((cards[1].getX() + cards[2].getX()) / 2, cards[0].getY());

        closeButton.addScript(new SimpleButtonScript());
        freeButton.addScript(new SimpleButtonScript());
        x1Button.addScript(new SimpleButtonScript());
        x4Button.addScript(new SimpleButtonScript());
        continueButton.addScript(new SimpleButtonScript());
        arrowLeft.addScript(new SimpleButtonScript());
        arrowRight.addScript(new SimpleButtonScript());

        ImageUtils.expandBounds(closeButton, 10, 10);
        ImageUtils.expandBounds(arrowLeft, 30, 30);
        ImageUtils.expandBounds(arrowRight, 30, 30);

        moneyLabelX1.dataVO.style = "font1";
        moneyLabelX1.renew();
        moneyLabelX4.dataVO.style = "font1";
        moneyLabelX4.renew();

        initTexts();
        initListeners();
    }

    /**
     * Shows the current row on the cards. With auto, each card flips twice: it turns face down at
     * the first midpoint, then is loaded and turned face up at the second. Without auto, cards
     * snap back to their slots face down and flip once to load the row entry.
     */
    void flipCards(boolean auto) {
        // This local results shadows the field; it holds the displayed row entries, not draw
        // results.
        int[][] results = GameApp.lottery.getRow(index);
        for (int i = 0; i < 4; i++) {
            CompositeItem card = cards[i];
            CardController controller = cardControllers[i];
            int[] result = results[i];
            card.setVisible(true);
            if (auto) {
                card.setScale(1, 1);
                // scaleTo(0, 1) shrinks only the width, so the card goes edge-on and the following
                // action swaps its content unseen; each half of a flip takes 0.3 s.
                card.addAction(sequence(scaleTo(0, 1, 0.3f), new ResetCardAction(this, controller), scaleTo(1, 1, 0.3f), scaleTo(0, 1, 0.3f), new RevealCardAction(this, result, controller), scaleTo(1, 1, 0.3f)));
            } else {
                card.setPosition(cardPositions[i].x, cardPositions[i].y);
                card.setScale(1, 1);
                controller.setFaceUp(false);
                card.addAction(sequence(scaleTo(0, 1, 0.3f), new ShowCardAction(this, result, controller), scaleTo(1, 1, 0.3f)));
            }
        }
    }

    /**
     * Starts a draw animation and hides every button, so they cannot be clicked while it runs.
     * Each card moves to centerPos in 1 s and flips face down. With remote, it then waits 1 s,
     * returns to its slot, waits 1 s and runs ReloadCardsAction. Without it, the card waits 1 s
     * and runs FinishCardAction. The call only queues actions.
     */
    final void moveCardsOut(boolean remote) {
        GameApp.sounds.playSound(33);
        freeButton.setVisible(false);
        x1Button.setVisible(false);
        x4Button.setVisible(false);
        arrowLeft.setVisible(false);
        arrowRight.setVisible(false);
        continueButton.setVisible(false);
        for (int i = 0; i < 4; i++) {
            CompositeItem card = cards[i];
            CardController controller = cardControllers[i];
            card.addAction(sequence(moveTo(centerPos.x, centerPos.y, 1), scaleTo(0, 1, 0.3f), new HideCardAction(this, controller), scaleTo(1, 1, 0.3f), remote ? sequence(delay(1), moveTo(cardPositions[i].x, cardPositions[i].y, 1), delay(1), new ReloadCardsAction(this, remote)) : sequence(delay(1), new FinishCardAction(this, i, remote, card))));
        }
    }

    /**
     * Reveals the drawn rewards: four cards with remote, only card 0 otherwise. The light grows
     * over 0.3 s and turns 360 degrees every 3 s without end; clearActions first removes an
     * earlier spin so rotations do not stack. Each card gets its reward with the face still down,
     * flips after 0.5 s and ends with EnableNextAction.
     */
    final void revealCards(boolean remote) {
        GameApp.sounds.playSound(34);
        light.setVisible(true);
        light.setOrigin(Align.center);
        light.setScale(0);
        light.clearActions();
        light.addAction(parallel(scaleTo(1, 1, 0.3f), forever(rotateBy(360, 3))));
        for (int i = 0; i < (remote ? 4 : 1); i++) {
            CompositeItem card = cards[i];
            CardController controller = cardControllers[i];
            String name = GameApp.items.getName(results[i][0]);
            controller.setCard(results[i][0], name, results[i][1], false);
            card.addAction(sequence(delay(0.5f), scaleTo(0, 1, 0.3f), new ShowCardFrontAction(this, controller), scaleTo(1, 1, 0.3f), new EnableNextAction(this, i)));
        }
    }

    private void initTexts() {
        titleLabel.setText(Strings.get(6));
        tipLabel.setText(Strings.get(27));
        vipLabel.setText(Strings.get(31));
        tab0Label.setText(Strings.get(25));
        tab1Label.setText(Strings.get(26));
        tab2Label.setText(Strings.get(26));
        freeTextLabel.setText(Strings.get(28));
        smallLabel.setText(Strings.get(28));
        x1TextLabel.setText(Strings.get(29));
        x4TextLabel.setText(Strings.get(30));
        continueLabel.setText(Strings.get(32));
    }

    private void initListeners() {
        closeButton.addListener(new CloseButtonListener(this));
        vipButton.addListener(new VipClickListener(this));
        freeButton.addListener(new FreeClickListener(this));
        x1Button.addListener(new DrawOneClickListener(this));
        x4Button.addListener(new DrawFourClickListener(this));
        continueButton.addListener(new ResetClickListener(this));
        arrowLeft.addListener(new PrevClickListener(this));
        arrowRight.addListener(new NextClickListener(this));
    }

    /**
     * Returns the panel to browsing after a draw: buttons and arrows come back, continue and the
     * light are hidden, and the cards show the current row. Unlike show, it keeps price and skips
     * the open animation.
     */
    final void resetPanel() {
        freeButton.setVisible(true);
        x1Button.setVisible(true);
        x4Button.setVisible(true);
        arrowLeft.setVisible(true);
        arrowRight.setVisible(true);
        continueButton.setVisible(false);
        light.setVisible(false);
        flipCards(false);
    }

    // returns {type, count}: type 4 gives a large amount, the other types 1 to 4
    final int[] rollReward() {
        int type, count;
        // MathUtils.random(100) returns 0 to 100 inclusive, which is 101 values: type 4 for 0-9,
        // type 0 for 10-31, type 1 for 32-53, type 2 for 54-75 and type 3 for 76-100.
        int i = random(100);
        if (i < 10) {
            type = 4;
        } else if (i < 32) {
            type = 0;
        } else if (i < 54) {
            type = 1;
        } else if (i < 76) {
            type = 2;
        } else {
            type = 3;
        }
        i = random(100);
        if (type == 4) {
            // A second roll picks the amount; for example, 90 gives 10000, and 97 or more gives
            // 50000.
            count = i < 70 ? 2000 : i < 88 ? 3000 : i < 93 ? 10000 : i < 97 ? 20000 : 50000;
        } else {
            // For example, 45 gives 2, and 80 to 100 give 4.
            count = i < 40 ? 1 : i < 60 ? 2 : i < 80 ? 3 : 4;
        }
        return new int[] { type, count };
    }

    @Override
    public void act(float delta) {
        // the free draw becomes available again after 10800 seconds
        int time = (int) (System.currentTimeMillis() / 1000) - GameApp.store.getLastFreeDraw();
        // At exactly 10800 seconds the countdown still shows, which matches the strict check in
        // FreeClickListener.
        if (time > 10800) {
            freeTextLabel.setVisible(true);
            smallLabel.setVisible(false);
            timeLabel.setVisible(false);
        } else {
            freeTextLabel.setVisible(false);
            smallLabel.setVisible(true);
            timeLabel.setVisible(true);
            // Example: a last free draw 3600 s ago leaves 7200 s, which is passed as 7200000 ms.
            TimeFormatter.formatTime((10800 - time) * 1000, 0, timeBuffer);
            timeLabel.setText(timeBuffer);
        }
    }

    @Override
    public void show() {
        freeButton.setVisible(true);
        x1Button.setVisible(true);
        x4Button.setVisible(true);
        arrowLeft.setVisible(true);
        arrowRight.setVisible(true);
        continueButton.setVisible(false);
        light.setVisible(false);
        flipCards(false);
        mainPanel.clearActions();
        mainPanel.setOrigin(Align.center);
        mainPanel.setScale(0);
        mainPanel.addAction(scaleTo(1, 1, 0.2f, Interpolation.sineOut));
        GameApp.sounds.playSound(15);
        int level = GameApp.store.getVipLevel();
        // price is a percentage of the base cost
        price = GameApp.vipRanks.getReward(level, RankTable.BONUS_THREE);
        // No VIP discount reads as 0, so it falls back to 100 percent; with 80 and a oneDrawPrice
        // of 250, the label reads g200.
        if (price == 0) price = 100;
        moneyLabelX1.setText("g" + String.valueOf(GameApp.lottery.oneDrawPrice * price / 100));
        moneyLabelX4.setText("g" + String.valueOf(GameApp.lottery.fourDrawPrice * price / 100));
    }

    /**
     * Shrinks the panel in 0.1 s, then LotteryHideAction dismisses it, so the dialog stays up
     * until the animation ends.
     */
    public void close() {
        mainPanel.addAction(sequence(scaleTo(0, 0, 0.1f), new LotteryHideAction(this)));
        GameApp.sounds.playSound(7);
    }

    @Override
    public void dispose() {
    }

}
