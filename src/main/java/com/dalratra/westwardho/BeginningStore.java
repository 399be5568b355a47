/*
 * Runs a store screen where the player spends a starting budget, set by the difficulty passed in
 * the launching intent, on seven kinds of supply before moving on to MainStoryActivity.
 * setupScreen picks the budget, restores the counts last saved for that difficulty from shared
 * preferences, draws the totals through refreshPrices and wires every button. Each Buy button
 * opens a MaterialDialog configured by PurchaseDialogBuilder, which reads and writes one count
 * field through a getter lambda and a setter lambda. Totals on the main screen are redrawn only
 * when that dialog's Done button is pressed. On the main Done button the counts are saved under
 * the same difficulty-suffixed keys and passed, with the money left, as extras to the next screen.
 */
package com.dalratra.westwardho;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.dalratra.utilities.BaseActivity;
import com.dalratra.utilities.RandomUtil;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class BeginningStore extends BaseActivity {

    /**
     * Maps a view id to the View found for it. findCachedViewById creates it on first lookup, so
     * repeated refreshes do not call findViewById again.
     */
    private HashMap viewCache;

    /**
     * The supply fields hold units bought, not money. They start from saved preferences in
     * setupScreen, change only through the purchase dialogs' setters, and feed every cost shown.
     * money is the budget for the difficulty and is never reduced here; the remaining balance is
     * derived by getMoneyLeft.
     */
    private int money, oxen, food, ammo, clothes, wagonAxles, wagonTongues, wagonWheels;

    /**
     * Unit prices, in money per unit, are static, so every instance shares them, and they are read
     * through the Prices accessors. Food at 1 per unit, bought in steps of 10, costs 10 per Add
     * click.
     */
    private static int ammoPrice = 1;
    private static int clothesPrice = 1;
    private static int wagonAxlePrice = 10;
    private static int wagonTonguePrice = 10;
    private static int wagonWheelPrice = 10;
    private static int oxenPrice = 25;
    private static int foodPrice = 1;

    /**
     * The private constructor of Prices leaves this as its only instance, so every cost
     * calculation in the class goes through prices.
     */
    public static final Prices prices = new Prices();

    public final int getFood() {
        return food;
    }

    public final void setFood(int i) {
        food = i;
    }

    public BeginningStore() {
        super(R.layout.activity_beginning_store);
    }

    // Difficulty chosen on the previous screen, 1 when none was passed
    private final Lazy difficultyLazy =
            LazyKt.lazy(new Function0<Integer>() {
                @Override
                public Integer invoke() {
                    // The intent is read on first use rather than while fields are initialised,
                    // because an Activity receives its intent only after construction. Without the
                    // extra the value is 1, which setupScreen maps to the 350 budget.
                    return BeginningStore.this.getIntent().getIntExtra(IntentKeys.Companion.getDifficultyKey(), 1);
                }
            });

    public static final class Prices {
        private Prices() {
        }

        public final int getOxenPrice() {
            return BeginningStore.oxenPrice;
        }

        public final int getFoodPrice() {
            return BeginningStore.foodPrice;
        }

        public final int getAmmoPrice() {
            return BeginningStore.ammoPrice;
        }

        public final int getClothesPrice() {
            return BeginningStore.clothesPrice;
        }

        public final int getWagonAxlePrice() {
            return BeginningStore.wagonAxlePrice;
        }

        public final int getWagonTonguePrice() {
            return BeginningStore.wagonTonguePrice;
        }

        public final int getWagonWheelPrice() {
            return BeginningStore.wagonWheelPrice;
        }
    }

    /**
     * Every preference key suffix and the budget switch read the difficulty through here, so all
     * of them see the same cached value.
     */
    private final int getDifficulty() {
        return ((Number) this.difficultyLazy.getValue()).intValue();
    }

    /**
     * Redraws every cost line, every unit price label and the remaining balance from the current
     * count fields. setupScreen calls it once, and each purchase dialog's Done button calls it
     * again.
     */
    private final void refreshPrices() {
        TextView textView = (TextView) findCachedViewById(R.id.textOxenBought);
        // Each Bought line shows count times unit price; for example, 3 oxen at 25 shows 75.
        textView.setText(RandomUtil.formatString(this, R.string.money, new int[]{this.oxen * prices.getOxenPrice()}));
        TextView textView2 = (TextView) findCachedViewById(R.id.textFoodBought);
        textView2.setText(RandomUtil.formatString(this, R.string.money, new int[]{this.food * prices.getFoodPrice()}));
        TextView textView3 = (TextView) findCachedViewById(R.id.textAmmoBought);
        textView3.setText(RandomUtil.formatString(this, R.string.money, new int[]{this.ammo * prices.getAmmoPrice()}));
        TextView textView4 = (TextView) findCachedViewById(R.id.textClothesBought);
        textView4.setText(RandomUtil.formatString(this, R.string.money, new int[]{this.clothes * prices.getClothesPrice()}));
        TextView textView5 = (TextView) findCachedViewById(R.id.textWagonAxleBought);
        textView5.setText(RandomUtil.formatString(this, R.string.money, new int[]{this.wagonAxles * prices.getWagonAxlePrice()}));
        TextView textView6 = (TextView) findCachedViewById(R.id.textWagonTongueBought);
        textView6.setText(RandomUtil.formatString(this, R.string.money, new int[]{this.wagonTongues * prices.getWagonTonguePrice()}));
        TextView textView7 = (TextView) findCachedViewById(R.id.textWagonWheelBought);
        textView7.setText(RandomUtil.formatString(this, R.string.money, new int[]{this.wagonWheels * prices.getWagonWheelPrice()}));
        TextView textView8 = (TextView) findCachedViewById(R.id.textOxenDescription);
        // The description lines show the unit price alone, passed as the single format argument to
        // getString.
        textView8.setText(getString(R.string.oxen_price, new Object[]{Integer.valueOf(prices.getOxenPrice())}));
        TextView textView9 = (TextView) findCachedViewById(R.id.textFoodDescription);
        textView9.setText(getString(R.string.food_price, new Object[]{Integer.valueOf(prices.getFoodPrice())}));
        TextView textView10 = (TextView) findCachedViewById(R.id.textAmmoDescription);
        textView10.setText(getString(R.string.ammo_price, new Object[]{Integer.valueOf(prices.getAmmoPrice())}));
        TextView textView11 = (TextView) findCachedViewById(R.id.textClothesDescription);
        textView11.setText(getString(R.string.clothes_price, new Object[]{Integer.valueOf(prices.getClothesPrice())}));
        TextView textView12 = (TextView) findCachedViewById(R.id.textWagonAxleDescription);
        textView12.setText(getString(R.string.wagonaxle_price, new Object[]{Integer.valueOf(prices.getWagonAxlePrice())}));
        TextView textView13 = (TextView) findCachedViewById(R.id.textWagonTongueDescription);
        textView13.setText(getString(R.string.wagontongue_price, new Object[]{Integer.valueOf(prices.getWagonTonguePrice())}));
        TextView textView14 = (TextView) findCachedViewById(R.id.textWagonWheelDescription);
        textView14.setText(getString(R.string.wagonwheel_price, new Object[]{Integer.valueOf(prices.getWagonWheelPrice())}));
        TextView textView15 = (TextView) findCachedViewById(R.id.textYouHave);
        // The balance is recomputed by getMoneyLeft, so it reflects every count the dialogs have
        // stored so far.
        textView15.setText(RandomUtil.formatString(this, R.string.you_have, new int[]{getMoneyLeft()}));
        // A negative balance turns the text red and disables Done, so StartStoryClick cannot be
        // reached through that button while overspent. For example, a 350 budget with 15 oxen
        // (375) leaves -25 and blocks it. The return skips the lines below that would re-enable
        // the button.
        if (getMoneyLeft() < 0) {
            ((TextView) findCachedViewById(R.id.textYouHave)).setTextColor(Color.RED);
            RandomUtil.disable(findCachedViewById(R.id.btnDone));
            return;
        }
        ((TextView) findCachedViewById(R.id.textYouHave)).setTextColor(Color.WHITE);
        RandomUtil.enable(findCachedViewById(R.id.btnDone));
    }

    // Starting money minus the cost of everything bought so far
    private final int getMoneyLeft() {
        // Subtracts each count times its unit price from the budget. With a budget of 350, 2 oxen
        // (50), 100 food (100) and 5 ammo (5) leave 350 - 155 = 195. The result can go negative,
        // and refreshPrices uses that to detect overspending.
        return this.money - (this.oxen * prices.getOxenPrice()) - (this.food * prices.getFoodPrice()) - (this.ammo * prices.getAmmoPrice()) - (this.clothes * prices.getClothesPrice()) - (this.wagonAxles * prices.getWagonAxlePrice()) - (this.wagonTongues * prices.getWagonTonguePrice()) - (this.wagonWheels * prices.getWagonWheelPrice());
    }

    /**
     * Checks the cache first and falls back to findViewById, storing what it finds. A null result
     * is stored too, but get returns null for it, so the next call for that id searches again.
     */
    @Override
    public View findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void setupScreen() {
        // Budget by difficulty: 2 gives 600, 3 gives 1200, and any other value, including the
        // default 1, gives 350.
        switch (getDifficulty()) {
            case 2:
                this.money = 600;
                break;
            case 3:
                this.money = 1200;
                break;
            default:
                this.money = 350;
                break;
        }
        // Each count is restored from a key made of the item name and the difficulty, such as
        // "oxen-2" for difficulty 2, and defaults to 0 when nothing was saved. These keys must
        // match the ones SupplySaver writes, or purchases would not carry over between visits.
        this.oxen = RandomUtil.getPrefs(this).getInt("oxen-" + getDifficulty(), 0);
        this.food = RandomUtil.getPrefs(this).getInt("food-" + getDifficulty(), 0);
        this.ammo = RandomUtil.getPrefs(this).getInt("ammo-" + getDifficulty(), 0);
        this.clothes = RandomUtil.getPrefs(this).getInt("clothes-" + getDifficulty(), 0);
        this.wagonAxles = RandomUtil.getPrefs(this).getInt("wagonaxles-" + getDifficulty(), 0);
        this.wagonTongues = RandomUtil.getPrefs(this).getInt("wagontongues-" + getDifficulty(), 0);
        this.wagonWheels = RandomUtil.getPrefs(this).getInt("wagonwheels-" + getDifficulty(), 0);
        // Shows the full budget first; refreshPrices on the next line overwrites it with the
        // balance left after the restored purchases.
        TextView textView = (TextView) findCachedViewById(R.id.textYouHave);
        textView.setText(RandomUtil.formatString(this, R.string.you_have, new int[]{this.money}));
        refreshPrices();
        // Initialises ads and loads a banner request into the adView before the button listeners
        // are attached.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        AdRequest adRequest = new AdRequest.Builder().build();
        ((AdView) findCachedViewById(R.id.adView)).loadAd(adRequest);
        // Done goes to StartStoryClick. Each Buy button below gets a handler that opens the
        // purchase dialog for one supply with that supply's step.
        RandomUtil.onClick(findCachedViewById(R.id.btnDone), new StartStoryClick());
        RandomUtil.onClick(findCachedViewById(R.id.btnBuyOxen), new BuyOxenClick());
        RandomUtil.onClick(findCachedViewById(R.id.btnBuyFood), new BuyFoodClick());
        RandomUtil.onClick(findCachedViewById(R.id.btnBuyAmmo), new BuyAmmoClick());
        RandomUtil.onClick(findCachedViewById(R.id.btnBuyClothes), new BuyClothesClick());
        RandomUtil.onClick(findCachedViewById(R.id.btnBuyWagonAxle), new BuyWagonAxleClick());
        RandomUtil.onClick(findCachedViewById(R.id.btnBuyWagonTongue), new BuyWagonTongueClick());
        RandomUtil.onClick(findCachedViewById(R.id.btnBuyWagonWheel), new BuyWagonWheelClick());
    }

    /**
     * Click handler for Done: it saves the purchases and starts MainStoryActivity with them as
     * extras.
     */
    public final class StartStoryClick extends Lambda<Unit> implements Function1<View, Unit> {
        StartStoryClick() {
            super(1);
        }

        @Override
        public Unit invoke(View view) {
            onContinueClick(view);
            return Unit.INSTANCE;
        }

        public final void onContinueClick(View view) {
            // Saves first, through RandomUtil.edit with a SupplySaver, so the next visit to this
            // screen at the same difficulty restores these counts.
            RandomUtil.edit(RandomUtil.getPrefs(BeginningStore.this), new SupplySaver());
            Intent intent = new Intent(BeginningStore.this, MainStoryActivity.class);
            // Copying all incoming extras carries the difficulty, and anything else the previous
            // screen passed, forward before the supply extras are added.
            intent.putExtras(BeginningStore.this.getIntent());
            // Sends the remaining balance, not the starting budget; in the getMoneyLeft example
            // this is 195.
            intent.putExtra(IntentKeys.Companion.getMoneyKey(), BeginningStore.this.getMoneyLeft());
            intent.putExtra(IntentKeys.Companion.getOxenKey(), BeginningStore.this.oxen);
            intent.putExtra(IntentKeys.Companion.getFoodKey(), BeginningStore.this.getFood());
            intent.putExtra(IntentKeys.Companion.getAmmoKey(), BeginningStore.this.ammo);
            intent.putExtra(IntentKeys.Companion.getClothesKey(), BeginningStore.this.clothes);
            intent.putExtra(IntentKeys.Companion.getWagonAxlesKey(), BeginningStore.this.wagonAxles);
            intent.putExtra(IntentKeys.Companion.getWagonTonguesKey(), BeginningStore.this.wagonTongues);
            intent.putExtra(IntentKeys.Companion.getWagonWheelsKey(), BeginningStore.this.wagonWheels);
            BeginningStore.this.startActivity(intent);
        }

        // Remembers the purchases for this difficulty
        final class SupplySaver extends Lambda<Unit> implements Function1<SharedPreferences.Editor, Unit> {
            SupplySaver() {
                super(1);
            }

            @Override
            public Unit invoke(SharedPreferences.Editor editor) {
                saveSupplies(editor);
                return Unit.INSTANCE;
            }

            /**
             * Writes each count under the same item-plus-difficulty key that setupScreen reads, so
             * the two key lists have to stay in step.
             */
            public final void saveSupplies(SharedPreferences.Editor editor) {
                editor.putInt("oxen-" + BeginningStore.this.getDifficulty(), BeginningStore.this.oxen);
                editor.putInt("food-" + BeginningStore.this.getDifficulty(), BeginningStore.this.getFood());
                editor.putInt("ammo-" + BeginningStore.this.getDifficulty(), BeginningStore.this.ammo);
                editor.putInt("clothes-" + BeginningStore.this.getDifficulty(), BeginningStore.this.clothes);
                editor.putInt("wagonaxles-" + BeginningStore.this.getDifficulty(), BeginningStore.this.wagonAxles);
                editor.putInt("wagontongues-" + BeginningStore.this.getDifficulty(), BeginningStore.this.wagonTongues);
                editor.putInt("wagonwheels-" + BeginningStore.this.getDifficulty(), BeginningStore.this.wagonWheels);
            }
        }
    }

    /**
     * Handler for the oxen button: it opens the purchase dialog with this field's getter and
     * setter and a step of 1.
     */
    public final class BuyOxenClick extends Lambda<Unit> implements Function1<View, Unit> {
        BuyOxenClick() {
            super(1);
        }

        @Override
        public Unit invoke(View view) {
            onBuyOxenClick(view);
            return Unit.INSTANCE;
        }

        public final void onBuyOxenClick(View view) {
            BeginningStore.this.showPurchaseDialog(new Function0<Integer>() {
                @Override
                public final Integer invoke() {
                    return Integer.valueOf(BeginningStore.this.oxen);
                }
            }, new Function1<Integer, Integer>() {
                @Override
                public final Integer invoke(Integer num) {
                    // The setter stores the new count and returns it, so the dialog can show the
                    // stored value at once.
                    BeginningStore.this.oxen = num.intValue();
                    return Integer.valueOf(BeginningStore.this.oxen);
                }
            }, R.plurals.oxen, R.string.oxen, 1).show();
        }
    }

    /**
     * Handler for the food button: Add and Remove change the count by 10 per click, labelled with
     * the pounds plural resource.
     */
    public final class BuyFoodClick extends Lambda<Unit> implements Function1<View, Unit> {
        BuyFoodClick() {
            super(1);
        }

        @Override
        public Unit invoke(View view) {
            onBuyFoodClick(view);
            return Unit.INSTANCE;
        }

        public final void onBuyFoodClick(View view) {
            BeginningStore.this.showPurchaseDialog(new Function0<Integer>() {
                @Override
                public final Integer invoke() {
                    return Integer.valueOf(BeginningStore.this.getFood());
                }
            }, new Function1<Integer, Integer>() {
                @Override
                public final Integer invoke(Integer num) {
                    BeginningStore.this.setFood(num.intValue());
                    return Integer.valueOf(BeginningStore.this.getFood());
                }
            }, R.plurals.pounds, R.string.food, 10).show();
        }
    }

    /**
     * Handler for the ammo button: the count changes by 5 per click, labelled with the boxes
     * plural resource.
     */
    public final class BuyAmmoClick extends Lambda<Unit> implements Function1<View, Unit> {
        BuyAmmoClick() {
            super(1);
        }

        @Override
        public Unit invoke(View view) {
            onBuyAmmoClick(view);
            return Unit.INSTANCE;
        }

        public final void onBuyAmmoClick(View view) {
            BeginningStore.this.showPurchaseDialog(new Function0<Integer>() {
                @Override
                public final Integer invoke() {
                    return Integer.valueOf(BeginningStore.this.ammo);
                }
            }, new Function1<Integer, Integer>() {
                @Override
                public final Integer invoke(Integer num) {
                    BeginningStore.this.ammo = num.intValue();
                    return Integer.valueOf(BeginningStore.this.ammo);
                }
            }, R.plurals.boxes, R.string.ammo, 5).show();
        }
    }

    /**
     * Handler for the clothes button: the count changes by 5 per click.
     */
    public final class BuyClothesClick extends Lambda<Unit> implements Function1<View, Unit> {
        BuyClothesClick() {
            super(1);
        }

        @Override
        public Unit invoke(View view) {
            onBuyClothesClick(view);
            return Unit.INSTANCE;
        }

        public final void onBuyClothesClick(View view) {
            BeginningStore.this.showPurchaseDialog(new Function0<Integer>() {
                @Override
                public final Integer invoke() {
                    return Integer.valueOf(BeginningStore.this.clothes);
                }
            }, new Function1<Integer, Integer>() {
                @Override
                public final Integer invoke(Integer num) {
                    BeginningStore.this.clothes = num.intValue();
                    return Integer.valueOf(BeginningStore.this.clothes);
                }
            }, R.plurals.clothes, R.string.clothes, 5).show();
        }
    }

    /**
     * Handler for the wagon axle button: the count changes by 1 per click.
     */
    public final class BuyWagonAxleClick extends Lambda<Unit> implements Function1<View, Unit> {
        BuyWagonAxleClick() {
            super(1);
        }

        @Override
        public Unit invoke(View view) {
            onBuyWagonAxleClick(view);
            return Unit.INSTANCE;
        }

        public final void onBuyWagonAxleClick(View view) {
            BeginningStore.this.showPurchaseDialog(new Function0<Integer>() {
                @Override
                public final Integer invoke() {
                    return Integer.valueOf(BeginningStore.this.wagonAxles);
                }
            }, new Function1<Integer, Integer>() {
                @Override
                public final Integer invoke(Integer num) {
                    BeginningStore.this.wagonAxles = num.intValue();
                    return Integer.valueOf(BeginningStore.this.wagonAxles);
                }
            }, R.plurals.wagonaxles, R.string.wagonaxle, 1).show();
        }
    }

    /**
     * Handler for the wagon tongue button: the count changes by 1 per click.
     */
    public final class BuyWagonTongueClick extends Lambda<Unit> implements Function1<View, Unit> {
        BuyWagonTongueClick() {
            super(1);
        }

        @Override
        public Unit invoke(View view) {
            onBuyWagonTongueClick(view);
            return Unit.INSTANCE;
        }

        public final void onBuyWagonTongueClick(View view) {
            BeginningStore.this.showPurchaseDialog(new Function0<Integer>() {
                @Override
                public final Integer invoke() {
                    return Integer.valueOf(BeginningStore.this.wagonTongues);
                }
            }, new Function1<Integer, Integer>() {
                @Override
                public final Integer invoke(Integer num) {
                    BeginningStore.this.wagonTongues = num.intValue();
                    return Integer.valueOf(BeginningStore.this.wagonTongues);
                }
            }, R.plurals.wagontongues, R.string.wagontongue, 1).show();
        }
    }

    /**
     * Handler for the wagon wheel button: the count changes by 1 per click.
     */
    public final class BuyWagonWheelClick extends Lambda<Unit> implements Function1<View, Unit> {
        BuyWagonWheelClick() {
            super(1);
        }

        @Override
        public Unit invoke(View view) {
            onBuyWagonWheelClick(view);
            return Unit.INSTANCE;
        }

        public final void onBuyWagonWheelClick(View view) {
            BeginningStore.this.showPurchaseDialog(new Function0<Integer>() {
                @Override
                public final Integer invoke() {
                    return Integer.valueOf(BeginningStore.this.wagonWheels);
                }
            }, new Function1<Integer, Integer>() {
                @Override
                public final Integer invoke(Integer num) {
                    BeginningStore.this.wagonWheels = num.intValue();
                    return Integer.valueOf(BeginningStore.this.wagonWheels);
                }
            }, R.plurals.wagonwheels, R.string.wagonwheel, 1).show();
        }
    }

    /**
     * Hands a PurchaseDialogBuilder to RandomUtil.dialog, and the callers call show() on the
     * dialog it returns. current reads the count, update stores a new count and returns it, and
     * step is the change per click.
     */
    private final MaterialDialog showPurchaseDialog(Function0<Integer> current, Function1<? super Integer, Integer> update, int pluralRes, int titleRes, int step) {
        return RandomUtil.dialog(this, new PurchaseDialogBuilder(current, update, pluralRes, titleRes, step));
    }

    // Dialog that adds or removes `step` units of one supply at a time
    public final class PurchaseDialogBuilder extends Lambda<Unit> implements Function1<MaterialDialog.Builder, Unit> {
        /**
         * The constructor arguments are kept as fields, so the button callbacks, which run later,
         * still reach the same count, labels and step.
         */
        final int pluralRes;
        final Function0<Integer> current;
        final Function1<? super Integer, Integer> update;
        final int titleRes;
        final int step;

        PurchaseDialogBuilder(Function0<Integer> current, Function1<? super Integer, Integer> update, int pluralRes, int titleRes, int step) {
            super(1);
            this.current = current;
            this.update = update;
            this.pluralRes = pluralRes;
            this.titleRes = titleRes;
            this.step = step;
        }

        @Override
        public Unit invoke(MaterialDialog.Builder builder) {
            configure(builder);
            return Unit.INSTANCE;
        }

        public final void configure(MaterialDialog.Builder builder) {
            // With auto-dismiss off, Add and Remove leave the dialog open for repeated clicks.
            // Only the neutral Done button closes it, through its own dismiss call.
            builder.autoDismiss(false);
            builder.title(this.titleRes);
            // The content starts as the current count, formatted through the plural resource so
            // the wording matches the quantity.
            builder.content(RandomUtil.formatQuantityString(BeginningStore.this, this.pluralRes, this.current.invoke()));
            // The button labels include the step, so food shows Add and Remove with 10.
            builder.positiveText((CharSequence) BeginningStore.this.getString(R.string.add, this.step));
            builder.negativeText((CharSequence) BeginningStore.this.getString(R.string.remove, this.step));
            builder.neutralText(R.string.done);
            builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public final void onClick(MaterialDialog dialog, DialogAction which) {
                    // Add reads the count, adds the step, stores the result through update and
                    // shows the returned value; food at 20 becomes 30. No upper bound is checked
                    // here; overspending shows up in refreshPrices instead.
                    dialog.setContent(RandomUtil.formatQuantityString(BeginningStore.this, PurchaseDialogBuilder.this.pluralRes, PurchaseDialogBuilder.this.update.invoke(PurchaseDialogBuilder.this.current.invoke() + PurchaseDialogBuilder.this.step)));
                }
            });
            builder.onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override
                public final void onClick(MaterialDialog dialog, DialogAction which) {
                    // Remove acts only when the count is at least 1, as the check is count - 1 >=
                    // 0, and then subtracts the step. Food at 20 becomes 10, and at 0 the click
                    // does nothing.
                    if (PurchaseDialogBuilder.this.current.invoke() - 1 >= 0) {
                        dialog.setContent(RandomUtil.formatQuantityString(BeginningStore.this, PurchaseDialogBuilder.this.pluralRes, PurchaseDialogBuilder.this.update.invoke(PurchaseDialogBuilder.this.current.invoke() - PurchaseDialogBuilder.this.step)));
                    }
                }
            });
            builder.onNeutral(new MaterialDialog.SingleButtonCallback() {
                @Override
                public final void onClick(MaterialDialog dialog, DialogAction which) {
                    // Redraws the main-screen totals before dismissing, so they reflect every Add
                    // and Remove click made in this dialog.
                    BeginningStore.this.refreshPrices();
                    dialog.dismiss();
                }
            });
            // Runs for any of the three buttons and enables or disables Remove from the count at
            // that moment: it is disabled at exactly 0 and enabled otherwise.
            builder.onAny(new MaterialDialog.SingleButtonCallback() {
                @Override
                public final void onClick(MaterialDialog dialog, DialogAction which) {
                    if (PurchaseDialogBuilder.this.current.invoke() == 0) {
                        RandomUtil.disable(dialog.getActionButton(DialogAction.NEGATIVE));
                        return;
                    }
                    RandomUtil.enable(dialog.getActionButton(DialogAction.NEGATIVE));
                }
            });
        }
    }
}
