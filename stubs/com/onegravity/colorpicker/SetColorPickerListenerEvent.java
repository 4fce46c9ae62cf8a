// Replacement for the onegravity colour picker (com.1gravity:android-colorpicker), which no registry here serves:
// attaches a listener to an open dialog by the id that its show() returned.
package com.onegravity.colorpicker;

public class SetColorPickerListenerEvent {

    public static void setListener(int dialogId, ColorPickerListener listener) {
        ColorPickerDialog dialog = ColorPickerDialog.openDialogs.get(dialogId);
        if (dialog != null) {
            dialog.listener = listener;
        }
    }
}
