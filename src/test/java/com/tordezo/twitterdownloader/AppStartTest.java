/*
 * Robolectric tests of what the user meets at launch: the two tabs, the storage-permission round
 * trip through PermissionsActivity, the help dialog, the open-Twitter button and TipDialog.
 * Without grantStorage, MainActivity asks for permissions first. start builds the activity through
 * setup and then idles the main looper so any work it posted has run.
 */
package com.tordezo.twitterdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.core.main.util.Constants;
import app.dialog.HelpDialog;
import app.dialog.TipDialog;

import com.tordezo.twitterdownloader.ui.MainActivity;
import com.tordezo.twitterdownloader.ui.PermissionsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    final Application app = RuntimeEnvironment.getApplication();

    static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Grants both storage permissions on the application, so MainActivity skips
     * PermissionsActivity and refresh can create the folder.
     */
    static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void startsOnHomeAndSwitchesTabs() {
        grantStorage();
        MainActivity activity = start();
        // With storage granted, nothing is launched to ask for permissions.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(new File(Constants.downloadPath).isDirectory());
        assertTrue(activity.homeFragment.isVisible());
        // The downloads fragment is added on first use, not at start.
        assertFalse(activity.downloadFragment.isAdded());

        activity.findViewById(R.id.rb_download).performClick();
        // Idling lets the fragment transaction from the tab click run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.downloadFragment.isVisible());
        // Switching tabs hides the other fragment rather than removing it.
        assertTrue(activity.homeFragment.isHidden());

        activity.findViewById(R.id.rb_home).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.homeFragment.isVisible());
        assertTrue(activity.downloadFragment.isHidden());
    }

    @Test
    public void withoutStorageAsksForPermissionsAndClosesWhenRefused() {
        MainActivity main = start();
        // Without storage granted, start launches PermissionsActivity for a result with request
        // code 10.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(PermissionsActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(10, request.requestCode);

        ActivityController<PermissionsActivity> controller = Robolectric.buildActivity(PermissionsActivity.class, request.intent).setup();
        PermissionsActivity permissions = controller.get();
        assertEquals(PermissionsActivity.REQUEST_CODE, shadowOf(permissions).getLastRequestedPermission().requestCode);
        // -1 is PackageManager.PERMISSION_DENIED for both permissions, which makes the activity
        // show its explanation dialog.
        permissions.onRequestPermissionsResult(PermissionsActivity.REQUEST_CODE, PermissionsActivity.permissions, new int[]{-1, -1});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Clears earlier starts so that the next started intent is the one from the dialog button.
        shadowOf(permissions).clearNextStartedActivities();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(permissions).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings screen opens on this app's details page.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());

        // Returning from settings with storage still missing finishes the activity with result 0,
        // and MainActivity finishes when it receives 0.
        controller.pause().resume();
        assertTrue(permissions.isFinishing());
        assertEquals(0, shadowOf(permissions).getResultCode());
        shadowOf(main).receiveResult(request.intent, 0, null);
        assertTrue(main.isFinishing());
    }

    @Test
    public void grantedPermissionsKeepMainOpen() {
        MainActivity main = start();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        PermissionsActivity permissions = Robolectric.buildActivity(PermissionsActivity.class, request.intent).setup().get();
        // 0 is PackageManager.PERMISSION_GRANTED; granting finishes the activity with result 1,
        // which keeps MainActivity open.
        permissions.onRequestPermissionsResult(PermissionsActivity.REQUEST_CODE, PermissionsActivity.permissions, new int[]{0, 0});
        assertTrue(permissions.isFinishing());
        assertEquals(1, shadowOf(permissions).getResultCode());
        shadowOf(main).receiveResult(request.intent, 1, null);
        assertFalse(main.isFinishing());

        grantStorage();
        // When storage is already granted, PermissionsActivity finishes during setup without
        // asking.
        PermissionsActivity alreadyGranted = Robolectric.buildActivity(PermissionsActivity.class).setup().get();
        assertTrue(alreadyGranted.isFinishing());
        assertEquals(1, shadowOf(alreadyGranted).getResultCode());
    }

    @Test
    public void helpOpensAndCloses() {
        start().findViewById(R.id.iv_help).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof HelpDialog && dialog.isShowing());
        // The help text is the second child of the dialog's root layout; on this runtime it is the
        // help_android10 text.
        ViewGroup root = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(app.getString(R.string.help_android10), ((TextView) root.getChildAt(1)).getText().toString());
        dialog.findViewById(R.id.iv_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void opensTwitterOrToastsWhenMissing() {
        MainActivity activity = start();
        activity.findViewById(R.id.iv_open_twitter).performClick();
        // With no launcher activity for that app installed, the button only shows a toast.
        assertEquals(app.getString(R.string.not_install_twitter), ShadowToast.getTextOfLatestToast());

        ComponentName twitter = new ComponentName("com.twitter.android", "com.twitter.android.StartActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(twitter);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // Registering a launcher activity for that package makes the same click start it.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(twitter, filter);
        activity.findViewById(R.id.iv_open_twitter).performClick();
        assertEquals(twitter, shadowOf(activity).getNextStartedActivity().getComponent());
    }

    @Test
    public void tipDialogConfirmRunsListenerAndCancelOnlyCloses() {
        MainActivity activity = start();
        final int[] confirmed = {0};
        View.OnClickListener listener = v -> confirmed[0]++;
        TipDialog dialog = new TipDialog(activity);
        dialog.showMessage("Delete it?", listener);
        assertEquals("Delete it?", dialog.messageView.getText().toString());
        // Confirm runs the listener once and dismisses the dialog.
        dialog.findViewById(R.id.btn_dialog_confirm).performClick();
        assertEquals(1, confirmed[0]);
        assertFalse(dialog.isShowing());

        // The same dialog is reused; cancel only dismisses it, so the count stays at 1.
        dialog.showMessage("Again?", listener);
        dialog.findViewById(R.id.btn_dialog_cancel).performClick();
        assertEquals(1, confirmed[0]);
        assertFalse(dialog.isShowing());
    }
}
