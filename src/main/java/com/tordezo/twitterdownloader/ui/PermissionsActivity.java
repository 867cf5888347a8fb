package com.tordezo.twitterdownloader.ui;

import a.b.k.c_2;
import a.b.k.d_2;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.tordezo.twitterdownloader.R;

/**
 * Requests the storage permissions and reports back to MainActivity through the result code. It
 * returns 1 when granted and 0 when still refused after the settings screen.
 */
public class PermissionsActivity extends d_2 {
    public static final int REQUEST_CODE = 100;
    /**
     * Static and shared, since MainActivity checks against this same list.
     */
    public static String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Set only when the settings screen is opened, so the first onResume after onCreate does not
     * finish the activity.
     */
    public boolean isRequireCheck = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        d.a.a.a.b_2 helper = d.a.a.a.b_2.a(this);
        helper.a(REQUEST_CODE);
        helper.a(permissions);
        helper.a();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        d.a.a.a.b_2.a(this, requestCode, permissions, grantResults);
    }

    @d.a.a.a.c_2(requestCode = REQUEST_CODE)
    public void doSomething() {
        // 1 is non-zero, so MainActivity stays open.
        setResult(1);
        finish();
    }

    @d.a.a.a.a_2(requestCode = REQUEST_CODE)
    public void doFailSomething() {
        c_2.a_2 builder = new c_2.a_2(this);
        builder.a(getString(R.string.permission_tip));
        builder.a(false);
        builder.b(getString(R.string.settings), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.parse("package:" + getPackageName());
                intent.setData(uri);
                startActivity(intent);
                isRequireCheck = true;
            }
        });
        builder.a().show();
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
            // Finishes either way; only the result code differs, and 0 makes MainActivity close as
            // well.
            if(hasPermission(permissions)){
                setResult(1);
                finish();
            }else{
                setResult(0);
                finish();
            }
        }

    }
}
