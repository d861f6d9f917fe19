/*
 * TopActivity's three buttons, bound by the base constructor to the layout ids login_button,
 * epark_edit_button and epark_taikai_button.
 */
package com.jaldaza.NA1800011.viewholder;

import android.view.View;

import com.jaldaza.NA1800011.activity.TopActivity;
import com.fenneno.viewholder.BaseActivityViewHolder;

public class TopActivityViewHolder extends BaseActivityViewHolder<TopActivity> {

    public View login_button;
    public View epark_edit_button;
    public View epark_taikai_button;

    public TopActivityViewHolder(TopActivity root) {
        super(root);
    }
}
