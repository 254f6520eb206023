/*
 * Home screen with a drawer menu, two header layouts tied to the main list, a list built from one
 * fixed layout, and radio and podcast mini players. While the screen is resumed, a handler resends
 * a HomeRequest every 60 seconds. The delay before the first refresh after a resume comes from
 * lastHomeResponseTime, which successful HOME replies update and a country change resets. Once the
 * layout is ready, the screen offers the rate dialog and registers the Firebase push token.
 */
package com.norvemex.chadio.controller.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.norvemex.chadio.R;
import com.norvemex.chadio.constant.ApiMethod;
import com.norvemex.chadio.controller.base.BaseActivity;
import com.norvemex.chadio.controller.dialog.RateDialog;
import com.norvemex.chadio.controller.fragment.MenuFragment;
import com.norvemex.chadio.model.request.HomeRequest;
import com.norvemex.chadio.model.request.SetPushNotificationTokenRequest;
import com.norvemex.chadio.model.response.BaseResponse;
import com.norvemex.chadio.view.adapter.LayoutAsListAdapter;
import com.norvemex.chadio.view.layout.MainActivityHeaderBgLayout;
import com.norvemex.chadio.view.layout.MainActivityHeaderLayout;
import com.norvemex.chadio.view.layout.PodcastMiniPlayerLayout;
import com.norvemex.chadio.view.layout.RadioMiniPlayerLayout;
import com.norvemex.chadio.view.widget.MainActivityRecyclerView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

public class MainActivity extends BaseActivity {
    @BindView(R.id.clRoot)
    CoordinatorLayout clRoot;
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.recyclerView)
    MainActivityRecyclerView recyclerView;
    @BindView(R.id.radioMiniPlayerLayout)
    RadioMiniPlayerLayout radioMiniPlayerLayout;
    @BindView(R.id.podcastMiniPlayerLayout)
    PodcastMiniPlayerLayout podcastMiniPlayerLayout;
    @BindView(R.id.headerLayout)
    MainActivityHeaderLayout headerLayout;
    @BindView(R.id.headerBgLayout)
    MainActivityHeaderBgLayout headerBgLayout;

    /**
     * Time in milliseconds of the last successful HOME reply; zero means none yet or a forced
     * refresh.
     */
    private long lastHomeResponseTime;
    /**
     * Each message sends a home request and queues the next one 60 seconds later, so the loop runs
     * until onPaused removes message 0. This no-argument Handler uses the looper of the thread
     * that creates the activity.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            sendHomeRequest();
            refreshHandler.sendEmptyMessageDelayed(0, 60 * 1000);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);

        activity.startActivity(intent);
    }

    public static void startWithNewTask(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);

        // NEW_TASK together with CLEAR_TASK clears the current task, so MainActivity becomes its
        // only activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Resetting the time to 0 makes the next scheduleHomeRefresh delay negative, so the
        // refresh fires at once when the screen resumes, which Android does after delivering this
        // result.
        if (requestCode == CountryListActivity.REQUEST_CODE && resultCode == RESULT_OK) {
            lastHomeResponseTime = 0;
        }
    }

    @Override
    public void onApiResponseReceive(ApiMethod apiMethod, BaseResponse baseResponse, boolean isSuccess) {
        if (apiMethod == ApiMethod.HOME && isSuccess) {
            // Only success moves the timestamp; after a failed request the next resume still
            // counts from the last success.
            lastHomeResponseTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first and leaves the screen only when the drawer is already
        // closed.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onEventReceive(int eventId, Object... params) {
        if (eventId == MainActivityHeaderLayout.EVENT_MENU_BUTTON_CLICK) {
            drawerLayout.openDrawer(Gravity.START);
        } else if (eventId == MenuFragment.EVENT_MENU_ITEM_CLICKED) {
            drawerLayout.closeDrawer(Gravity.START);
        }
    }

    @Override
    public void onLayoutReady() {
        super.onLayoutReady();

        RateDialog.showIfNeeded(activity);
        registerPushToken();
    }

    @Override
    public void onPaused() {
        super.onPaused();

        // Stops the refresh loop while paused; onResumed starts it again.
        refreshHandler.removeMessages(0);
    }

    @Override
    public void onResumed() {
        super.onResumed();

        scheduleHomeRefresh();
    }

    @Override
    public void prepareUI() {
        headerLayout.setRecyclerView(recyclerView);
        headerBgLayout.setRecyclerView(recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(new LayoutAsListAdapter(context, R.layout.layout_main_activity_list));
    }

    @Override
    public void setListeners() {
        radioMiniPlayerLayout.setCallback(radioCallback);
        podcastMiniPlayerLayout.setCallback(podcastCallback);
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // The content moves by the drawer width times the slide offset; for example, a 300
                // px drawer at offset 0.5 moves the content 150 px.
                float translationX = drawerView.getWidth() * slideOffset;

                clRoot.setTranslationX(translationX);
            }
        });
    }

    private void scheduleHomeRefresh() {
        // The delay is 60000 minus the time since the last success; if that was 20 s ago, it is
        // 40000 ms. When the time is 0 the value is far below zero, and Handler treats a negative
        // delay as zero.
        long remainingTime = 60000 - (System.currentTimeMillis() - lastHomeResponseTime);

        refreshHandler.sendEmptyMessageDelayed(0, remainingTime);
    }

    private void sendHomeRequest() {
        sendRequest(new HomeRequest());
    }

    private void registerPushToken() {
        SetPushNotificationTokenRequest request = new SetPushNotificationTokenRequest();

        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        // If fetching the token fails, nothing is stored or sent.
                        if (!task.isSuccessful()) {
                            return;
                        }

                        InstanceIdResult tokenResult = task.getResult();
                        String pushToken = tokenResult.getToken();

                        // The token is stored in preferences before it is sent to the server.
                        getPreference().setPushNotificationToken(pushToken);
                        request.setToken(pushToken);
                        sendRequest(request);
                    }
                });
    }

    /**
     * The list's bottom space is hidden only when both players are hidden, and showing either
     * player turns it on.
     */
    private RadioMiniPlayerLayout.Callback radioCallback = new RadioMiniPlayerLayout.Callback() {
        @Override
        public void onHide() {
            if (!podcastMiniPlayerLayout.isVisible()) {
                recyclerView.setBottomSpaceVisible(false);
            }
        }

        @Override
        public void onShow() {
            recyclerView.setBottomSpaceVisible(true);
        }
    };

    private PodcastMiniPlayerLayout.Callback podcastCallback = new PodcastMiniPlayerLayout.Callback() {
        @Override
        public void onHide() {
            if (!radioMiniPlayerLayout.isVisible()) {
                recyclerView.setBottomSpaceVisible(false);
            }
        }

        @Override
        public void onShow() {
            recyclerView.setBottomSpaceVisible(true);
        }
    };
}
