/*
 * Pairs an image type string with its Bitmap; it is neither Parcelable nor JSON-mapped.
 */
package com.torriren.model;

import android.graphics.Bitmap;

public class ChatSelectedImageModel {

    public String imageType;

    public Bitmap bitmap;

}
