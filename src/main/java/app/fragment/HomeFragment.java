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

import app.media.downloader.common.DownloadUtils;
import app.media.downloader.common.ServiceStateEvent;

import com.tordezo.twitterdownloader.R;
import com.tordezo.twitterdownloader.service.AutoListenService;
import com.tordezo.twitterdownloader.ui.ShSwitchView;

import g.a.a.c_2;
import g.a.a.m;

import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends Fragment {
    public ShSwitchView switchButton;

    public Context context;

    @Override
    public void K() {
        // stop receiving service state events
        c_2.d().c(this);
        super.K();
    }

    @Override
    public void Q() {
        super.Q();
        // Reads whether the service is actually running, so the switch matches even if the service
        // started or stopped elsewhere.
        switchButton.setChecked(DownloadUtils.isServiceRunning(context, AutoListenService.class.getName()), false);
    }

    @Override
    public void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);
        context = c();
        // start receiving service state events
        c_2.d().b(this);
    }

    public final void startAutoListen() {
        Intent intent = new Intent(i(), AutoListenService.class);
        // From Android O on, the service must be started as a foreground service, and the platform
        // then expects it to call startForeground promptly.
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

    @m(threadMode = ThreadMode.MAIN)
    public void onServiceDestroyed(ServiceStateEvent event){
        // switchButton is only assigned in onCreateView, so an event that arrives before then
        // finds it null.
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

        // On Android 10 and later (API above 28) the switch is disabled and dimmed, and the tip
        // points to sharing instead.
        if (Build.VERSION.SDK_INT > 28) {
            switchButton.setEnabled(false);
            switchButton.setAlpha(0.5f);
            textView.setText(R.string.share_download);
        } else {
            textView.setText(a(R.string.enable));
        }
        return view;
    }
}
