/*
 * Stand-in for the colour-picker library's ColorPickerClickListener (no registry here serves that
 * library): the positive button's listener, handed the picked colour.
 */
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    /** allColors holds just lastSelectedColor: the stand-in picks one colour at a time. */
    void onClick(DialogInterface d, int lastSelectedColor, Integer[] allColors);
}
