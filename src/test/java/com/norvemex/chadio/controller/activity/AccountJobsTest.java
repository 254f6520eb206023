/*
 * Drives the app's activities itself, a frame at a time, and checks the account jobs both on
 * screen and in the Store that Host's servers answer from. A list of ActivityControllers mirrors
 * the task, bottom first, with a parallel list holding the intent behind each start for a result.
 * open() pushes an activity, and step() follows one start or finish that the ShadowApplication
 * reports, handing results down the stack. until() repeats step() until a condition holds. The
 * tests type, click and read field errors on the top activity through small view helpers, then
 * assert on the Store, the preferences token and App's session.
 */
package com.norvemex.chadio.controller.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.norvemex.chadio.App;
import com.norvemex.chadio.Device;
import com.norvemex.chadio.Host;
import com.norvemex.chadio.R;
import com.norvemex.chadio.helper.PreferenceHelper;
import com.norvemex.chadio.manager.api.ApiManager;
import com.norvemex.chadio.view.layout.LocalRadiosLayout;
import com.norvemex.chadio.view.widget.DefaultEdittext;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.wx.wheelview.widget.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

import stubs.server.Store;

/**
 * The account jobs as a person does them, from the screen where each starts, against the
 * stand-in servers: log in, Facebook, register, passwords, profile, log out and country.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * One frame at about 60 frames a second; every frame() moves the main looper's clock by
     * exactly this much.
     */
    private static final Duration FRAME = Duration.ofMillis(17);

    /**
     * The same Store that the app's requests reach through Host's servers, so an account changed
     * here shows in the next answer, and what the app saved can be read back.
     */
    private Store store;
    /**
     * The task's activities, bottom first, and for each the intent that started it for a result.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Kept the same length as stack: open() adds a null for each push, step() sets the last entry
     * when the start was for a result and removes it when that activity finishes, so entry i
     * belongs to stack entry i.
     */
    private final List<Intent> forResult = new ArrayList<>();

    /**
     * The app's screens run endless animations (spinners, equalizer bars), so frames come only as
     * the clock moves, one at a time, and running the looper ends; the activities are therefore
     * run here a frame at a time rather than through Device.
     */
    @Before
    public void setUp() {
        // Taken before each test; the accounts and tokens it holds carry over between tests, which
        // is why the tests make their own accounts with account().
        store = Host.servers().getStore();
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown() {
        // Drops the account that the Facebook tests set with setAccountForTesting, so a later test
        // pressing the Facebook button does not log in through it.
        FacebookSdk.clearAccountForTesting();
    }

    @Test
    public void guestsFollowLeadsToLoginWhichOpensTheSessionAndCloses() throws Exception {
        // A guest session: no token is stored before the launch.
        launch(null);
        open(new Intent(App.getInstance(), ProfileActivity.class)
                .putExtra(ProfileActivity.EXTRA_USER_ID, store.findUser("john").id));
        // The follow button appears only once the profile has loaded, so the test runs frames
        // until it is shown.
        until(() -> view(R.id.btnFollow).isShown());

        click(R.id.btnFollow);
        until(LoginActivity.class);
        type(R.id.etEmailOrUsername, "ayse@example.com");
        type(R.id.etPassword, "secret1");
        click(R.id.btnLogin);
        // Login finishes on success, and step() pops it, so the profile underneath is on top
        // again.
        until(ProfileActivity.class);

        // The token saved in the preferences must be the one ApiManager sends and the one the
        // Store maps to the account that logged in.
        String token = PreferenceHelper.getInstance(App.getInstance()).getToken();
        assertEquals(store.findUser("ayse").id, App.getInstance().getMyUser().getId());
        assertTrue(App.getInstance().isLoggedIn());
        assertEquals(token, ApiManager.getInstance(App.getInstance()).getAuthorizationToken());
        assertEquals(store.findUser("ayse"), store.userByToken(token));
    }

    @Test
    public void loginRefusesAnEmptyOrMalformedFieldAndShowsTheServersRefusal() throws Exception {
        // Each click below is checked at once, with no frame run, because the field errors are set
        // during the click itself.
        openLogin();

        click(R.id.btnLogin);
        assertEquals(string(R.string.validation_default), error(R.id.etEmailOrUsername));
        // A text with an @ is checked as an e-mail and "ayse@example" is refused, while "ayse"
        // passes as a username, so the next error falls on the still empty password.
        type(R.id.etEmailOrUsername, "ayse@example");
        click(R.id.btnLogin);
        assertEquals(string(R.string.validation_email), error(R.id.etEmailOrUsername));
        type(R.id.etEmailOrUsername, "ayse");
        click(R.id.btnLogin);
        assertEquals(string(R.string.validation_default), error(R.id.etPassword));
        type(R.id.etPassword, "secret9");
        click(R.id.btnLogin);

        // The wrong password reaches the server; its refusal text is shown while the screen stays
        // on login and no session opens.
        until(() -> texts().contains("Wrong password"));
        assertTrue(current() instanceof LoginActivity);
        assertFalse(App.getInstance().isLoggedIn());
    }

    @Test
    public void loginThatRequiresANewPasswordLeadsThroughTheChangeToHome() throws Exception {
        // A fresh account whose password is secret7, flagged so that its next login must set a new
        // password.
        Store.User user = account();
        user.mustChangePassword = true;
        openLogin();
        type(R.id.etEmailOrUsername, user.username);
        type(R.id.etPassword, "secret7");
        click(R.id.btnLogin);
        until(ChangePasswordActivity.class);

        // Five characters are refused for the new password, the same refusal that registering
        // gives "12345".
        type(R.id.etNewPassword, "short");
        click(R.id.btnSave);
        assertEquals(string(R.string.validation_password_min_character), error(R.id.etNewPassword));
        type(R.id.etNewPassword, "better7");
        // A confirmation that differs puts its error on the confirmation field, not on the new
        // password.
        type(R.id.etConfirmNewPassword, "better8");
        click(R.id.btnSave);
        assertEquals(string(R.string.change_password_activity_password_match_validation), error(R.id.etConfirmNewPassword));
        type(R.id.etConfirmNewPassword, "better7");
        click(R.id.btnSave);
        until(MainActivity.class);

        // The Store account itself changed: the new password is kept and the flag is cleared by
        // the save.
        assertEquals("better7", user.password);
        assertFalse(user.mustChangePassword);
        assertEquals(user.id, App.getInstance().getMyUser().getId());
    }

    @Test
    public void resetPasswordValidatesThenMailsTheAccountAndReturnsToLogin() throws Exception {
        Store.User user = account();
        openLogin();
        click(R.id.btnForgotPassword);
        until(ResetPasswordActivity.class);

        // Same order of checks as login: empty first, then a malformed e-mail, then the server's
        // answer for an unknown address.
        click(R.id.btnSend);
        assertEquals(string(R.string.validation_default), error(R.id.etEmailOrUsername));
        type(R.id.etEmailOrUsername, "someone@");
        click(R.id.btnSend);
        assertEquals(string(R.string.validation_email), error(R.id.etEmailOrUsername));
        type(R.id.etEmailOrUsername, "nobody@example.com");
        click(R.id.btnSend);
        until(() -> texts().contains("No account was found with this e-mail address"));
        type(R.id.etEmailOrUsername, user.email);
        click(R.id.btnSend);
        until(LoginActivity.class);

        // The success toast, the temporary password and the last mail in the outbox, addressed to
        // the account, show the reset went through.
        assertEquals(string(R.string.reset_password_activity_success_toast_message), ShadowToast.getTextOfLatestToast());
        assertNotNull(user.tempPassword);
        assertTrue(store.outbox.get(store.outbox.size() - 1).startsWith("To: " + user.email));
    }

    @Test
    public void facebookLoginOfAKnownAccountOpensItsSession() throws Exception {
        Store.User kerem = store.findUser("kerem");
        // The Facebook id set for the device is kerem's providerId, so the server finds his
        // account instead of registering a new one.
        FacebookSdk.setAccountForTesting(kerem.providerId, "Kerem Demir", "Kerem", "Demir", "kerem@example.com");
        openLogin();

        click(R.id.flFacebookButton);
        until(MainActivity.class);

        assertEquals(kerem.id, App.getInstance().getMyUser().getId());
        assertEquals(kerem, store.userByToken(PreferenceHelper.getInstance(App.getInstance()).getToken()));
    }

    @Test
    public void facebookLoginOfAnUnknownAccountRegistersItFromItsProfile() throws Exception {
        // A nanoTime id matches no seeded providerId; the name takes its last eight digits, so an
        // id ending in 012345678 gives u12345678.
        String id = String.valueOf(System.nanoTime());
        String name = "u" + id.substring(id.length() - 8);
        FacebookSdk.setAccountForTesting(id, "Deniz Kaya", "Deniz", "Kaya", name + "@example.com");
        List<Uri> photos = new ArrayList<>();
        // Picasso's singleton is swapped for one that answers graph.facebook.com itself, recording
        // every asked URI in photos; finally puts the old one back.
        Picasso picasso = stubGraphPhotos(photos);
        try {
            openLogin();
            // The guest account's id is kept, because registering upgrades that account rather
            // than making a new one.
            int guestId = App.getInstance().getMyUser().getId();
            click(R.id.flFacebookButton);
            until(RegisterActivity.class);

            // The register screen comes filled from the Facebook profile, and the password field
            // is hidden because this account signs in through Facebook.
            assertEquals(name + "@example.com", text(R.id.etEmail));
            assertEquals("Deniz Kaya", text(R.id.etName));
            assertFalse(view(R.id.etPassword).isShown());
            until(() -> !photos.isEmpty());
            assertEquals("/" + id + "/picture", photos.get(0).getPath());
            type(R.id.etUsername, name);
            click(R.id.btnRegister);
            until(MainActivity.class);

            // The guest's own Store record now carries the username and provider id, with no
            // password, and the app keeps the same user id.
            Store.User user = store.user(guestId);
            assertEquals(name, user.username);
            assertEquals(id, user.providerId);
            assertNull(user.password);
            assertEquals(guestId, App.getInstance().getMyUser().getId());
            assertTrue(App.getInstance().isLoggedIn());
        } finally {
            restorePicasso(picasso);
        }
    }

    @Test
    public void registerChecksTheNameTakesACroppedPhotoAndUpgradesTheGuest() throws Exception {
        openLogin();
        int guestId = App.getInstance().getMyUser().getId();
        click(R.id.btnRegister);
        until(RegisterActivity.class);
        // The email, name and biography fields are text fields, each of its kind.
        for (int id : new int[]{R.id.etEmail, R.id.etName, R.id.etBio}) {
            // Masking with TYPE_MASK_CLASS keeps only the class bits, so the check holds whatever
            // variation or flag bits each field adds.
            assertEquals(InputType.TYPE_CLASS_TEXT, ((EditText) view(id).findViewById(R.id.editText)).getInputType() & InputType.TYPE_MASK_CLASS);
        }

        type(R.id.etUsername, "john");
        // Without settle() the one-second wait after typing would not pass, and the name check
        // would never be asked.
        settle();
        String taken = App.getInstance().getString(R.string.register_activity_username_already_exits_snackbar_message, "john");
        // The taken-name message is formatted with the name, so the expected text is built the
        // same way.
        until(() -> taken.equals(error(R.id.etUsername)));
        // "r" plus eight characters of a random UUID, so repeated runs against the same Store do
        // not collide with an earlier name.
        String name = "r" + UUID.randomUUID().toString().substring(0, 8);
        type(R.id.etUsername, name);
        settle();
        // The check mark inside the username field shows that the server found the name free.
        until(() -> view(R.id.etUsername).findViewById(R.id.ivCheck).isShown());
        type(R.id.etEmail, name + "@example");
        type(R.id.etName, "Deniz Kaya");
        click(R.id.btnRegister);
        assertEquals(string(R.string.validation_email), error(R.id.etEmail));
        type(R.id.etEmail, name + "@example.com");
        type(R.id.etPassword, "12345");
        click(R.id.btnRegister);
        assertEquals(string(R.string.validation_password_min_character), error(R.id.etPassword));
        type(R.id.etPassword, "secret6");
        // Picks and crops a picture; the photo view is shown once the cropped result is back.
        pickPhoto(R.id.llPhotoButton);
        assertTrue(view(R.id.ivUserPhoto).isShown());
        click(R.id.btnRegister);
        until(MainActivity.class);

        Store.User user = store.user(guestId);
        assertEquals(name, user.username);
        assertEquals("secret6", user.password);
        // The photo is stored by the last path segment of its URL, so a URL ending in /abc.png
        // must have a stored image under abc.png.
        assertNotNull(store.images.get(user.photo.substring(user.photo.lastIndexOf('/') + 1)));
        assertEquals(name, App.getInstance().getMyUser().getUsername());
    }

    @Test
    public void editProfileRefusesATakenNameThenSavesTheProfileAndPhoto() throws Exception {
        Store.User user = account();
        launch(user);
        // Launched with the account's token, the drawer's profile entry opens the person's own
        // profile, which has the edit button.
        openOwnProfile();
        click(R.id.ibEditProfile);
        until(EditProfileActivity.class);

        // lena is taken by another account, so the server refuses it.
        type(R.id.etUsername, "lena");
        settle();
        String taken = App.getInstance().getString(R.string.edit_profile_activity_username_already_exits_snackbar_message, "lena");
        until(() -> taken.equals(error(R.id.etUsername)));
        String name = "e" + UUID.randomUUID().toString().substring(0, 8);
        type(R.id.etUsername, name);
        settle();
        until(() -> view(R.id.etUsername).findViewById(R.id.ivCheck).isShown());
        type(R.id.etBio, "Night owl");
        pickPhoto(R.id.llPhotoButton);
        click(R.id.btnSave);
        // Saving finishes the edit screen, and step() returns to the profile below it.
        until(ProfileActivity.class);

        assertEquals(name, user.username);
        assertEquals("Night owl", user.biography);
        assertNotNull(user.photo);
        // The profile underneath shows the new name and biography once it has reloaded them.
        until(() -> texts().contains(name) && texts().contains("Night owl"));
    }

    @Test
    public void logoutEndsTheSessionAndTheRestartOpensAsAGuest() throws Exception {
        Store.User user = account();
        launch(user);
        // Read before logging out, to check below that the server dropped this token.
        String token = PreferenceHelper.getInstance(App.getInstance()).getToken();
        openOwnProfile();
        click(R.id.ibEditProfile);
        until(EditProfileActivity.class);

        click(R.id.btnLogout);
        String question = string(R.string.edit_profile_activity_logout_alert_message);
        // The wait also needs the dialog's root at full alpha, so the positive button is pressed
        // only once the dialog is fully shown.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && question.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage)).getText().toString())
                && ShadowDialog.getLatestDialog().findViewById(R.id.flRoot).getAlpha() == 1f);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        // Logging out goes back through the splash screen, which then opens home.
        until(SplashActivity.class);
        until(MainActivity.class);

        // The old token is gone from the Store and the app now runs as a different guest, whose
        // stored token is the one ApiManager sends.
        assertFalse(store.tokens.containsKey(token));
        assertFalse(App.getInstance().isLoggedIn());
        assertNotEquals(user.id, App.getInstance().getMyUser().getId());
        assertEquals(PreferenceHelper.getInstance(App.getInstance()).getToken(), ApiManager.getInstance(App.getInstance()).getAuthorizationToken());
    }

    @Test
    public void changedCountryIsSavedAndTheLocalRadiosFollowIt() throws Exception {
        launch(null);
        // The predicate accepts any view, so the first LocalRadiosLayout found in the home screen
        // is used.
        LocalRadiosLayout localRadios = Device.find(current().getWindow().getDecorView(), LocalRadiosLayout.class, v -> true);
        TextView country = localRadios.findViewById(R.id.tvCountry);
        // Its texts are read from this layout only, so other home sections that may show the same
        // radios do not count.
        until(() -> texts(localRadios).contains("Bosphorus FM"));
        assertEquals(App.getInstance().getString(R.string.main_activity_local_radios_layout_country_text, "Turkey"), country.getText().toString());

        country.performClick();
        until(CountryListActivity.class);
        until(() -> Device.find(current().getWindow().getDecorView(), WheelView.class, v -> true) != null);
        WheelView<?> wheel = Device.find(current().getWindow().getDecorView(), WheelView.class, v -> true);
        // Items are compared by their String.valueOf, and the wheel is set to the position whose
        // text is Germany.
        for (int i = 0; i < wheel.getCount(); i++) {
            if ("Germany".equals(String.valueOf(wheel.getItemAtPosition(i)))) {
                wheel.setSelection(i);
            }
        }
        // Done saves the country and finishes the list screen, returning to home.
        click(R.id.fabDone);
        until(MainActivity.class);

        // The country is checked on the server side, for the user the app is running as.
        assertEquals(4, store.user(App.getInstance().getMyUser().getId()).countryId);
        // The same layout found before the change is read, so the home screen updates in place
        // rather than being rebuilt.
        until(() -> texts(localRadios).contains("Berlin Dance Nights") && !texts(localRadios).contains("Bosphorus FM"));
        assertEquals(App.getInstance().getString(R.string.main_activity_local_radios_layout_country_text, "Germany"), country.getText().toString());
    }

    // region Helpers

    /**
     * Starts the app; with a user, as that user's returning session.
     */
    private void launch(Store.User user) throws Exception {
        if (user != null) {
            // The Store issues a token for the user and the preferences hold it before launch, as
            // if saved by an earlier run.
            PreferenceHelper.getInstance(App.getInstance()).setToken(store.issueToken(user));
        }
        // The package manager's launch intent names the launcher activity, the same one a person's
        // tap would start.
        open(App.getInstance().getPackageManager().getLaunchIntentForPackage(App.getInstance().getPackageName()));
        until(MainActivity.class);
    }

    /**
     * From the guest's home, the drawer's profile entry leads to login.
     */
    private void openLogin() throws Exception {
        launch(null);
        click(R.id.ibMenu);
        click(R.id.llProfile);
        until(LoginActivity.class);
    }

    private void openOwnProfile() throws Exception {
        click(R.id.ibMenu);
        click(R.id.llProfile);
        until(ProfileActivity.class);
        // Only the own profile has the edit button; the test waits until it exists and the
        // username is shown, i.e. the profile has loaded.
        until(() -> view(R.id.ibEditProfile) != null && view(R.id.tvUsername).isShown());
    }

    /**
     * A registered account of its own, so no test changes a seeded one.
     */
    private Store.User account() {
        // Filled in under the store's lock, the same lock the tests take around other changes to
        // the Store.
        synchronized (store) {
            Store.User user = store.newGuest(null, 0);
            user.username = "a" + UUID.randomUUID().toString().substring(0, 8);
            user.email = user.username + "@example.com";
            user.password = "secret7";
            user.fullName = "Test User";
            return user;
        }
    }

    /**
     * Picks a picture through the system picker (answered here, as the person would pick one)
     * and crops it on the cropper's screen.
     */
    private void pickPhoto(int button) throws Exception {
        // Kept before clicking, because the picker's result must go to this screen, and the test
        // returns to its class after cropping.
        Activity screen = current();
        click(button);
        // The picker start sits in both the for-result queue and the plain started-activity queue;
        // taking it from both keeps step() from opening the chooser as an activity.
        ShadowActivity.IntentForResult pick = shadowOf(App.getInstance()).getNextStartedActivityForResult();
        shadowOf(App.getInstance()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
        File picture = File.createTempFile("picked", ".png");
        picture.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A plain 300 by 200 PNG in a temporary file stands for the picture the person chose.
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result goes straight to the screen, as the picker would deliver it; the screen then
        // starts the cropper, which until() opens.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        until(CropImageActivity.class);
        ArrayList<View> ok = new ArrayList<>();
        // The cropper's confirm control is found by the platform's OK text and pressed, which
        // finishes the cropper with the cropped image.
        current().getWindow().getDecorView().findViewsWithText(ok, string(android.R.string.ok), View.FIND_VIEWS_WITH_TEXT);
        ok.get(0).performClick();
        until(screen.getClass());
    }

    /**
     * Lets the one-second wait after typing pass and the check's answer arrive.
     */
    private void settle() throws Exception {
        // 1100 ms passes the one-second wait after typing by a tenth of a second, so the check is
        // then sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    /**
     * The Facebook photo host, answered on the device so nothing leaves it.
     */
    private static Picasso stubGraphPhotos(List<Uri> photos) throws Exception {
        Picasso picasso = new Picasso.Builder(App.getInstance()).addRequestHandler(new RequestHandler() {
            @Override
            public boolean canHandleRequest(Request data) {
                // Only requests to the Facebook photo host are taken; any other image still goes
                // through Picasso's own handlers.
                return "graph.facebook.com".equals(data.uri.getHost());
            }

            @Override
            public Result load(Request request, int networkPolicy) {
                photos.add(request.uri);
                // An 8 by 8 bitmap is enough for the photo view, marked as loaded from the
                // network.
                return new Result(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), Picasso.LoadedFrom.NETWORK);
            }
        }).build();
        // Installs the new instance and returns the one it replaced, which the test keeps to
        // restore later.
        return singleton(picasso);
    }

    private static void restorePicasso(Picasso previous) throws Exception {
        // singleton() puts the old instance back and returns the stub, which is then shut down.
        singleton(previous).shutdown();
    }

    private static Picasso singleton(Picasso picasso) throws Exception {
        // Picasso's static singleton field is private, so reflection reads and replaces it.
        Field field = Picasso.class.getDeclaredField("singleton");
        field.setAccessible(true);
        Picasso previous = (Picasso) field.get(null);
        field.set(null, picasso);
        return previous;
    }

    /**
     * Starts an activity as Android does: on top of the task (or of a cleared one), shown, with
     * the focus.
     */
    private void open(Intent intent) throws Exception {
        if (!stack.isEmpty()) {
            // The activity below goes through pause and stop before the new one starts, as in a
            // real task.
            top().pause().stop();
        }
        // A clearing start destroys every activity in the task, bottom first, and empties both
        // lists together.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (ActivityController<? extends Activity> controller : stack) {
                controller.destroy();
            }
            stack.clear();
            forResult.clear();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        stack.add(controller);
        forResult.add(null);
        frame();
        // An activity that finished during setup, such as a screen that only passes on to the
        // next, is neither made visible nor given the focus.
        if (!controller.get().isFinishing()) {
            controller.get().getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
            controller.windowFocusChanged(true);
        }
    }

    /**
     * Follows one change: an activity the app started, or the top one finishing (its result
     * going to the one below when that one asked for it); then one frame.
     */
    private void step() throws Exception {
        ShadowApplication application = shadowOf(App.getInstance());
        // Only peeked at first: it is taken off the for-result queue only if it turns out to be
        // the same start as the plain one below.
        ShadowActivity.IntentForResult request = application.peekNextStartedActivityForResult();
        Intent next = application.getNextStartedActivity();
        if (next != null) {
            // filterEquals compares action, data, type, class and categories but not extras, so a
            // start is matched to its request even when extras differ.
            boolean isForResult = request != null && request.intent.filterEquals(next);
            if (isForResult) {
                application.getNextStartedActivityForResult();
            }
            open(next);
            // open() has already pushed the new activity, so the last entry belongs to it.
            forResult.set(forResult.size() - 1, isForResult ? request.intent : null);
        } else if (!stack.isEmpty() && current().isFinishing()) {
            Activity finished = current();
            // Removed before the activity is destroyed, so both lists stay the same length.
            Intent requestIntent = forResult.remove(forResult.size() - 1);
            stack.remove(stack.size() - 1).pause().stop().destroy();
            if (!stack.isEmpty()) {
                if (requestIntent != null) {
                    // Only an activity started for a result hands its result code and intent to
                    // the one below.
                    shadowOf(current()).receiveResult(requestIntent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
                }
                // The uncovered activity is brought back through restart and resume and then gets
                // the focus again.
                top().restart().resume().windowFocusChanged(true);
            }
        }
        frame();
    }

    /**
     * Moves the clock by one frame; the looper runs what falls due, and the screens draw once.
     */
    private static void frame() {
        // idleFor moves the paused Choreographer's clock by one frame, so at most one frame is
        // drawn per call.
        shadowOf(Looper.getMainLooper()).idleFor(FRAME);
    }

    /**
     * Runs the app until the condition holds; a minute at most, as the machine may be busy.
     */
    private void until(Callable<Boolean> condition) throws Exception {
        // The deadline is measured on the wall clock, not the looper's clock, which until() moves
        // only a frame at a time.
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            step();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // The message names the top activity and lists what it shows, to see where the app
                // stopped.
                throw new AssertionError("timed out on " + current() + ":\n" + texts());
            }
            // A short sleep between steps lets threads other than the test's run, so their answers
            // can arrive.
            Thread.sleep(5);
        }
    }

    private <T extends Activity> T until(Class<T> type) throws Exception {
        until(() -> type.isInstance(current()));
        return type.cast(current());
    }

    private ActivityController<? extends Activity> top() {
        return stack.get(stack.size() - 1);
    }

    private Activity current() {
        // Null before the first open() and once every activity has finished.
        return stack.isEmpty() ? null : top().get();
    }

    /**
     * The texts the screen on top shows, one a line.
     */
    private String texts() {
        return texts(current().getWindow().getDecorView());
    }

    private static String texts(View view) {
        StringBuilder texts = new StringBuilder();
        collect(view, texts);
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        // A shown view with text adds one line; views are visited depth first, parent before
        // children.
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        // A group that is not shown is skipped whole, so hidden subtrees add nothing.
        if (view.isShown() && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private View view(int id) {
        return current().findViewById(id);
    }

    private void click(int id) {
        // The click runs at once; anything it starts waits for the next step().
        view(id).performClick();
    }

    private void type(int id, String text) {
        ((DefaultEdittext) view(id)).setText(text);
    }

    private String text(int id) {
        return ((DefaultEdittext) view(id)).getText();
    }

    private String error(int id) {
        // DefaultEdittext wraps an EditText with the id editText; its error is read there, and
        // null means no error is shown.
        CharSequence error = ((EditText) view(id).findViewById(R.id.editText)).getError();
        return error == null ? null : error.toString();
    }

    private static String string(int id) {
        return App.getInstance().getString(id);
    }

    // endregion
}
