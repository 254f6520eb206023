/*
 * Labeled text-input widget. The constructor inflates a layout holding a title, an edit field, a
 * detail line and a check icon, binds them through ButterKnife, then applies XML attributes for
 * title, detail, line count, length limit and an input-type code. An empty title or detail hides
 * that view. Callers read the trimmed text, toggle the check icon and show errors, and showing an
 * error always hides the check first. A text watcher forwards every edit to an optional callback
 * once one is registered.
 */
package com.norvemex.chadio.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvemex.chadio.R;

public class DefaultEdittext extends FrameLayout {

    public interface Callback {

        void onTextChange(String text);

    }

    private Callback callback;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.editText)
    EditText editText;

    @BindView(R.id.tvInfo)
    TextView tvDetail;

    @BindView(R.id.ivCheck)
    ImageView ivCheck;

    public DefaultEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflation must come before bind, since ButterKnife looks up the views inside the
        // inflated layout; passing this with true makes the widget their parent.
        LayoutInflater.from(context).inflate(R.layout.widget_default_edittext, this, true);
        ButterKnife.bind(this);

        // These defaults apply if an attribute is absent: one line, no practical length limit,
        // plain text.
        String title = null;
        String detail = null;
        int lines = 1;
        int maxLength = Integer.MAX_VALUE;
        int inputType = InputType.TYPE_CLASS_TEXT;

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DefaultEdittext, 0, 0);
        try {
            title = typedArray.getString(R.styleable.DefaultEdittext_titleText);
            detail = typedArray.getString(R.styleable.DefaultEdittext_detail);

            lines = typedArray.getInt(R.styleable.DefaultEdittext_lines, 1);
            maxLength = typedArray.getInt(R.styleable.DefaultEdittext_maxLength, Integer.MAX_VALUE);

            // Maps the inputType attribute code to InputType flags; 0 or any code not listed keeps
            // plain text. For example, 3 gives a numeric keyboard and 4 capitalizes words for a
            // person's name.
            int type = typedArray.getInt(R.styleable.DefaultEdittext_inputType, 0);
            switch (type) {
                case 1:
                    inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT;
                    break;
                case 2:
                    // The class bit goes with each variation and flag; here it masks the input as
                    // a password.
                    inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT;
                    break;
                case 3:
                    inputType = InputType.TYPE_CLASS_NUMBER;
                    break;
                case 4:
                    inputType = InputType.TYPE_TEXT_FLAG_CAP_WORDS | InputType.TYPE_TEXT_VARIATION_PERSON_NAME | InputType.TYPE_CLASS_TEXT;
                    break;
                // This code turns on multi-line entry with sentence capitalization.
                case 0x00020000:
                    inputType = InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_CLASS_TEXT;
                    break;
            }
        } finally {
            typedArray.recycle();
        }

        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(GONE);
        } else {
            tvTitle.setText(title);
        }

        if (TextUtils.isEmpty(detail)) {
            tvDetail.setVisibility(GONE);
        } else {
            tvDetail.setText(detail);
        }

        editText.setInputType(inputType);
        editText.setLines(lines);
        // setFilters replaces any filters already on the field with this single length limit; with
        // the default Integer.MAX_VALUE the limit never triggers.
        final InputFilter[] filterArray = new InputFilter[1];
        filterArray[0] = new InputFilter.LengthFilter(maxLength);
        editText.setFilters(filterArray);

        // The check icon starts hidden until setCheckVisibility(true) is called.
        setCheckVisibility(false);
    }

    public String getText() {
        // Leading and trailing whitespace is dropped, so "  a b " reads as "a b"; the text passed
        // to the callback is not trimmed.
        return editText.getText().toString().trim();
    }

    public void setCheckVisibility(boolean visible) {
        int visibility = visible
                ? VISIBLE
                : GONE;
        ivCheck.setVisibility(visibility);
    }

    /**
     * Hides the check icon so an error and the check never show together, then shows the string
     * resource as the field's error.
     */
    public void setError(int resId) {
        setCheckVisibility(false);
        String error = getContext().getString(resId);
        editText.setError(error);
    }

    /**
     * Works like the one-argument version but fills one format argument: a resource like "Min %1$s
     * chars" with arg "8" shows "Min 8 chars".
     */
    public void setError(int resId, String arg) {
        setCheckVisibility(false);
        String error = getContext().getString(resId, arg);
        editText.setError(error);
    }

    public void setText(String text) {
        editText.setText(text);
    }

    /**
     * The watcher is added to the field on every call, while the callback field is simply
     * replaced; until this is called, edits are never reported.
     */
    public void setTextChangeListenerCallback(Callback callback) {
        editText.addTextChangedListener(textWatcher);
        this.callback = callback;
    }

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void afterTextChanged(Editable s) {
            String text = s.toString();
            if (callback != null) {
                callback.onTextChange(text);
            }
        }
    };

}
