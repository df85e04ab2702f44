/*
 * Gives typed access to the views of the activity_status layout. inflate builds the tree from that
 * layout and passes it to bind, which looks up each of the seventeen required children in turn,
 * casts the root to ConstraintLayout and constructs the binding. bind also accepts a tree that was
 * inflated elsewhere. The constructor stores those references once, and getRoot exposes the top
 * view, so one binding serves one inflated tree.
 */
package com.obvedex.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

public final class ActivityStatusBinding implements ViewBinding {
    public final TextView brand;
    public final ImageView brandLogo;
    public final TextView changeKeyButton;
    public final TextView daysLeft;
    public final LinearLayout metaRow;
    public final TextView powerHint;
    /**
     * Declared only as View, so callers get no widget-specific methods on it, and bind accepts a
     * view of any class carrying this ID.
     */
    public final View powerRing;
    public final FrameLayout powerWrap;
    public final TextView protocolChip;
    public final LinearLayout protocolRow;
    /**
     * The three protocol buttons are independent fields; nothing here groups them or links their
     * states, though bind requires all three to be present.
     */
    public final MaterialButton protocolSs;
    public final MaterialButton protocolTrojan;
    public final MaterialButton protocolVless;
    /**
     * Holds the same object as rootView, exposed under the layout's root ID.
     */
    public final ConstraintLayout root;
    public final TextView speedText;
    public final TextView statusTitle;
    public final MaterialButton toggleButton;
    public final TextView trafficText;
    /**
     * Backs getRoot; it is set once from the view given to bind.
     */
    private final ConstraintLayout rootView;

    private ActivityStatusBinding(@NonNull ConstraintLayout rootView, @NonNull TextView brand,
            @NonNull ImageView brandLogo, @NonNull TextView changeKeyButton,
            @NonNull TextView daysLeft, @NonNull LinearLayout metaRow,
            @NonNull TextView powerHint, @NonNull View powerRing, @NonNull FrameLayout powerWrap,
            @NonNull TextView protocolChip, @NonNull LinearLayout protocolRow,
            @NonNull MaterialButton protocolSs, @NonNull MaterialButton protocolTrojan,
            @NonNull MaterialButton protocolVless, @NonNull ConstraintLayout root,
            @NonNull TextView speedText, @NonNull TextView statusTitle,
            @NonNull MaterialButton toggleButton, @NonNull TextView trafficText) {
        // Only stores references, checking nothing, so every check happens in bind before this
        // runs.
        this.rootView = rootView;
        this.brand = brand;
        this.brandLogo = brandLogo;
        this.changeKeyButton = changeKeyButton;
        this.daysLeft = daysLeft;
        this.metaRow = metaRow;
        this.powerHint = powerHint;
        this.powerRing = powerRing;
        this.powerWrap = powerWrap;
        this.protocolChip = protocolChip;
        this.protocolRow = protocolRow;
        this.protocolSs = protocolSs;
        this.protocolTrojan = protocolTrojan;
        this.protocolVless = protocolVless;
        this.root = root;
        this.speedText = speedText;
        this.statusTitle = statusTitle;
        this.toggleButton = toggleButton;
        this.trafficText = trafficText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityStatusBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the new root gets no layout parameters from a container and is attached
        // nowhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityStatusBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout parameters for the new root, but inflation never attaches it.
        // Attaching is done only by the addView below, which needs a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_status, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs on the root whether or not it was attached, so a missing view throws after the
        // root has already been added to the parent.
        return bind(root);
    }

