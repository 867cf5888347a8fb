/*
 * Hosts the home and downloaded-videos fragments, switched by a radio group, plus buttons that
 * open the Twitter app, a help dialog and an ad-removal purchase. On creation it launches
 * PermissionsActivity with request code 10 if storage access is missing, and passes text shared
 * through ACTION_SEND to DownloadUtils. It acts as the BillingHelper listener: queried product
 * details fill the purchases map that the ad image click reads. A verified remove_ads purchase,
 * past or new, hides the ad image and records the removal in MyApplication and Prefs.
 */
package com.tordezo.twitterdownloader.ui;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Toast;

import app.core.main.billing.BillingHelper;
import app.core.main.billing.BillingUtils;
import app.dialog.HelpDialog;
import app.fragment.HomeFragment;
import app.fragment.VideoListFragment;
import app.core.main.util.Constants;
import app.core.main.util.DownloadUtils;
import app.core.main.util.Prefs;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import com.tordezo.twitterdownloader.MyApplication;
import com.tordezo.twitterdownloader.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends AppCompatActivity implements BillingHelper.BillingListener {
	public HomeFragment homeFragment ;
	public VideoListFragment downloadFragment ;
	public ImageView adsImage;
	public BillingHelper billingHelper;
	public String publicKey = "YOUR_LICENSE_PUBLIC_KEY";
	/**
	 * Stays empty until onPurchasesQueried replaces it, and while it is empty the ad image ignores
	 * clicks.
	 */
	public HashMap<String, SkuDetails> purchases = new HashMap<>();
	public List<String> removeAdsSkus = Arrays.asList("remove_ads");
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 10 is the PermissionsActivity request. That screen returns RESULT_CANCELED when
		// access is still denied after the settings page, or when it closes without setting a
		// result, and this activity then finishes too.
		switch (requestCode){
			case 10:
				if(resultCode == RESULT_CANCELED)
					finish();
				break;
		}
	}

	/**
	 * Returns true only if every listed permission is granted; an empty array yields true.
	 */
	public final boolean hasPermission(String[] permissions){
		for(String permission:permissions)
			if(checkCallingOrSelfPermission(permission)!= PackageManager.PERMISSION_GRANTED)
				return false;
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		adsImage = findViewById(R.id.iv_ads);
		// Setup continues below without waiting for the permission result.
		if(!hasPermission(PermissionsActivity.permissions)){
			startActivityForResult(new Intent(this, PermissionsActivity.class), 10);
		}
		setupFragments();
		setupClickListeners();

		Intent intent = getIntent();
		String action = intent.getAction();
		String type = intent.getType();

		if (Intent.ACTION_SEND.equals(action) && type != null) {
			if ("text/plain".equals(type)) {
				String link = intent.getStringExtra(Intent.EXTRA_TEXT);
				if(link!=null)
					DownloadUtils.handleSharedText(link, this);
			}
		}

		// The billing client is only created while ads are still shown, so billingHelper stays
		// null otherwise and onDestroy checks for that.
		if(!MyApplication.adsRemoved)
			billingHelper = new BillingHelper(this, this, removeAdsSkus);
		else
			adsImage.setVisibility(View.GONE);


	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(billingHelper!=null)
			billingHelper.destroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Constants.refresh runs on every resume once storage access is granted, including the
		// return from PermissionsActivity.
		if(hasPermission(PermissionsActivity.permissions))
			Constants.refresh(this);
	}

	public final void setupFragments() {
		homeFragment = new HomeFragment();
		downloadFragment = new VideoListFragment();
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.add(R.id.fl_fragment, homeFragment);
		transaction.show(homeFragment);
		transaction.hide(downloadFragment);
		transaction.commit();

		RadioGroup radioGroup = findViewById(R.id.radio_group);
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int i) {
				FragmentTransaction transaction;
				switch (i){
					case R.id.rb_home:
						transaction = getSupportFragmentManager().beginTransaction();
						transaction.hide(downloadFragment);
						transaction.show(homeFragment);
						transaction.commit();
						break;
					case R.id.rb_download:
						// The download fragment is only added the first time it is shown
						if(downloadFragment.isAdded()) {
							transaction = getSupportFragmentManager().beginTransaction();
							transaction.hide(homeFragment);
							transaction.show(downloadFragment);
							transaction.commit();
						}else{
							transaction = getSupportFragmentManager().beginTransaction();
							transaction.add(R.id.fl_fragment, downloadFragment);
							transaction.hide(homeFragment);
							transaction.show(downloadFragment);
							transaction.commit();
						}
						break;
				}
			}
		});
	}

	public final void setupClickListeners() {
		findViewById(R.id.iv_open_twitter).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This returns null when no launchable Twitter app is installed, and a toast is
				// shown instead.
				Intent intent = getPackageManager().getLaunchIntentForPackage("com.twitter.android");
				if (intent != null)
					startActivity(intent);
				else
					Toast.makeText(MainActivity.this, getString(R.string.not_install_twitter), Toast.LENGTH_SHORT).show();
			}
		});
		findViewById(R.id.iv_help).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HelpDialog dialog = new HelpDialog(MainActivity.this);
				dialog.show();
			}
		});

		adsImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The purchase dialog appears only after product details have been queried.
				if(!purchases.isEmpty()) {
					AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
					builder.setMessage(getString(R.string.give_me_bread));
					builder.setNegativeButton(getString(R.string.appraise_no), null);
					builder.setPositiveButton(R.string.bread_yes, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
							billingHelper.purchase(purchases.get("remove_ads"));
						}
					});
					builder.show();
				}
			}
		});
	}

	@Override
	public void onPurchasesQueried(HashMap<String, SkuDetails> ps) {
		purchases = ps;
	}

	@Override
	public void onPurchaseHistory(List<Purchase> purchaseHistory) {
		if (purchaseHistory != null){
			for (Purchase purchaseHistoryRecord : purchaseHistory) {
				// A record counts only if its SKU is remove_ads and its signature verifies against
				// publicKey; other records change nothing.
				if(purchaseHistoryRecord.getSku().equals("remove_ads")
						&& BillingUtils.verifyPurchase(publicKey, purchaseHistoryRecord.getOriginalJson(), purchaseHistoryRecord.getSignature())){
					adsImage.setVisibility(View.GONE);
					MyApplication.adsRemoved = true;
					Prefs.putBoolean("removed_ads", true);
				}
			}
		}
	}

	@Override
	public void onPurchaseFinished(Purchase p) {
		// Unverified purchases show no message and leave the ads in place.
		if (BillingUtils.verifyPurchase(publicKey, p.getOriginalJson(), p.getSignature())) {
			Toast.makeText(getApplicationContext(), getString(R.string.purchase_successful), Toast.LENGTH_SHORT).show();
			adsImage.setVisibility(View.GONE);
			MyApplication.adsRemoved = true;
			Prefs.putBoolean("removed_ads", true);
		}
	}
}
