/*
 * Draws its own switch and keeps the on/off state in isOn. performClick flips the state through
 * setChecked, which redraws and, when asked, notifies the listener. Calling setChecked with
 * callListener false lets code mirror an outside state without firing the listener.
 */
package com.tordezo.twitterdownloader.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch: a track with a round thumb on the left when off and on the right when on.
 * A tap toggles it and tells the listener.
 */
public class ShSwitchView extends View {

    public interface OnSwitchStateChangeListener {
        void onStateChanged(boolean isOn);
    }

    public boolean isOn;
    public OnSwitchStateChangeListener listener;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ShSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setOnSwitchStateChangeListener(OnSwitchStateChangeListener listener) {
        this.listener = listener;
    }

    public void setChecked(boolean checked, boolean callListener) {
        isOn = checked;
        invalidate();
        if (callListener && listener != null) {
            listener.onStateChanged(checked);
        }
    }

    @Override
    public boolean performClick() {
        // The state flips before super.performClick, so an OnClickListener already sees the new
        // value.
        setChecked(!isOn, true);
        return super.performClick();
    }

    @Override
    public void onDraw(Canvas canvas) {
        float height = getHeight();
        // Half the height gives the track round ends; for example, a 100 by 40 view gives radius
        // 20, so the thumb of radius 16 sits centred at x 20 when off and at x 80 when on.
        float radius = height / 2;
        paint.setColor(isOn ? Color.rgb(29, 161, 242) : Color.LTGRAY);
        canvas.drawRoundRect(0, 0, getWidth(), height, radius, radius, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(isOn ? getWidth() - radius : radius, radius, radius * 0.8f, paint);
    }
}
