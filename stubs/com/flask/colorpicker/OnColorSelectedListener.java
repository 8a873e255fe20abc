/*
 * Stand-in for the colour-picker library's OnColorSelectedListener (no registry here serves that
 * library): told the colour of each dot the user picks on a ColorPickerView.
 */
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
