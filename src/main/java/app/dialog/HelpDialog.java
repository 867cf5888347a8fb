/*
 * Full-screen help dialog that picks one of two layouts by Android version and closes from its
 * close icon.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.tordezo.twitterdownloader.R;

public class HelpDialog extends Dialog {

    public HelpDialog(Context context) {
        super(context, R.style.DialogFullscreen);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Above API 28 the android10 layout is used; both layouts must contain iv_close, or the
        // listener lookup below gets a null view.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            setContentView(R.layout.help_dialog_android10);
        } else {
            setContentView(R.layout.help_normal_dialog);
        }
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
