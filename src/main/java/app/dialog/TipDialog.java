/*
 * Small confirm/cancel prompt built on BaseDialog that inflates a message with two buttons and
 * handles both clicks itself. Callers use showMessage, which shows the dialog first so the content
 * view and message view exist, then stores the confirm callback and sets the text.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tordezo.twitterdownloader.R;

public class TipDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Runs before dismissal when confirm is tapped; when null, confirm only closes the dialog.
     */
    public View.OnClickListener confirmListener;
    public TextView messageView;
    /**
     * Read by BaseDialog.show, so it must be set before the dialog is shown.
     */
    public boolean immersive = false;
    public TipDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public Size getDialogSize() {
        // Both dimension resources are converted to whole pixels for the window size.
        return new Size(context.getResources().getDimensionPixelSize(R.dimen.dp_260), context.getResources().getDimensionPixelSize(R.dimen.dp_160));
    }

    @Override
    public View createContentView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_normal_select_tip, null);

        messageView = view.findViewById(R.id.tv_message);

        view.findViewById(R.id.btn_dialog_confirm).setOnClickListener(this);

        view.findViewById(R.id.btn_dialog_cancel).setOnClickListener(this);

        return view;
    }

    @Override
    public boolean isImmersive() {
        return immersive;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_dialog_cancel:
                dismiss();
                break;

            case R.id.btn_dialog_confirm:
                if (null != confirmListener) {
                    confirmListener.onClick(v);
                }
                dismiss();
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tapping outside or pressing back also closes the dialog, without calling
        // confirmListener.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    public void showMessage(String message, View.OnClickListener listener){
        show();
        confirmListener = listener;
        messageView.setText(message);
    }
}
