/*
 * Gives typed access to the views of the activity_main layout. Either inflate overload builds the
 * view tree and passes it to bind, which finds each required child, casts the root and hands
 * everything to the private constructor. bind also accepts a tree that was inflated elsewhere.
 * After that the binding holds fixed references to those views, and getRoot returns the top of the
 * tree.
 */
package com.obvedex.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.obvedex.vpn.R;

public final class ActivityMainBinding implements ViewBinding {
    public final TextView brand;
    public final ImageView brandLogo;
    public final TextView changeKeyHint;
    public final TextView clearKeyButton;
    public final MaterialButton connectButton;
    public final TextView getKeyButton;
    /**
     * Holds the same object as rootView, exposed publicly under the layout's root ID.
     */
    public final ConstraintLayout root;
    public final TextView subtitle;
    public final LinearLayout tokenCard;
    public final TextView tokenHint;
    public final EditText tokenInput;
    /**
     * Backs getRoot; it is set once from the view given to bind.
     */
    private final ConstraintLayout rootView;

    private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull TextView brand,
            @NonNull ImageView brandLogo, @NonNull TextView changeKeyHint,
            @NonNull TextView clearKeyButton, @NonNull MaterialButton connectButton,
            @NonNull TextView getKeyButton, @NonNull ConstraintLayout root,
            @NonNull TextView subtitle, @NonNull LinearLayout tokenCard,
            @NonNull TextView tokenHint, @NonNull EditText tokenInput) {
        this.rootView = rootView;
        this.brand = brand;
        this.brandLogo = brandLogo;
        this.changeKeyHint = changeKeyHint;
        this.clearKeyButton = clearKeyButton;
        this.connectButton = connectButton;
        this.getKeyButton = getKeyButton;
        this.root = root;
        this.subtitle = subtitle;
        this.tokenCard = tokenCard;
        this.tokenHint = tokenHint;
        this.tokenInput = tokenInput;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing no parent means the new root gets no layout parameters from a container and is
        // attached nowhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so that its layout parameters apply to the new root. Attaching
        // is always left to the explicit addView below, so attachToParent true needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one is reported by ID.
        int id;
        // A break out of this block skips the return, so control reaches the throw while id still
        // holds the ID that failed. For example, if tokenHint is absent, the eight lookups before
        // it succeed and the message names tokenHint.
        missingId: {
            id = R.id.brand;
            // The generic result is cast to the declared type on assignment. A view with the right
            // ID but the wrong class therefore fails with ClassCastException instead of reaching
            // the missing-view report.
            TextView brand = ViewBindings.findChildViewById(rootView, id);
            if (brand == null) {
                break missingId;
            }

            id = R.id.brandLogo;
            ImageView brandLogo = ViewBindings.findChildViewById(rootView, id);
            if (brandLogo == null) {
                break missingId;
            }

            id = R.id.changeKeyHint;
            TextView changeKeyHint = ViewBindings.findChildViewById(rootView, id);
            if (changeKeyHint == null) {
                break missingId;
            }

            id = R.id.clearKeyButton;
            TextView clearKeyButton = ViewBindings.findChildViewById(rootView, id);
            if (clearKeyButton == null) {
                break missingId;
            }

            id = R.id.connectButton;
            MaterialButton connectButton = ViewBindings.findChildViewById(rootView, id);
            if (connectButton == null) {
                break missingId;
            }

            id = R.id.getKeyButton;
            TextView getKeyButton = ViewBindings.findChildViewById(rootView, id);
            if (getKeyButton == null) {
                break missingId;
            }

            // The root is the view passed in, not one of its children, so it is cast rather than
            // searched for. A root of another type fails here with ClassCastException before the
            // remaining lookups run.
            ConstraintLayout root = (ConstraintLayout) rootView;

            id = R.id.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.tokenCard;
            LinearLayout tokenCard = ViewBindings.findChildViewById(rootView, id);
            if (tokenCard == null) {
                break missingId;
            }

            id = R.id.tokenHint;
            TextView tokenHint = ViewBindings.findChildViewById(rootView, id);
            if (tokenHint == null) {
                break missingId;
            }

            id = R.id.tokenInput;
            EditText tokenInput = ViewBindings.findChildViewById(rootView, id);
            if (tokenInput == null) {
                break missingId;
            }

            // rootView is cast again for the constructor, so the root and rootView fields end up
            // referring to the same view.
            return new ActivityMainBinding((ConstraintLayout) rootView, brand, brandLogo,
                    changeKeyHint, clearKeyButton, connectButton, getKeyButton, root, subtitle,
                    tokenCard, tokenHint, tokenInput);
        }
        // getResourceName turns the numeric ID into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here makes a missing view fail at bind time, not later as a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
