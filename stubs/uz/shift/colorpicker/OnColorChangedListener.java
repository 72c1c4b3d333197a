/*
 * Stand-in for uz.shift:colorpicker's listener (the library is not served here): called with the
 * colour a LineColorPicker selects.
 */
package uz.shift.colorpicker;

public interface OnColorChangedListener {
    void onColorChanged(int color);
}
