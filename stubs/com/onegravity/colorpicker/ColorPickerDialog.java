// Replacement for the onegravity colour picker (com.1gravity:android-colorpicker), which no registry here serves:
// a dialog with a slider for each channel (alpha too when useAlpha) and a preview of the colour.
package com.onegravity.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import java.util.HashMap;

public class ColorPickerDialog {

    static final HashMap<Integer, ColorPickerDialog> openDialogs = new HashMap<>();
    private static int lastId = 0;

    private final Context context;
    private final boolean useAlpha;
    private int color;
    ColorPickerListener listener;

    public ColorPickerDialog(Context context, int initialColor, boolean useAlpha) {
        this.context = context;
        this.useAlpha = useAlpha;
        color = useAlpha ? initialColor : initialColor | 0xFF000000;
    }

    public int show() {
        final int id = ++lastId;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        final View preview = new View(context);
        preview.setBackgroundColor(color);
        layout.addView(preview, LinearLayout.LayoutParams.MATCH_PARENT, 100);
        // alpha, red, green, blue: the bits of each channel in the colour
        for (final int shift : useAlpha ? new int[]{24, 16, 8, 0} : new int[]{16, 8, 0}) {
            SeekBar bar = new SeekBar(context);
            bar.setMax(255);
            bar.setProgress((color >>> shift) & 0xFF);
            bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    color = (color & ~(0xFF << shift)) | (progress << shift);
                    preview.setBackgroundColor(color);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            layout.addView(bar);
        }
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        if (listener != null) {
                            listener.onColorChanged(color);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        openDialogs.remove(id);
                        if (listener != null) {
                            listener.onDialogClosing();
                        }
                    }
                })
                .create();
        openDialogs.put(id, this);
        dialog.show();
        return id;
    }
}
