/*
 * Two-button message dialog assembled by a builder. The builder collects the message, button texts
 * and listeners. create then inflates the layout without a title bar and wires each button through
 * one helper. That helper falls back to the platform OK/Cancel text when no text is given, and to
 * dismissing the dialog when no listener is given.
 */
package com.drasalia.shoppingguide.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dataoke.shoppingguide.app810104.R;

/**
 * 确认对话框：一段提示文字和确定、取消两个按钮
 */
public class ConfirmDialog extends Dialog {

    public ConfirmDialog(Context context) {
        super(context);
    }

    /**
     * Setters return the builder so calls can be chained; nothing is built until create.
     */
    public static class ConfirmDialogBuilder {

        private final Context context;
        private CharSequence message;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public ConfirmDialogBuilder(Context context) {
            this.context = context;
        }

        public ConfirmDialogBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public ConfirmDialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public ConfirmDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        /**
         * Each call builds a new dialog from the current builder values and returns it without
         * showing it.
         */
        public ConfirmDialog create() {
            final ConfirmDialog dialog = new ConfirmDialog(context);
            // Must come before setContentView, since a window feature cannot be requested once
            // content has been set.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_dialog_confirm);
            ((TextView) dialog.findViewById(R.id.tv_dialog_confirm_message)).setText(message);
            setButton(dialog, R.id.btn_dialog_confirm_positive, positiveText, android.R.string.ok,
                    positiveListener, DialogInterface.BUTTON_POSITIVE);
            setButton(dialog, R.id.btn_dialog_confirm_negative, negativeText, android.R.string.cancel,
                    negativeListener, DialogInterface.BUTTON_NEGATIVE);
            return dialog;
        }

        private void setButton(final ConfirmDialog dialog, int id, String text, int defaultText,
                               final DialogInterface.OnClickListener listener, final int which) {
            Button button = (Button) dialog.findViewById(id);
            // 文字为空时用系统默认的确定/取消
            if (text == null || text.isEmpty()) {
                button.setText(defaultText);
            } else {
                button.setText(text);
            }
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a listener, dismissal is left to it, and the dialog stays open unless
                    // the listener closes it. Without a listener, a click just closes the dialog.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }
    }
}
