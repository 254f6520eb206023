package com.norvemex.chadio.controller.dialog;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;

import com.norvemex.chadio.R;
import com.norvemex.chadio.controller.base.BaseDialog;

/**
 * Full-screen spinner with a short text, shown by BaseApiActivity while a request sent with
 * showProgress is waiting for its response.
 */
public class ProgressDialog extends BaseDialog {

    @BindView(R.id.textView) TextView textView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set before the dialog is created, hence onCreate. With no frame and a
        // full-screen theme, the dialog covers the screen.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppTheme_NoActionBar_DarkStatus);
    }

    @Override
    public void prepareUI() {
        textView.setText(R.string.progress_dialog_message);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_progress;
    }

}
