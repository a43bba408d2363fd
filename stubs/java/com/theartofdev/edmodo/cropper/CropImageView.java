package com.theartofdev.edmodo.cropper;

/**
 * Stand-in for Android-Image-Cropper's view: only the options that CropImage takes.
 */
public class CropImageView {

    public enum Guidelines {ON}

    public enum CropShape {RECTANGLE, OVAL}
}
