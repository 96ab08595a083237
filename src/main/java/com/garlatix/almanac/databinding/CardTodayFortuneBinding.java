/*
 * Gives typed access to the views of the card_today_fortune layout, so callers can fill in the
 * card without their own id lookups. Either inflate overload builds the layout and passes its root
 * to bind. bind looks up fourteen required children by id, in the order the fields are declared,
 * and throws on the first one it cannot find. Nothing here holds state beyond final view
 * references set once in the private constructor. todayFortuneCard and the view returned by
 * getRoot are the same LinearLayout object.
 */
package com.garlatix.almanac.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garlatix.almanac.R;

/**
 * Instances come only from inflate or bind because the constructor is private, and bind never
 * builds one unless every view was found, so each field is non-null for the life of the object.
 */
public final class CardTodayFortuneBinding implements ViewBinding {

    /**
     * The view bind received, cast to LinearLayout; getRoot hands back this same object.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView todayFortuneAction;

    /**
     * Not found by id: bind stores the root view itself here, so writes through this field and
     * through getRoot() affect one view.
     */
    @NonNull
    public final LinearLayout todayFortuneCard;

    @NonNull
    public final TextView todayFortuneCareer;

    @NonNull
    public final LinearLayout todayFortuneDetails;

    @NonNull
    public final TextView todayFortuneHealth;

    @NonNull
    public final TextView todayFortuneIdentity;

    @NonNull
    public final TextView todayFortuneLevel;

    @NonNull
    public final LinearLayout todayFortuneLocked;

    @NonNull
    public final TextView todayFortuneLockedLabels;

    @NonNull
    public final TextView todayFortuneLove;

    @NonNull
    public final TextView todayFortuneLucky;

    @NonNull
    public final TextView todayFortuneSummary;

    @NonNull
    public final TextView todayFortuneUnlock;

    @NonNull
    public final TextView todayFortuneWealth;

    @NonNull
    public final TextView todayFortuneYiji;

