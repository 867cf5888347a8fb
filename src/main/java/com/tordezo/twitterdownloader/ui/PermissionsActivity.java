/*
 * Requests read and write external storage through PermissionGen, which routes the outcome for
 * request code 100 to the method annotated for success or failure. Success returns
 * RESULT_FIRST_USER at once. Failure shows a dialog that opens this app's settings page, and the
 * next onResume re-checks the permissions and finishes with RESULT_FIRST_USER or RESULT_CANCELED.
 */
package com.tordezo.twitterdownloader.ui;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.tordezo.twitterdownloader.R;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

public class PermissionsActivity extends AppCompatActivity {
    public static final int REQUEST_CODE = 100;
    /**
     * MainActivity also reads this array to decide whether to launch this screen and whether to
     * refresh Constants.
     */
    public static String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Set only when the settings page is opened, so the onResume that follows onCreate does not
     * finish the screen early.
     */
    public boolean isRequireCheck = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PermissionGen helper = PermissionGen.with(this);
        helper.addRequestCode(REQUEST_CODE);
        helper.permissions(permissions);
        helper.request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // This forwarding is what lets PermissionGen invoke the annotated callbacks below.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = REQUEST_CODE)
    public void onPermissionsGranted() {
        setResult(RESULT_FIRST_USER);
        finish();
    }

    @PermissionFail(requestCode = REQUEST_CODE)
    public void onPermissionsDenied() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.permission_tip));
        // Back presses and outside taps do not dismiss the dialog, so its settings button is the
        // only way forward.
        builder.setCancelable(false);
        builder.setPositiveButton(getString(R.string.settings), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.parse("package:" + getPackageName());
                intent.setData(uri);
                startActivity(intent);
                isRequireCheck = true;
            }
        });
        builder.create().show();
    }

    private boolean hasPermission(String[] permissions){
        for(String permission:permissions)
            if(checkCallingOrSelfPermission(permission)!=PackageManager.PERMISSION_GRANTED)
                return false;
        return true;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Re-check after returning from the app settings screen
        if(isRequireCheck){
            if(hasPermission(permissions)){
                setResult(RESULT_FIRST_USER);
                finish();
            }else{
                setResult(RESULT_CANCELED);
                finish();
            }
        }

    }
}
