package com.norvemex.chadio.controller.base;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.norvemex.chadio.manager.BaseManager;
import com.norvemex.chadio.view.layout.BaseLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity that forwards its lifecycle events to registered managers and layouts.
 */
public class BaseManagerActivity extends BaseApiActivity {

    /**
     * Managers are always notified before layouts in every callback, so a layout may rely on
     * manager state updated in the same event.
     */
    private List<BaseManager> managers;
    private List<BaseLayout> layouts;


    /**
     * Initialize private fields
     */
    public BaseManagerActivity() {
        // Lists start empty in the constructor, so registration before onCreated is safe and early
        // registrants receive the created event.
        this.managers = new ArrayList<>();
        this.layouts = new ArrayList<>();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //Inform all managers we have a result
        for (BaseManager manager : this.managers) {
            manager.onActivityResult(requestCode, resultCode, data);
        }

        //Inform all layouts we have a result
        for (BaseLayout layout : this.layouts) {
            layout.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void onCreated() {
        // The parent handler runs before forwarding here and in every other callback, so
        // registrants observe the activity already in its new state.
        super.onCreated();

        //Inform all managers we are created
        for (BaseManager manager : this.managers) {
            manager.onActivityCreated();
        }

        //Inform all layouts we have created
        for (BaseLayout layout : this.layouts) {
            layout.onActivityCreated();
        }
    }


    @Override
    public void onDestroyed() {
        // Each registrant first gets the destroyed event, then is torn down and detached as an API
        // listener, so nothing fires on it afterwards.
        super.onDestroyed();
        
        //Inform all managers we are destroyed
        for (BaseManager manager : this.managers) {
            manager.onActivityDestroyed();
            // Registering or removing during any forwarding loop would change the list
            // mid-iteration and throw from the iterator.
            manager.destroy();

            //Remove the manager
            removeApiListener(manager);
        }

        //Inform all layouts we have destroyed
        for (BaseLayout layout : this.layouts) {
            layout.onActivityDestroyed();
            layout.destroy();

            //Remove the layout
            removeApiListener(layout);
        }

        //Clear all lists
        this.managers.clear();
        // Clearing after teardown means the activity holds no references to destroyed objects; a
        // later callback finds empty lists and does nothing.
        this.layouts.clear();
    }


    @Override
    public void onLayoutReady() {
        super.onLayoutReady();

        //Inform all managers we have a layoutReady
        for (BaseManager manager : this.managers) {
            manager.onActivityLayoutReady();
        }
        
        //Inform all layouts we have a layoutReady
        for (BaseLayout layout : this.layouts) {
            layout.onActivityLayoutReady();
        }
    }


    @Override
    public void onPaused() {
        super.onPaused();

        //Inform all managers we have a pause
        for (BaseManager manager : this.managers) {
            manager.onActivityPaused();
        }

        //Inform all layouts we have a pause
        for (BaseLayout layout : this.layouts) {
            layout.onActivityPaused();
        }
    }


    /**
     * Add a layout
     *
     * @param layout layout instance
     */
    public void registerLayout(BaseLayout layout) {

        //Add this layout to the list of layouts
        this.layouts.add(layout);
    }

    /**
     * Add a manager
     *
     * @param manager manager instance
     */
    public void registerManager(BaseManager manager) {

        //Add this manager to the list of managers
        this.managers.add(manager);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        //Inform all managers of the permission grant result
        for (BaseManager manager : this.managers) {
            // The same request code and arrays reach every registrant, so each one must ignore
            // request codes it did not issue itself.
            manager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

        //Inform all layouts of the permission grant result
        for (BaseLayout layout : this.layouts) {
            layout.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    @Override
    public void onResumed() {
        super.onResumed();

        //Inform all managers we have a resume
        for (BaseManager manager : this.managers) {
            manager.onActivityResumed();
        }

        //Inform all layouts we have a resume
        for (BaseLayout layout : this.layouts) {
            layout.onActivityResumed();
        }
    }


    @Override
    public void onStarted() {
        super.onStarted();

        //Inform all managers we are started
        for (BaseManager manager : this.managers) {
            manager.onActivityStarted();
        }

        //Inform all layouts we have started
        for (BaseLayout layout : this.layouts) {
            layout.onActivityStarted();
        }
    }


    @Override
    public void onStopped() {
        super.onStopped();

        //Inform all managers we are stopped
        for (BaseManager manager : this.managers) {
            manager.onActivityStopped();
        }

        //Inform all layouts we have stopped
        for (BaseLayout layout : this.layouts) {
            layout.onActivityStopped();
        }
    }
}
