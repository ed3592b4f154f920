// Stand-in for BottomSheetImagePicker's button types: None hides the camera or gallery choice.
package com.kroegerama.imgpicker;

public enum ButtonType {
    None, Button
}
