/*
 * Shows an alert dialog with a text field for typing a registration code and reports the result to
 * the hosting activity. onAttach casts the context to ManualInputDialogListener. The dialog's
 * handlers later call that listener: OK sends the field's text to registerToken, while the cancel
 * button and the back key call cancelAction. The edit text is looked up after the handlers are
 * built but before the dialog is returned, so it is assigned by the time any click reaches them.
 */
package com.torvafen.sso.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.torvafen.sso.R;

/**
 *Dialog to type in the configuration code.
 */
public class ManualInputDialogFragment extends AppCompatDialogFragment {

    private EditText editTextToken;
    private ManualInputDialogListener listener;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater  = getActivity().getLayoutInflater();
        // Root is null because the AlertDialog supplies the parent once the view is set on the
        // builder.
        View view = inflater.inflate(R.layout.dialog_manual_input, null);

        builder.setView(view)
                .setTitle("Enter Registration Code")
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        listener.cancelAction();
                    }
                })
                .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The text is passed exactly as typed, with no trimming or empty check, so
                        // an empty field sends an empty string.
                        String token = editTextToken.getText().toString();
                        listener.registerToken(token);
                    }
                }).setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Returning true consumes the back key, so the dialog's default back
                        // handling is skipped and the host decides through cancelAction, once a
                        // press, on the key's release.
                        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                            if (event.getAction() == KeyEvent.ACTION_UP) {
                                listener.cancelAction();
                            }
                            return true;
                        }
                        return false;
                    }
                });

        // Assigned after the click handlers are created. The handlers only run on user clicks,
        // after the dialog is shown and this field is set.
        editTextToken = view.findViewById(R.id.edit_token);

        //to dismiss normally, call .dismiss()
        return builder.create();
    }

    /**
     *
     * Interface for implementing classes
     */
    public interface ManualInputDialogListener{
        /**
         * Receives the raw text of the code field when OK is pressed.
         */
        void registerToken(String token);

        /**
         * Called for the cancel button and once for each back-key release.
         */
        void cancelAction();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Fails fast at attach time with a readable message when the host does not implement the
        // listener, rather than failing later on a button press.
        try {
            listener = (ManualInputDialogListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
            +" must implement ManualInputDialogListener");

        }
    }
}
