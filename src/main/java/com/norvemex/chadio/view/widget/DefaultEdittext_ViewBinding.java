/*
 * Binds the four child views of DefaultEdittext by id into its fields and clears them again on
 * unbind. The one-argument constructor uses the widget itself as the view to search.
 */
package com.norvemex.chadio.view.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvemex.chadio.R;

public class DefaultEdittext_ViewBinding implements Unbinder {
    private DefaultEdittext target;

    @UiThread
    public DefaultEdittext_ViewBinding(DefaultEdittext target) {
        this(target, target);
    }

    @UiThread
    public DefaultEdittext_ViewBinding(DefaultEdittext target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, and
        // names the field in the message.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
        target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'tvDetail'", TextView.class);
        target.ivCheck = Utils.findRequiredViewAsType(source, R.id.ivCheck, "field 'ivCheck'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DefaultEdittext target = this.target;
        // A second unbind throws instead of clearing the fields again; nulling target first marks
        // the binding as cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.editText = null;
        target.tvDetail = null;
        target.ivCheck = null;
    }
}