    @NonNull
    public static ActivityStatusBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one is reported by ID.
        int id;
        // A break leaves this block without reaching the return, so id still names the lookup that
        // failed. For example, if metaRow is missing, the lookups for brand, brandLogo,
        // changeKeyButton and daysLeft succeed first, and the exception names metaRow.
        missingId: {
            id = R.id.brand;
            // The generic result is cast to TextView on assignment. A view with this ID but
            // another class fails with ClassCastException rather than with the missing-view
            // message.
            TextView brand = ViewBindings.findChildViewById(rootView, id);
            if (brand == null) {
                break missingId;
            }

            id = R.id.brandLogo;
            ImageView brandLogo = ViewBindings.findChildViewById(rootView, id);
            if (brandLogo == null) {
                break missingId;
            }

            id = R.id.changeKeyButton;
            TextView changeKeyButton = ViewBindings.findChildViewById(rootView, id);
            if (changeKeyButton == null) {
                break missingId;
            }

            id = R.id.daysLeft;
            TextView daysLeft = ViewBindings.findChildViewById(rootView, id);
            if (daysLeft == null) {
                break missingId;
            }

            id = R.id.metaRow;
            LinearLayout metaRow = ViewBindings.findChildViewById(rootView, id);
            if (metaRow == null) {
                break missingId;
            }

            id = R.id.powerHint;
            TextView powerHint = ViewBindings.findChildViewById(rootView, id);
            if (powerHint == null) {
                break missingId;
            }

            id = R.id.powerRing;
            // Because the target type is plain View, this lookup can fail only by absence, never
            // by class.
            View powerRing = ViewBindings.findChildViewById(rootView, id);
            if (powerRing == null) {
                break missingId;
            }

            id = R.id.powerWrap;
            FrameLayout powerWrap = ViewBindings.findChildViewById(rootView, id);
            if (powerWrap == null) {
                break missingId;
            }

            id = R.id.protocolChip;
            TextView protocolChip = ViewBindings.findChildViewById(rootView, id);
            if (protocolChip == null) {
                break missingId;
            }

            id = R.id.protocolRow;
            LinearLayout protocolRow = ViewBindings.findChildViewById(rootView, id);
            if (protocolRow == null) {
                break missingId;
            }

            id = R.id.protocolSs;
            MaterialButton protocolSs = ViewBindings.findChildViewById(rootView, id);
            if (protocolSs == null) {
                break missingId;
            }

            id = R.id.protocolTrojan;
            MaterialButton protocolTrojan = ViewBindings.findChildViewById(rootView, id);
            if (protocolTrojan == null) {
                break missingId;
            }

            id = R.id.protocolVless;
            MaterialButton protocolVless = ViewBindings.findChildViewById(rootView, id);
            if (protocolVless == null) {
                break missingId;
            }

            // The root is the passed-in view itself rather than a descendant, so it is cast
            // instead of looked up. A root that is not a ConstraintLayout throws
            // ClassCastException here and stops the remaining lookups.
            ConstraintLayout root = (ConstraintLayout) rootView;

            id = R.id.speedText;
            TextView speedText = ViewBindings.findChildViewById(rootView, id);
            if (speedText == null) {
                break missingId;
            }

            id = R.id.statusTitle;
            TextView statusTitle = ViewBindings.findChildViewById(rootView, id);
            if (statusTitle == null) {
                break missingId;
            }

            id = R.id.toggleButton;
            MaterialButton toggleButton = ViewBindings.findChildViewById(rootView, id);
            if (toggleButton == null) {
                break missingId;
            }

            id = R.id.trafficText;
            TextView trafficText = ViewBindings.findChildViewById(rootView, id);
            if (trafficText == null) {
                break missingId;
            }

            // rootView is cast a second time for the constructor, so rootView and root hold the
            // same view.
            return new ActivityStatusBinding((ConstraintLayout) rootView, brand, brandLogo,
                    changeKeyButton, daysLeft, metaRow, powerHint, powerRing, powerWrap,
                    protocolChip, protocolRow, protocolSs, protocolTrojan, protocolVless, root,
                    speedText, statusTitle, toggleButton, trafficText);
        }
        // Converts the failing numeric ID into its package:type/name resource name so the message
        // shows a readable ID.
        String missingId = rootView.getResources().getResourceName(id);
        // Reporting through an exception makes an incomplete layout fail as soon as it is bound,
        // not later on first use of a view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
