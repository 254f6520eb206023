/*
 * Shows a single-button screen that back cannot leave: onBackPressed is overridden with an empty
 * body, so the press is swallowed, and the only action, btnRestart, calls restartApp.
 */
package com.norvemex.chadio.controller.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.norvemex.chadio.R;
import com.norvemex.chadio.controller.base.BaseActivity;

public class WelcomeToPremiumActivity extends BaseActivity implements View.OnClickListener
{
    //region | Fields |===============================================================================

    @BindView(R.id.btnRestart)
    Button btnRestart;

    //endregion

    //region | Methods (Public) |===============================================================================

    public static void start(Activity activity)
    {
        // No extras are passed; the screen needs no input.
        Intent intent = new Intent(activity, WelcomeToPremiumActivity.class);
        activity.startActivity(intent);
    }

    //endregion

    //region | Methods (Override) |===============================================================================

    @Override
    public void onBackPressed()
    {

    }

    @Override
    public void onClick(View view)
    {
        if(view == btnRestart)
        {
            // restartApp is the screen's only exit, since back presses are ignored.
            restartApp();
        }
    }

    @Override
    public void setListeners()
    {
        // btnRestart is the only view given a listener here.
        btnRestart.setOnClickListener(this);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_welcome_to_premium;
    }

    //endregion
}
