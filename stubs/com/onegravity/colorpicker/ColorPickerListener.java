// Replacement for the onegravity colour picker (com.1gravity:android-colorpicker), which no registry here serves:
// what a ColorPickerDialog tells.
package com.onegravity.colorpicker;

public interface ColorPickerListener {

    void onColorChanged(int color);

    void onDialogClosing();
}
