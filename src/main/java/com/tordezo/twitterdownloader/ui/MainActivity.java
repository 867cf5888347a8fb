package com.tordezo.twitterdownloader.ui;

import a.b.k.d_2;
import a.h.a.n;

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

import b.a.a.a.h_2;
import b.a.a.a.j;

import com.tordezo.twitterdownloader.MyApplication;
import com.tordezo.twitterdownloader.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Main screen with home and download tabs, share-intent handling and the remove-ads purchase.
 */
public class MainActivity extends d_2 implements BillingHelper.BillingListener {
	public HomeFragment homeFragment ;
	public VideoListFragment downloadFragment ;
	public ImageView adsImage;
	public BillingHelper billingHelper;
	public String publicKey = "YOUR_LICENSE_PUBLIC_KEY";
	public HashMap<String, j> purchases = new HashMap<>();
	public List<String> removeAdsSkus = Arrays.asList("remove_ads");
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode){
			// 10 is the code used when starting PermissionsActivity. That activity returns 0 if
			// permissions are still refused after the settings screen. 0 is also the value of
			// RESULT_CANCELED, so backing out of it closes this screen too; any other result keeps
			// it open.
			case 10:
				if(resultCode == 0)
					finish();
				break;
		}
	}

	/**
	 * Returns true for an empty array and false at the first permission not granted.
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
		adsImage = (ImageView) findViewById(R.id.iv_ads);
		if(!hasPermission(PermissionsActivity.permissions)){
			// Setup below runs without waiting for the result. Permission-dependent work is gated
			// in onResume instead.
			startActivityForResult(new Intent(this, PermissionsActivity.class), 10);
		}
		setupFragments();
		setupClickListeners();

		Intent intent = getIntent();
		String action = intent.getAction();
		String type = intent.getType();

		// Only plain-text shares with non-null text are handed on; other shares are ignored.
		if (Intent.ACTION_SEND.equals(action) && type != null) {
			if ("text/plain".equals(type)) {
				String link = intent.getStringExtra(Intent.EXTRA_TEXT);
				if(link!=null)
					DownloadUtils.handleSharedText(link, this);
			}
		}

		// billingHelper stays null once ads are removed, hence the null check in onDestroy.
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
		// Skipped until both storage permissions are granted. It runs again on every resume, e.g.
		// after returning from PermissionsActivity.
		if(hasPermission(PermissionsActivity.permissions))
			Constants.refresh(this);
	}

	public final void setupFragments() {
		// Both fragments are created once here and reused on every tab switch.
		homeFragment = new HomeFragment();
		downloadFragment = new VideoListFragment();
		n transaction = getSupportFragmentManager().a();
		transaction.a(R.id.fl_fragment, homeFragment);
		transaction.c(homeFragment);
		transaction.a(downloadFragment);
		transaction.a();

		RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radio_group);
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int i) {
				n transaction;
				switch (i){
					case R.id.rb_home:
						transaction = getSupportFragmentManager().a();
						transaction.a(downloadFragment);
						transaction.c(homeFragment);
						transaction.a();
						break;
					case R.id.rb_download:
						// The download fragment is only added the first time it is shown
						if(downloadFragment.E()) {
							transaction = getSupportFragmentManager().a();
							transaction.a(homeFragment);
							transaction.c(downloadFragment);
							transaction.a();
						}else{
							transaction = getSupportFragmentManager().a();
							transaction.a(R.id.fl_fragment, downloadFragment);
							transaction.a(homeFragment);
							transaction.c(downloadFragment);
							transaction.a();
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
				// purchases starts empty and is replaced only in onPurchasesQueried, so tapping
				// does nothing until that callback has delivered a non-empty map.
				if(!purchases.isEmpty()) {
					a.b.k.c_2.a_2 builder = new a.b.k.c_2.a_2(MainActivity.this);
					builder.a(getString(R.string.give_me_bread));
					builder.a(getString(R.string.appraise_no), null);
					builder.a(R.string.bread_yes, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
							billingHelper.purchase(purchases.get("remove_ads"));
						}
					});
					builder.c();
				}
			}
		});
	}

	@Override
	public void onPurchasesQueried(HashMap<String, j> ps) {
		purchases = ps;
	}

	@Override
	public void onPurchaseHistory(List<h_2> purchaseHistory) {
		// A null history is ignored. Every verified "remove_ads" record hides the banner and sets
		// the flag both in memory and in Prefs under "removed_ads".
		if (purchaseHistory != null){
			for (h_2 purchaseHistoryRecord : purchaseHistory) {
				if(purchaseHistoryRecord.e().equals("remove_ads")
						&& BillingUtils.verifyPurchase(publicKey, purchaseHistoryRecord.a(), purchaseHistoryRecord.d())){
					adsImage.setVisibility(View.GONE);
					MyApplication.adsRemoved = true;
					Prefs.putBoolean("removed_ads", true);
				}
			}
		}
	}

	@Override
	public void onPurchaseFinished(h_2 p) {
		// A purchase that fails verification leaves the ads in place and shows no message.
		if (BillingUtils.verifyPurchase(publicKey, p.a(), p.d())) {
			Toast.makeText(getApplicationContext(), getString(R.string.purchase_successful), Toast.LENGTH_SHORT).show();
			adsImage.setVisibility(View.GONE);
			MyApplication.adsRemoved = true;
			Prefs.putBoolean("removed_ads", true);
		}
	}
}
