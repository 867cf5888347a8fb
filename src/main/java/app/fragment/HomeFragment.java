/*
 * Home screen with a switch that starts and stops AutoListenService and keeps the switch matching
 * the service's running state. The fragment is subscribed to EventBus from onCreate to onDestroy
 * for ServiceStateEvent, and it also rechecks the service on every resume. Above API 28 the switch
 * is disabled and dimmed and the tip text changes.
 */
package app.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.core.main.util.DownloadUtils;
import app.core.main.util.ServiceStateEvent;

import com.tordezo.twitterdownloader.R;
import com.tordezo.twitterdownloader.service.AutoListenService;
import com.tordezo.twitterdownloader.ui.ShSwitchView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends Fragment {
    public ShSwitchView switchButton;

    /**
     * Taken from getContext in onCreate and used for all service calls.
     */
    public Context context;

    @Override
    public void onDestroy() {
        // stop receiving service state events
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the service state directly on each resume rather than relying on events alone.
        switchButton.setChecked(DownloadUtils.isServiceRunning(context, AutoListenService.class.getName()), false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        // start receiving service state events
        EventBus.getDefault().register(this);
    }

    public final void startAutoListen() {
        Intent intent = new Intent(getActivity(), AutoListenService.class);
        // From API 26 a start from the background must use startForegroundService, after which the
        // service is expected to call startForeground promptly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    public final void stopAutoListen() {
        Intent intent = new Intent(context, AutoListenService.class);
        context.stopService(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onServiceDestroyed(ServiceStateEvent event){
        // Events can arrive after onCreate registers but before onCreateView assigns the switch,
        // hence the null check.
        if (null != switchButton) {
            switchButton.setChecked(event.isRunning, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        switchButton = view.findViewById(R.id.switch_button);
        switchButton.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onStateChanged(boolean isOn) {
                if (isOn) {
                    startAutoListen();
                } else {
                    stopAutoListen();
                }
            }
        });
        TextView textView = view.findViewById(R.id.tv_tip);

        // Above API 28 the switch cannot be toggled and the tip shows the share_download text
        // instead of the enable text.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            switchButton.setEnabled(false);
            switchButton.setAlpha(0.5f);
            textView.setText(R.string.share_download);
        } else {
            textView.setText(getString(R.string.enable));
        }
        return view;
    }
}
