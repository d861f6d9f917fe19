/*
 * Binding runs in this constructor, before subclass field initializers run, so subclass View
 * fields must have no initializer or they would be reset. The activity must already have its
 * content view set.
 */
package com.fenneno.viewholder;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.Field;

/**
 * Binds each public View field to the view whose id has the field's name.
 */
public class BaseActivityViewHolder<A extends Activity> {

    protected final A root;

    public BaseActivityViewHolder(A root) {
        this.root = root;
        for (Field field : getClass().getFields()) {
            if (View.class.isAssignableFrom(field.getType())) {
                // getIdentifier returns 0 for a name with no matching id, and the field then ends
                // up null.
                int id = root.getResources().getIdentifier(field.getName(), "id", root.getPackageName());
                try {
                    field.set(this, root.findViewById(id));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