    /**
     * Only stores references; all null checks happen in bind before this runs, so it validates
     * nothing itself.
     */
    private CardTodayFortuneBinding(@NonNull LinearLayout rootView,
            @NonNull TextView todayFortuneAction, @NonNull LinearLayout todayFortuneCard,
            @NonNull TextView todayFortuneCareer, @NonNull LinearLayout todayFortuneDetails,
            @NonNull TextView todayFortuneHealth, @NonNull TextView todayFortuneIdentity,
            @NonNull TextView todayFortuneLevel, @NonNull LinearLayout todayFortuneLocked,
            @NonNull TextView todayFortuneLockedLabels, @NonNull TextView todayFortuneLove,
            @NonNull TextView todayFortuneLucky, @NonNull TextView todayFortuneSummary,
            @NonNull TextView todayFortuneUnlock, @NonNull TextView todayFortuneWealth,
            @NonNull TextView todayFortuneYiji) {
        this.rootView = rootView;
        this.todayFortuneAction = todayFortuneAction;
        this.todayFortuneCard = todayFortuneCard;
        this.todayFortuneCareer = todayFortuneCareer;
        this.todayFortuneDetails = todayFortuneDetails;
        this.todayFortuneHealth = todayFortuneHealth;
        this.todayFortuneIdentity = todayFortuneIdentity;
        this.todayFortuneLevel = todayFortuneLevel;
        this.todayFortuneLocked = todayFortuneLocked;
        this.todayFortuneLockedLabels = todayFortuneLockedLabels;
        this.todayFortuneLove = todayFortuneLove;
        this.todayFortuneLucky = todayFortuneLucky;
        this.todayFortuneSummary = todayFortuneSummary;
        this.todayFortuneUnlock = todayFortuneUnlock;
        this.todayFortuneWealth = todayFortuneWealth;
        this.todayFortuneYiji = todayFortuneYiji;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false): with no parent the root gets no parent-specific
     * layout params and is not attached anywhere.
     */
    @NonNull
    public static CardTodayFortuneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardTodayFortuneBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching, so the call returns the layout's own
        // root rather than the parent, which is what bind must receive; a given parent still
        // supplies layout params.
        View root = inflater.inflate(R.layout.card_today_fortune, parent, false);
        // A true attachToParent requires a non-null parent, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view tree already inflated from this layout. The root must be a LinearLayout or
     * the casts throw ClassCastException, and a missing child ends in NullPointerException rather
     * than a null result.
     */
    @NonNull
    public static CardTodayFortuneBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id is overwritten before every lookup, so after a break it still holds the id of the
        // view that failed, which the message below reports.
        missingId: {
            // Lookups follow field order; if both today_fortune_love and today_fortune_wealth were
            // absent, the error would name love because it is tried ninth and wealth thirteenth.
            id = R.id.today_fortune_action;
            TextView todayFortuneAction = ViewBindings.findChildViewById(rootView, id);
            if (todayFortuneAction == null) {
                break missingId;
            }

            // The card is the root, so it needs neither a lookup nor a null check.
            LinearLayout todayFortuneCard = (LinearLayout) rootView;

            id = R.id.today_fortune_career;
            TextView todayFortuneCareer = ViewBindings.findChildViewById(rootView, id);
            if (todayFortuneCareer == null) {
                break missingId;
            }

            id = R.id.today_fortune_details;
            LinearLayout todayFortuneDetails = ViewBindings.findChildViewById(rootView, id);
            if (todayFortuneDetails == null) {
                break missingId;
            }

            id = R.id.today_fortune_health;
            TextView todayFortuneHealth = ViewBindings.findChildViewById(rootView, id);
            if (todayFortuneHealth == null) {
                break missingId;
            }

            id = R.id.today_fortune_identity;
            TextView todayFortuneIdentity = ViewBindings.findChildViewById(rootView, id);
            if (todayFortuneIdentity == null) {
                break missingId;
            }

            id = R.id.today_fortune_level;
            TextView todayFortuneLevel = ViewBindings.findChildViewById(rootView, id);
            if (todayFortuneLevel == null) {
                break missingId;
            }

            id = R.id.today_fortune_locked;
            LinearLayout todayFortuneLocked = ViewBindings.findChildViewById(rootView, id);
            if (todayFortuneLocked == null) {
                break missingId;
            }

            id = R.id.today_fortune_locked_labels;
            TextView todayFortuneLockedLabels = ViewBindings.findChildViewById(rootView, id);
            if (todayFortuneLockedLabels == null) {
                break missingId;
            }

            id = R.id.today_fortune_love;
            TextView todayFortuneLove = ViewBindings.findChildViewById(rootView, id);
            if (todayFortuneLove == null) {
                break missingId;
            }

            id = R.id.today_fortune_lucky;
            TextView todayFortuneLucky = ViewBindings.findChildViewById(rootView, id);
            if (todayFortuneLucky == null) {
                break missingId;
            }

            id = R.id.today_fortune_summary;
            TextView todayFortuneSummary = ViewBindings.findChildViewById(rootView, id);
            if (todayFortuneSummary == null) {
                break missingId;
            }

            id = R.id.today_fortune_unlock;
            TextView todayFortuneUnlock = ViewBindings.findChildViewById(rootView, id);
            if (todayFortuneUnlock == null) {
                break missingId;
            }

            id = R.id.today_fortune_wealth;
            TextView todayFortuneWealth = ViewBindings.findChildViewById(rootView, id);
            if (todayFortuneWealth == null) {
                break missingId;
            }

            id = R.id.today_fortune_yiji;
            TextView todayFortuneYiji = ViewBindings.findChildViewById(rootView, id);
            if (todayFortuneYiji == null) {
                break missingId;
            }

            // Reached only after all fourteen lookups succeed. The arguments must follow the
            // constructor's parameter order exactly, because many share the TextView type and a
            // swap would still compile.
            return new CardTodayFortuneBinding((LinearLayout) rootView, todayFortuneAction,
                    todayFortuneCard, todayFortuneCareer, todayFortuneDetails, todayFortuneHealth,
                    todayFortuneIdentity, todayFortuneLevel, todayFortuneLocked,
                    todayFortuneLockedLabels, todayFortuneLove, todayFortuneLucky,
                    todayFortuneSummary, todayFortuneUnlock, todayFortuneWealth, todayFortuneYiji);
        }
        // getResourceName gives the full name, for example
        // "com.garlatix.almanac:id/today_fortune_love" when that view was the first one missing.
        String missingId = rootView.getResources().getResourceName(id);
        // Failing here means no caller ever holds a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
