/*
 * Base for fixed-size dialogs: subclasses supply the content view, the window size in pixels and
 * whether to show immersively, and onCreate applies the first two to the window along with the
 * dialog animation and a transparent background. show() uses the third, keeping the window
 * unfocusable until the immersive system UI flags are set on its decor view.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Size;
import android.view.View;
import android.view.WindowManager;

import com.tordezo.twitterdownloader.R;

public abstract class BaseDialog extends Dialog {
    /**
     * Kept for subclasses to inflate views and read resources.
     */
    public Context context;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(createContentView());
        // Runs after setContentView, so the window and its attributes exist; width and height come
        // from the subclass in pixels.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = getDialogSize().getWidth();
        layoutParams.height = getDialogSize().getHeight();
        getWindow().setAttributes(layoutParams);
        getWindow().setWindowAnimations(R.style.dialog_animation);
        // Clears the default window background so only the inflated content is drawn.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public final void hideSystemUi(View decorView) {
        int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;

        decorView.setSystemUiVisibility(uiOptions);
    }

    public abstract View createContentView();

    public abstract Size getDialogSize();

    public abstract boolean isImmersive();

    @Override
    public void show() {
        if (isImmersive()) {
            // Set the dialog to not focusable.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

            super.show();

            // Set the dialog to immersive
            hideSystemUi(getWindow().getDecorView());

            // Clear the not focusable flag from the window
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        } else {
            super.show();
        }
    }
}
