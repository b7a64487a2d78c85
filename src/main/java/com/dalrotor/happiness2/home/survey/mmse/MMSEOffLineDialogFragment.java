/*
 * Builds a dialog that shows the frag_mmse_dialog layout above two buttons: a positive one whose
 * click handler is empty and a negative one with no listener, so either button only dismisses the
 * dialog.
 */
package com.dalrotor.happiness2.home.survey.mmse;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.dalrotor.happiness2.R;

public class MMSEOffLineDialogFragment extends DialogFragment{

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // The layout is inflated with no parent because the dialog supplies the container when it
        // is shown.
        builder.setView(inflater.inflate(R.layout.frag_mmse_dialog, null))
                // Add action buttons
                .setPositiveButton("一键上传", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                    }
                })
                .setNegativeButton("暂不上传",null);
        return builder.create();
    }

}
